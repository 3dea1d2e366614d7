// Stand-in host actions (Minecraft 1.20.1): a player clicking menu slots or breaking a block; the client screen tick.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class Menus {
    private Menus() {
    }

    /** Breaking the block at pos: air takes its place; the old block's onRemove does the rest. */
    public static void destroy(Level level, BlockPos pos) {
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** The client's open screen ticks once the tick's sync reached it, as the game ticks its screen. */
    static void tickScreen() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen != null) {
            screen.m_86600_();
        }
    }

    /** A left click on a slot of the open menu (PICKUP): place, merge, take or swap with the carried stack. */
    public static void click(Player player, int index) {
        AbstractContainerMenu menu = player.f_36096_;
        Slot slot = menu.m_38853_(index);
        ItemStack in = slot.m_7993_();
        ItemStack carried = menu.m_142621_();
        boolean fits = !carried.m_41619_() && slot.m_5857_(carried);
        if (in.m_41619_() || fits && slot.m_8010_(player) && ItemStack.m_150942_(in, carried)) {
            int count = fits ? Math.min(carried.m_41613_(), slot.m_5866_(carried) - in.m_41613_()) : 0;
            if (count > 0 && in.m_41619_()) {
                slot.m_269060_(carried.m_41620_(count));
            } else if (count > 0) {
                carried.m_41774_(count);
                in.m_41769_(count);
                slot.m_269060_(in);
            }
        } else if (slot.m_8010_(player) && carried.m_41619_()) {
            ItemStack taken = slot.m_6201_(in.m_41613_());
            menu.m_142503_(taken);
            slot.m_142406_(player, taken);
        } else if (fits && slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
            menu.m_142503_(in);
            slot.m_269060_(carried);
        }
        slot.m_6654_();
    }

    /** A shift-click (QUICK_MOVE): quickMoveStack, repeated while it keeps moving the same item. */
    public static void quickMove(Player player, int index) {
        AbstractContainerMenu menu = player.f_36096_;
        if (!menu.m_38853_(index).m_8010_(player)) {
            return;
        }
        ItemStack moved = menu.m_7648_(player, index);
        while (!moved.m_41619_() && menu.m_38853_(index).m_7993_().m_150930_(moved.m_41720_())) {
            moved = menu.m_7648_(player, index);
        }
    }
}
