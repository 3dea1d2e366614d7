// Stand-in for Minecraft 1.20.1: LecternBlock, a block that can hold one book in its block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class LecternBlock extends Block implements EntityBlock {
    public LecternBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61446_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only has-book is defined; the real lectern also has facing and powered.
        builder.m_61104_(BlockStateProperties.f_61446_);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LecternBlockEntity(pos, state);
    }

    /** tryPlaceBook: lays the book on an empty lectern. */
    public static boolean m_269125_(Entity user, Level level, BlockPos pos, BlockState state, ItemStack book) {
        // The real method places the book only on the server, plays a sound, and returns true
        // whenever the lectern is empty, even without a lectern block entity.
        if (state.m_61143_(BlockStateProperties.f_61446_) || !(level.m_7702_(pos) instanceof LecternBlockEntity lectern)) {
            return false;
        }
        lectern.setBook(book.m_41620_(1));
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61446_, true), 3);
        return true;
    }
}
