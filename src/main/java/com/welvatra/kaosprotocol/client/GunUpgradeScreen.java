/*
 * Draws the gun upgrade screen. It paints a panel with frames for the gun slot, the 27 inventory
 * slots and the 9 hotbar slots. When the menu reports a part category, it also draws one frame per
 * gun part, tinted by the quality the gun holds for that part. The label pass shows a hint while
 * the gun is missing or has no category; otherwise it shows centered part names and a line with
 * the overall quality and damage. A stock-part tooltip is drawn after everything else.
 */
package com.welvatra.kaosprotocol.client;

import com.welvatra.kaosprotocol.gun.quality.GunPart;
import com.welvatra.kaosprotocol.gun.quality.GunPartCategory;
import com.welvatra.kaosprotocol.gun.quality.GunQuality;
import com.welvatra.kaosprotocol.gun.quality.GunQualityData;
import com.welvatra.kaosprotocol.gun.quality.GunQualityStats;
import com.welvatra.kaosprotocol.gun.quality.GunUpgradeMenu;
import com.welvatra.kaosprotocol.item.GunPartItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Gun upgrade screen.
 *
 * <p>Draws the gun slot, one slot per gun part (bordered in the color of
 * the quality the gun carries for that part) and the player inventory.
 * Parts still at stock quality show a faded icon of the common part with
 * its own tooltip.
 */
public class GunUpgradeScreen extends AbstractContainerScreen<GunUpgradeMenu> {

    private static final int BG_FILL = 0xF0_C4CDD3;
    private static final int PANEL_FILL = 0xF0_D8E0E5;
    private static final int BORDER = 0xFF_1A2E3A;
    private static final int SECTION_LABEL = 0xFF_0B4F6C;
    private static final int TEXT = 0xFF_1A2228;
    private static final int MUTED = 0xFF_4E5C66;
    private static final int SLOT_BORDER = 0xFF_2A3740;
    private static final int GUN_BORDER = 0xFF_0B4F6C;
    private static final int STOCK_FADE = 0xAA_C4CDD3; // fades the stock part icon

    private static final int LABEL_Y = 25;
    private static final int INFO_X = 8;
    private static final int INFO_Y = 60;

    /** Left edge of the hint text shown when no upgradable gun is present. */
    private static final int PANEL_X = 56;

