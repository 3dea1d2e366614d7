/*
 * Base class for two-block tall stations with a horizontal facing and a HALF property. Placement
 * yields the lower half, and the placed-by callback then writes the matching upper half above it
 * on the server. Removing either half clears its partner without drops. completeLegacy lets
 * subclasses restore a missing upper half, and lowerOf maps either half to the lower position on
 * which menus are anchored.
 */
package com.welvatra.kaosprotocol.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Shared behavior for horizontally facing stations that stand two blocks
 * tall: a lower and an upper half of the same block, placed together and
 * removed together.
 */
public abstract class TallStationBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    protected TallStationBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north as the lower half, which matches what placement produces
        // before the facing is set.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, HALF);
    }

    /** the position of the column's lower half */
    public static BlockPos lowerOf(BlockPos pos, BlockState state) {
        // Only the HALF value decides the result, and the block at the returned position is not
        // checked.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        // Placement needs room for the top. The y must be below max build height minus one: with a
        // limit of 320 the lower half fits at y=318 at most. The block above must also be
        // replaceable. Facing is the opposite of the player's horizontal direction, so the front
        // turns toward the placer. Returning null cancels placement.
        return pos.m_123342_() < level.m_151558_() - 1
                && level.m_8055_(pos.m_7494_()).m_60629_(context)
                ? this.m_49966_()
                    .m_61124_(f_54117_, context.m_8125_().m_122424_())
                    .m_61124_(HALF, DoubleBlockHalf.LOWER)
                : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state,
            @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only the server writes the upper half, and flag 3 updates neighbours and sends the
        // change to clients.
        if (!level.m_5776_()) {
            level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
        }
    }

    /**
     * Gives a lone lower half its missing upper half, if the space above is
     * replaceable and holds no fluid.
     */
    public void completeLegacy(Level level, BlockPos pos, BlockState state) {
        if (state.m_61143_(HALF) != DoubleBlockHalf.LOWER) {
            return;
        }
        BlockPos upperPos = pos.m_7494_();
        BlockState above = level.m_8055_(upperPos);
        // Skips the placement when the top is already this block, is not replaceable or holds
        // fluid, so an occupied or waterlogged space is never overwritten.
        if (!above.m_60713_(this) && above.m_247087_() && above.m_60819_().m_76178_()) {
            level.m_7731_(upperPos, state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
            BlockState newState, boolean isMoving) {
        // Runs only when the block itself changes, so state-only changes such as rotation do not
        // tear down the partner.
        if (!state.m_60713_(newState.m_60734_())) {
            boolean wasLower = state.m_61143_(HALF) == DoubleBlockHalf.LOWER;
            BlockPos otherPos = wasLower ? pos.m_7494_() : pos.m_7495_();
            BlockState other = level.m_8055_(otherPos);
            // The partner must be this block, the opposite half, and face the same way, so an
            // unrelated copy stacked next to it is left alone.
            if (other.m_60713_(this)
                    && other.m_61143_(HALF) != state.m_61143_(HALF)
                    && other.m_61143_(f_54117_) == state.m_61143_(f_54117_)) {
                // removing this half takes the other one with it:
                // flag 35 = update neighbours and clients, no drops
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 35);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only the facing rotates, and HALF stays unchanged.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
