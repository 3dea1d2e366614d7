package com.welvatra.kaosprotocol.client.durability;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws a thin bar on each kinetic gun showing how much of its reliability is left after fouling.
 * Aqua when clean, through amber, to red when filthy. It sits above the durability bar when that bar
 * is shown and takes its place otherwise.
 */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GunFoulingBarDecorator {
    private static final int BAR_WIDTH = 13;
    private static final int BAR_X = 2;
    /** Row of the standard durability bar, used when that bar is hidden. */
    private static final int DURABILITY_BAR_Y = 13;
    /** Row above the durability bar, used when that bar is shown. */
    private static final int STACKED_BAR_Y = 11;
    private static final int BACKGROUND = 0xFF000000;

    /** Fouling below 50%. */
    private static final int CLEAN = 0xFF55FFFF;
    /**
     * Fouling from 50% up to below 85%.
     */
    private static final int DIRTY = 0xFFFFAA00;
    /** Fouling of 85% and above. */
    private static final int FOULED = 0xFFFF5555;

    private GunFoulingBarDecorator() {
    }

    @SubscribeEvent
    public static void onRegisterDecorations(RegisterItemDecorationsEvent event) {
        // Only items already in the registry when this event fires get the bar.
        for (Item item : ForgeRegistries.ITEMS) {
            if (item instanceof ModernKineticGunItem) {
                event.register(item, GunFoulingBarDecorator::render);
            }
        }
    }

    private static boolean render(GuiGraphics graphics, Font font, ItemStack stack, int x, int y) {
        float fouling = FoulingState.get(stack);
        // Clean stacks draw nothing, and realism() is only read once the config spec is loaded.
        if (fouling <= 0.0F || !KaosConfig.SPEC.isLoaded() || !KaosConfig.realism()) {
            return false;
        }

        int left = x + BAR_X;
        int top = y + (stack.m_150947_() ? STACKED_BAR_Y : DURABILITY_BAR_Y);
        // Clean length in pixels: fouling 30 gives round(13 × 0.7) = 9. From about 97 on it rounds
        // to 0, leaving only the black background.
        int clean = Mth.m_14045_(Math.round(BAR_WIDTH * (1.0F - fouling / 100.0F)), 0, BAR_WIDTH);

        // The black background is two rows tall, and the colored clean part covers only the top
        // row.
        graphics.m_285944_(RenderType.m_286086_(), left, top, left + BAR_WIDTH, top + 2, BACKGROUND);
        if (clean > 0) {
            graphics.m_285944_(RenderType.m_286086_(), left, top, left + clean, top + 1, colorFor(fouling));
        }
        return true;
    }

    private static int colorFor(float fouling) {
        // Same thresholds as the tooltip's fouling color.
        if (fouling < 50.0F) {
            return CLEAN;
        }
        return fouling < 85.0F ? DIRTY : FOULED;
    }
}
