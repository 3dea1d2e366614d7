// Stand-in for Minecraft 1.20.1: BlockPlaceContext, placing a block item at a position.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, Player player, BlockPos pos, Direction facing) {
        super(level, player, pos, facing);
    }
}
