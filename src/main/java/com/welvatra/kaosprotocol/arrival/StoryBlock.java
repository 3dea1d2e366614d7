/*
 * A facing block that acts as either story point, depending on the Kind given to its constructor.
 * The kind picks the outline shape, and it is handed to StoryPlayback.play when a server player
 * uses the block with the main hand. On the client, idle particles stop once that kind counts as
 * heard. Placement turns the block back toward the placer, and every placed block gets a
 * StoryBlockEntity.
 */
package com.welvatra.kaosprotocol.arrival;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The two story points, recorder and radio. Using one on the server plays its lines
 * to the player; the heard state is kept on the player.
 */
public class StoryBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public enum Kind {
        RECORDER, RADIO
    }

    /**
     * Box corners are in sixteenths of a block: the recorder is a centred 10 by 8 by 10 box, and
     * the radio is 12 wide, 9 tall and 8 deep along z.
     */
    private static final VoxelShape RECORDER_SHAPE = Block.m_49796_(3, 0, 3, 13, 8, 13);
    private static final VoxelShape RADIO_SHAPE = Block.m_49796_(2, 0, 4, 14, 9, 12);

    private final Kind kind;

    public StoryBlock(Kind kind, BlockBehaviour.Properties props) {
        super(props);
        this.kind = kind;
        // The default state faces north until placement sets a facing.
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    public Kind kind() {
        return kind;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Facing must be registered here before the default and placement states can set it.
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The block faces the opposite of the placer's horizontal direction, so its front points
        // back at them.
        return m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The shape depends only on the kind, so it is the same for every facing.
        return kind == Kind.RECORDER ? RECORDER_SHAPE : RADIO_SHAPE;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StoryBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** Unheard points give off a faint particle. */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // This runs on the client, so it consults the client-side heard state, not the server's
        // StoryHeard mask.
        if (ClientStoryState.heard(kind)) {
            return;
        }
        // Each particle starts at a random spot within the middle 0.4 of the block in x and z, 0.6
        // above its base, and drifts upward at 0.03.
        level.m_7106_(ParticleTypes.f_123810_,
                pos.m_123341_() + 0.3 + random.m_188500_() * 0.4,
                pos.m_123342_() + 0.6,
                pos.m_123343_() + 0.3 + random.m_188500_() * 0.4,
                0, 0.03, 0);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Use fires once per hand, and the off hand is passed so that one click starts playback
        // only once.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // Only the server queues playback; the client merely reports the result.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            StoryPlayback.play(sp, kind, pos);
        }
        // This returns the side-dependent success result: the client swings the arm and the server
        // consumes the use.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
