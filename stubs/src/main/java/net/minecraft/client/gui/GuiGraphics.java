// Stand-in for Minecraft 1.20.1: GuiGraphics, recording every fill, blit, item and string (after the pose) into ops.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One draw: kind is fill, blit, item, text or tooltip; bounds in screen pixels; text is the plain string, texture or item name. */
    public record Op(String kind, int x1, int y1, int x2, int y2, int color, String text) {
    }

    public final List<Op> ops = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        add("fill", x1, y1, x2, y2, color, null);
    }

    /**
     * Unlike vanilla, which draws the fill at that depth, this stub ignores z.
     */
    public void m_280046_(int x1, int y1, int x2, int y2, int z, int color) {
        add("fill", x1, y1, x2, y2, color, null);
    }

    public void m_285944_(RenderType type, int x1, int y1, int x2, int y2, int color) {
        add("fill", x1, y1, x2, y2, color, null);
    }

    /**
     * Unlike vanilla, which draws that u, v region of a 256 by 256 texture, this stub ignores u
     * and v and records only the rectangle and the texture name.
     */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        add("blit", x, y, x + width, y + height, -1, String.valueOf(texture));
    }

    public void m_280203_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            add("item", x, y, x + 16, y + 16, -1, stack.m_41786_().getString());
        }
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, "text", text.getString(), x, y, color) + (shadow ? 1 : 0);
    }

    /** Greedy wrap at spaces to the width, one line every 9 pixels. */
    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        String line = "";
        for (String word : text.getString().split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            // A word wider than the width stays whole here, so one line may overflow; vanilla
            // breaks such a word.
            if (!line.isEmpty() && font.m_92895_(next) > width) {
                text(font, "text", line, x, y, color);
                y += 9;
                next = word;
            }
            line = next;
        }
        text(font, "text", line, x, y, color);
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        for (int i = 0; i < lines.size(); i++) {
            // Vanilla draws a background box and moves the tooltip to stay on screen; this stub
            // does neither.
            text(font, "tooltip", lines.get(i).getString(), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFFFF);
        }
    }

    private int text(Font font, String kind, String text, int x, int y, int color) {
        int end = x + font.m_92895_(text);
        add(kind, x, y, end, y + font.f_92710_, color, text);
        return end;
    }

    private void add(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f a = m.transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = m.transformPosition(x2, y2, 0, new Vector3f());
        ops.add(new Op(kind, Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), color, text));
    }
}
