// Stand-in for Minecraft 1.20.1: AbstractContainerScreen, centring the panel and rendering background, widgets, slot items, labels in vanilla's order.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166; // image width, height
    protected int f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = 72; // title and inventory label x, y
    protected int f_97735_, f_97736_; // left, top
    protected final T f_97732_;
    protected final Component f_169604_; // player inventory title
    protected Slot f_97734_; // hovered slot

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
        f_169604_ = Component.m_237115_("container.inventory");
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(f_97735_, f_97736_, 0);
        f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.m_6659_()) {
                // Only the item is recorded; vanilla also draws the count and durability bar,
                // highlights the hovered slot and draws the carried stack.
                graphics.m_280203_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
                int x = mouseX - f_97735_, y = mouseY - f_97736_;
                if (x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17) {
                    f_97734_ = slot;
                }
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        pose.m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /** renderTooltip: the hovered slot's item name while nothing is carried. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && !f_97734_.m_7993_().m_41619_()) {
            // Vanilla shows the stack's full tooltip lines, not only its name.
            graphics.m_280666_(f_96547_, List.of(f_97734_.m_7993_().m_41786_()), mouseX, mouseY);
        }
    }

    @Override
    public final void m_86600_() {
        // Vanilla runs containerTick only while the player is alive and not removed, and otherwise
        // closes the container.
        super.m_86600_();
        m_181908_();
    }

    protected void m_181908_() {
    }
}
