/*
 * Draws the gun repair table from values the menu exposes: the target and parts slots with the
 * player inventory, a durability bar, and text lines for condition, parts or refusal status,
 * scarring and jam or fouling effects. The screen computes no repair result itself; it reads the
 * menu's preview values (damage, restored, scarAdded, refusal) each frame. It enables the Repair
 * button only while canRepair() holds, checked each tick, and a press sends the button id to the
 * server so the menu does the work.
 */
package com.welvatra.kaosprotocol.client;

import com.welvatra.kaosprotocol.gun.repair.GunRepair;
import com.welvatra.kaosprotocol.gun.repair.GunRepairTableMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GunRepairTableScreen extends AbstractContainerScreen<GunRepairTableMenu> {
    /**
     * Colours are ARGB; the F0 alpha on the two fills leaves the panel slightly translucent.
     */
    private static final int BG_FILL = 0xF0C4CDD3;
    private static final int PANEL_FILL = 0xF0D8E0E5;
    private static final int BORDER = 0xFF1A2E3A;
    private static final int SECTION_LABEL = 0xFF0B4F6C;
    private static final int TEXT = 0xFF1A2228;
    private static final int MUTED = 0xFF4E5C66;
    private static final int SLOT_BORDER = 0xFF2A3740;
    private static final int TARGET_BORDER = 0xFF0B4F6C;
    private static final int PARTS_BORDER = 0xFF6B4A22;
    private static final int BAR_BACK = 0xFF8E9BA3;
    private static final int BAR_GAIN = 0xFF2E9E4A;
    private static final int BAR_SCAR = 0xFFFF8C1A;
    private static final int BAR_SCAR_NEW = 0xFFB0560A;
    private static final int SCAR_TEXT = 0xFFB0560A;
    private static final int REFUSAL_TEXT = 0xFFC0282D;
    private static final int BUTTON_WIDTH = 44;
    private static final int INFO_X = 42;
    private static final int INFO_WIDTH = 126;
    private static final int BAR_Y = 33;

    private Button repairButton;

    public GunRepairTableScreen(GunRepairTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Sets a 176x166 panel, with the title drawn at (8, 6) and the inventory label at (8, 73),
        // relative to the panel.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 73;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button's right edge lines up with the info column: x offset 42 + 126 - 44 = 124, y
        // offset 60, size 44x13.
        this.repairButton = this.m_142416_(Button.m_253074_(
                Component.m_237115_("button.fok_kaos_protocol.gun_repair_table.repair"),
                button -> press()
        ).m_252987_(this.f_97735_ + INFO_X + INFO_WIDTH - BUTTON_WIDTH, this.f_97736_ + 60, BUTTON_WIDTH, 13).m_253136_());
    }

    private void press() {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            // Only the repair button's id is ever sent from this screen. The send is skipped if either
            // client reference is null.
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, GunRepairTableMenu.BUTTON_REPAIR);
        }
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Re-evaluated every tick so the button follows the preview as the slot contents change.
        this.repairButton.f_93623_ = this.f_97732_.canRepair();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Background first and tooltips last, so hover text renders above slots and labels.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, BG_FILL);
        graphics.m_280509_(this.f_97735_ + 2, this.f_97736_ + 2, this.f_97735_ + this.f_97726_ - 2, this.f_97736_ + this.f_97727_ - 2, PANEL_FILL);
        drawBorder(graphics, this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_, BORDER);

        drawSlot(graphics, GunRepairTableMenu.TARGET_X, GunRepairTableMenu.TARGET_Y, TARGET_BORDER);
        drawSlot(graphics, GunRepairTableMenu.PARTS_X, GunRepairTableMenu.PARTS_Y, PARTS_BORDER);

        // Player inventory grid: 3 rows of 9 on an 18-pixel pitch starting at x 8, followed by the
        // hotbar row at y 142.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlot(graphics, 8 + column * 18, GunRepairTableMenu.INVENTORY_Y + row * 18, SLOT_BORDER);
            }
        }
        for (int column = 0; column < 9; column++) {
            drawSlot(graphics, 8 + column * 18, 142, SLOT_BORDER);
        }

        // With nothing repairable only the frame and slots are drawn, with no bar.
        if (!this.f_97732_.repairable()) {
            return;
        }

        // Example: base 100, max 90, damage 40 gives now 50; scarAdded 5 gives newMax 85; restored
        // 30 gives after min(85, 80) = 80.
        int base = this.f_97732_.baseMax();
        int max = this.f_97732_.maxDurability();
        int now = max - this.f_97732_.damage();
        int newMax = max - this.f_97732_.scarAdded();
        int after = Math.min(newMax, now + this.f_97732_.restored());

        int x = this.f_97735_ + INFO_X;
        int y = this.f_97736_ + BAR_Y;

        // Later fills paint over earlier ones: grey track, existing scar from max to the end, new
        // scar from newMax to max, gain up to after, then current condition up to now; the example
        // gives edges at 113, 107, 100 and 63 pixels.
        graphics.m_280509_(x, y, x + INFO_WIDTH, y + 4, BAR_BACK);
        graphics.m_280509_(x + scaled(max, base), y, x + INFO_WIDTH, y + 4, BAR_SCAR);
        graphics.m_280509_(x + scaled(newMax, base), y, x + scaled(max, base), y + 4, BAR_SCAR_NEW);
        graphics.m_280509_(x, y, x + scaled(after, base), y + 4, BAR_GAIN);
        // Condition colour uses now/max, so the example's 50/90 = 0.56 lands in the top tier.
        graphics.m_280509_(x, y, x + scaled(now, base), y + 4, conditionColor((float) now / max));
    }

    // Maps a durability value onto the bar width, clamped to [0, base].
    private static int scaled(int value, int base) {
        // scaled(45, 90) = 126 * 45 / 90 = 63; integer division truncates.
        return INFO_WIDTH * Math.max(0, Math.min(value, base)) / base;
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, SECTION_LABEL, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, MUTED, false);

        if (!this.f_97732_.repairable()) {
            // An empty target slot and a gun with no wear get different messages.
            String key = this.f_97732_.target().m_41619_() ? "empty" : "no_wear";
            graphics.m_280554_(this.f_96547_, Component.m_237115_("screen.fok_kaos_protocol.gun_repair_table." + key),
                    INFO_X, 22, INFO_WIDTH, MUTED);
            return;
        }

        int max = this.f_97732_.maxDurability();
        int now = max - this.f_97732_.damage();
        int newMax = max - this.f_97732_.scarAdded();

        // With parts restoring anything, the line shows now, the capped result and the new maximum
        // (50, 80, 85 in the example); otherwise only now and max.
        Component condition = this.f_97732_.restored() > 0
                ? Component.m_237110_("screen.fok_kaos_protocol.gun_repair_table.condition_after",
                        now, Math.min(newMax, now + this.f_97732_.restored()), newMax)
                : Component.m_237110_("screen.fok_kaos_protocol.gun_repair_table.condition", now, max);
        graphics.m_280614_(this.f_96547_, condition, INFO_X, 22, TEXT, false);

        Component status;
        int statusColor = MUTED;
        // Status priority: a refusal overrides everything, then full condition, then the parts
        // that will be consumed, else a request for parts; the refusal key is the enum constant
        // name in lower case.
        if (this.f_97732_.refusal() != GunRepair.Refusal.NONE) {
            status = Component.m_237115_("screen.fok_kaos_protocol.gun_repair_table.refusal."
                    + this.f_97732_.refusal().name().toLowerCase(Locale.ROOT));
            statusColor = REFUSAL_TEXT;
        } else if (this.f_97732_.damage() == 0) {
            status = Component.m_237115_("screen.fok_kaos_protocol.gun_repair_table.full");
        } else if (this.f_97732_.partsUsed() > 0) {
            status = Component.m_237110_("screen.fok_kaos_protocol.gun_repair_table.uses",
                    this.f_97732_.partsUsed(), this.f_97732_.parts().m_41786_());
            statusColor = TEXT;
        } else {
            status = Component.m_237115_("screen.fok_kaos_protocol.gun_repair_table.needs_parts");
        }
        graphics.m_280554_(this.f_96547_, status, INFO_X, BAR_Y + 8, INFO_WIDTH, statusColor);

        // New scarring is shown in preference to existing scarring, and existing scarring is shown
        // only when there is no refusal.
        if (this.f_97732_.scarAdded() > 0) {
            graphics.m_280614_(this.f_96547_,
                    Component.m_237110_("screen.fok_kaos_protocol.gun_repair_table.scar_new", max, newMax),
                    INFO_X, BAR_Y + 18, SCAR_TEXT, false);
        } else if (this.f_97732_.scar() > 0 && this.f_97732_.refusal() == GunRepair.Refusal.NONE) {
            graphics.m_280614_(this.f_96547_,
                    Component.m_237110_("screen.fok_kaos_protocol.gun_repair_table.scarred", max,
                            this.f_97732_.baseMax()), INFO_X, BAR_Y + 18, SCAR_TEXT, false);
        }

        if (this.f_97732_.clearsJam() || this.f_97732_.cleans()) {
            // Picks one key for jam only, fouling only, or both together.
            String key = this.f_97732_.clearsJam() && this.f_97732_.cleans() ? "jam_and_fouling"
                    : this.f_97732_.clearsJam() ? "jam" : "fouling";
            graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.fok_kaos_protocol.gun_repair_table." + key),
                    INFO_X, BAR_Y + 30, SECTION_LABEL, false);
        }
    }

    private static int conditionColor(float remaining) {
        // Three tiers: above half, above a fifth, and anything at or below 0.2.
        return remaining > 0.5F ? 0xFF2E8B3E : remaining > 0.2F ? 0xFF9A7A00 : 0xFFC0282D;
    }

    private void drawSlot(GuiGraphics graphics, int x, int y, int borderColor) {
        // An 18x18 box around the 16x16 item position, offset by one pixel on each side.
        graphics.m_280509_(this.f_97735_ + x - 1, this.f_97736_ + y - 1, this.f_97735_ + x + 17, this.f_97736_ + y + 17, 0xFF9DA9B0);
        drawBorder(graphics, this.f_97735_ + x - 1, this.f_97736_ + y - 1, 18, 18, borderColor);
    }

    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // Four 1-pixel edges, all inside the given rectangle.
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }
}
