// Stand-in for Minecraft 1.20.1: LecternBlockEntity, the book a lectern holds.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.f_41583_;

    public LecternBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    public ItemStack getBook() {
        return book;
    }

    public void setBook(ItemStack book) {
        // Only stores the stack; the real one also resets the page and marks the entity changed.
        this.book = book;
    }
}
