package com.welvatra.kaosprotocol.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the X-shaped hit marker on the crosshair whenever
 * {@link ClientHitMarkerState} reports an active flash. The marker is
 * drawn right after the vanilla crosshair so it stacks on top, and is
 * positioned in GUI-scaled screen pixels.
 */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class HitMarkerHudOverlay {

    /** Gap around the screen centre, in GUI pixels. */
    private static final int MARKER_INNER = 4;
    /** Outer extent of each X arm. */
    private static final int MARKER_OUTER = 9;
    /** Allowed distance of a pixel from the exact diagonal. */
    private static final int MARKER_THICKNESS = 1;

    private static final int HIT_COLOR   = 0xFFFFFFFF;
    private static final int KILL_COLOR  = 0xFFFF3333;

    private HitMarkerHudOverlay() {}

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The post event fires for every overlay, so the check limits drawing to once per frame,
        // right after the crosshair.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
            return;
        }
        float fraction = ClientHitMarkerState.remainingFraction();
        if (fraction <= 0f) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Bail out before the player or window exists, since the centre comes from the window.
        if (mc.f_91074_ == null || mc.m_91268_() == null) {
            return;
        }
        int cx = mc.m_91268_().m_85445_() / 2;
        int cy = mc.m_91268_().m_85446_() / 2;
        int rgb = ClientHitMarkerState.isKill() ? KILL_COLOR : HIT_COLOR;
        // The marker fades with the time left: a fraction of 0.5 gives alpha 127, and the clamp
        // holds fractions outside 0 to 1 in range.
        int alpha = Math.max(0, Math.min(255, (int) (fraction * 255f)));
        int color = (alpha << 24) | (rgb & 0x00FFFFFF);

        // Blending must be on for the fading alpha to show, and it is switched off again so later
        // overlays are not affected.
        RenderSystem.enableBlend();
        renderMarker(event.getGuiGraphics(), cx, cy, color);
        RenderSystem.disableBlend();
    }

    /**
     * Draws an X pixel by pixel: every pixel near either diagonal, outside
     * the inner gap and within the arm length, is filled.
     */
    private static void renderMarker(GuiGraphics gfx, int cx, int cy, int color) {
        for (int dy = -MARKER_OUTER; dy <= MARKER_OUTER; dy++) {
            for (int dx = -MARKER_OUTER; dx <= MARKER_OUTER; dx++) {
                int absDx = Math.abs(dx);
                int absDy = Math.abs(dy);
                // Only |dx| is range-checked; the diagonal test keeps |dy| within one of it, so dx
                // = 4 fills dy 3 to 5 on both sides.
                if (absDx >= MARKER_INNER && absDx <= MARKER_OUTER
                        && Math.abs(absDx - absDy) <= MARKER_THICKNESS) {
                    gfx.m_280509_(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, color);
                }
            }
        }
    }
}
