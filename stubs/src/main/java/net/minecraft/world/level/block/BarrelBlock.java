// Stand-in for Minecraft 1.20.1: BarrelBlock, a block holding a 27-slot container.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Carries no state properties, unlike the real barrel, which has facing and open.
 */
public class BarrelBlock extends Block implements EntityBlock {
    public BarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BarrelBlockEntity(pos, state);
    }
}