    /**
     * The 176 and 166 set the extents that m_7286_ fills and borders. The other four values are
     * the positions m_280003_ passes when drawing f_96539_ and f_169604_.
     */
    public GunUpgradeScreen(GunUpgradeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 73;
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // renderStockTooltip runs last, so its tooltip is drawn over the slots, items and labels
        // painted before it.
        m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick); // background, labels, slots and items
        m_280072_(gfx, mouseX, mouseY);
        renderStockTooltip(gfx, mouseX, mouseY);
    }

    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        // A full fill, then a fill inset by 2 px, then a 1 px border along the outer edge; the
        // outer colour shows as a thin band between them.
        gfx.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, BG_FILL);
        gfx.m_280509_(f_97735_ + 2, f_97736_ + 2, f_97735_ + f_97726_ - 2, f_97736_ + f_97727_ - 2, PANEL_FILL);
        drawBorder(gfx, f_97735_, f_97736_, f_97726_, f_97727_, BORDER);

        // Slot coordinates are relative to f_97735_/f_97736_; drawSlot adds that offset itself.
        drawSlot(gfx, GunUpgradeMenu.GUN_X, GunUpgradeMenu.SLOT_Y, GUN_BORDER); // gun slot
        for (int row = 0; row < 3; row++) {                                 // player main inventory
            for (int col = 0; col < 9; col++) {
                // Slots sit 18 px apart, so row 1, column 2 lands at x = 8 + 36 = 44 and y =
                // INVENTORY_Y + 18.
                drawSlot(gfx, 8 + col * 18, GunUpgradeMenu.INVENTORY_Y + row * 18, SLOT_BORDER);
            }
        }
        for (int col = 0; col < 9; col++) {                                 // player hotbar
            drawSlot(gfx, 8 + col * 18, 142, SLOT_BORDER);
        }

        Optional<GunPartCategory> category = f_97732_.category();
        // With no category, only the gun and inventory frames are drawn.
        if (category.isEmpty()) {
            return;
        }
        // Part slots: one per part, bordered in the color of the quality the
        // gun currently carries. Stock parts show a faded common part icon.
        ItemStack gun = f_97732_.gun();
        for (GunPart part : GunPart.values()) {
            GunQuality quality = GunQualityData.get(gun, part);
            int partX = GunUpgradeMenu.partX(part);
            // colorOf can return a bare RGB value such as 0xAAAAAA; OR-ing in 0xFF000000 makes it
            // 0xFFAAAAAA, an opaque border.
            drawSlot(gfx, partX, GunUpgradeMenu.SLOT_Y, 0xFF_000000 | colorOf(quality));
            if (quality == GunQuality.COMMON) { // stock part: faded icon
                gfx.m_280203_(GunPartItems.icon(category.get(), part, GunQuality.COMMON),
                        f_97735_ + partX, f_97736_ + GunUpgradeMenu.SLOT_Y);
                // The translucent STOCK_FADE fill covers the same 16x16 area as the icon and is
                // drawn after it, which dims the icon.
                gfx.m_280046_(f_97735_ + partX, f_97736_ + GunUpgradeMenu.SLOT_Y, f_97735_ + partX + 16,
                        f_97736_ + GunUpgradeMenu.SLOT_Y + 16,
                        200, STOCK_FADE);
            }
        }
    }

    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        gfx.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, SECTION_LABEL, false);
        gfx.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, MUTED, false);

        ItemStack gun = f_97732_.gun();
        if (gun.m_41619_() || f_97732_.category().isEmpty()) {
            // An empty gun selects the "empty" key; a present gun with no category selects
            // "no_quality". The text wraps within 176 - 56 - 8 = 112 px.
            String hint = gun.m_41619_() ? "empty" : "no_quality";
            gfx.m_280554_(f_96547_,
                    Component.m_237115_("screen.fok_kaos_protocol.gun_upgrade." + hint),
                    PANEL_X, LABEL_Y + 7, f_97726_ - PANEL_X - 8, MUTED);
            return;
        }
        for (GunPart part : GunPart.values()) {
            Component name = part.displayName();
            int cx = GunUpgradeMenu.partX(part) + 8;
            // cx is the slot centre, so a 30 px name on a part at x 26 gets cx 34 and starts at 34
            // - 15 = 19.
            gfx.m_280614_(f_96547_, name, cx - f_96547_.m_92852_(name) / 2, LABEL_Y, TEXT, false);
        }
        GunQuality overall = GunQualityData.overall(gun);
        MutableComponent summary = Component.m_237115_("screen.fok_kaos_protocol.gun_upgrade.quality")
                .m_7220_(overall.displayName())
                .m_7220_(Component.m_237113_("  ").m_7220_(Component.m_237110_(
                                "screen.fok_kaos_protocol.gun_upgrade.damage",
                                Math.round(GunQualityStats.damage(overall) * 100.0F)))
                        .m_130940_(ChatFormatting.DARK_GRAY));
        gfx.m_280614_(f_96547_, summary, INFO_X, INFO_Y, TEXT, false);
    }

    /** Tooltip for a hovered stock part slot while nothing is carried on the cursor. */
    private void renderStockTooltip(GuiGraphics gfx, int mouseX, int mouseY) {
        Optional<GunPartCategory> category = f_97732_.category();
        // No tooltip is drawn when there is no category or when the cursor stack from m_142621_ is
        // not empty.
        if (category.isEmpty()
                || !f_97732_.m_142621_().m_41619_()) {
            return;
        }
        for (GunPart part : GunPart.values()) {
            int partX = f_97735_ + GunUpgradeMenu.partX(part);
            int slotY = f_97736_ + GunUpgradeMenu.SLOT_Y;
            // The hover test covers partX - 1 through partX + 16, the same 18 px frame that
            // drawSlot draws.
            if (mouseX < partX - 1 || mouseX >= partX + 17 || mouseY < slotY - 1 || mouseY >= slotY + 17) {
                continue;
            }
            if (GunQualityData.get(f_97732_.gun(), part) != GunQuality.COMMON) {
                continue; // only stock parts get this tooltip
            }
            gfx.m_280666_(f_96547_, List.of(
                    GunPartItems.icon(category.get(), part, GunQuality.COMMON).m_41786_(),
                    part.statsDescription().m_130940_(ChatFormatting.DARK_AQUA),
                    Component.m_237115_("screen.fok_kaos_protocol.gun_upgrade.stock")
                            .m_130940_(ChatFormatting.DARK_GRAY)), mouseX, mouseY);
            // Only the first hovered stock part produces a tooltip.
            return;
        }
    }

    private static int colorOf(GunQuality quality) {
        Integer argb = quality.color().m_126665_();
        // A null colour from m_126665_ falls back to grey, which m_7286_ then makes opaque.
        return argb != null ? argb : 0xAAAAAA;
    }

    private void drawSlot(GuiGraphics gfx, int x, int y, int borderColor) {
        // The 18x18 frame starts 1 px left of and above the 16x16 item area, so it surrounds the
        // item.
        int sx = f_97735_ + x - 1;
        int sy = f_97736_ + y - 1;
        gfx.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF_9DA9B0);
        drawBorder(gfx, sx, sy, 18, 18, borderColor);
    }

    private static void drawBorder(GuiGraphics gfx, int x, int y, int width, int height, int color) {
        // Four 1 px strips: top, bottom, left, then right; each corner pixel is covered twice.
        gfx.m_280509_(x, y, x + width, y + 1, color);
        gfx.m_280509_(x, y + height - 1, x + width, y + height, color);
        gfx.m_280509_(x, y, x + 1, y + height, color);
        gfx.m_280509_(x + width - 1, y, x + width, y + height, color);
    }
}
