// Stand-in for Minecraft 1.20.1: AbstractWidget, bounds, message, active/visible flags, render and left click.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int f_93620_, f_93621_, f_93618_, f_93619_; // x, y, width, height
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible
    protected final Component f_93614_; // message

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        f_93620_ = x;
        f_93621_ = y;
        f_93618_ = width;
        f_93619_ = height;
        f_93614_ = message;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** mouseClicked: a left click inside an active, visible widget runs onClick. */
    public boolean m_6375_(double x, double y, int button) {
        if (!f_93623_ || !f_93624_ || button != 0 || x < f_93620_ || y < f_93621_
                || x >= f_93620_ + f_93618_ || y >= f_93621_ + f_93619_) {
            return false;
        }
        m_5716_(x, y);
        return true;
    }

    public void m_5716_(double x, double y) {
    }
}
