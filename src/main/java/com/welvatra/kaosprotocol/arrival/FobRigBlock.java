package com.welvatra.kaosprotocol.arrival;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block that shows one part of a rig, chosen by an integer property.
 *
 * The part's shape, light, flames and climbability come from the rig's
 * {@link FobRigData}.
 */
public abstract class FobRigBlock extends Block {
    /**
     * The base constructor calls partProperty() before any subclass field is set. Subclasses must
     * already answer it there, as FobStructureBlock does through its thread local.
     */
    protected FobRigBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(partProperty(), 0));
    }

    /** Which piece this kind of block draws. */
    protected abstract IntegerProperty partProperty();

    /** The frozen data the piece is drawn from. */
    protected abstract FobRigData data();

    /** The piece this state shows. */
    protected int part(BlockState state) {
        return state.m_61143_(partProperty());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(partProperty());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // part must be below data().parts(); the property's range keeps it there.
        return data().shape(part(state));
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // No rig piece is pathfindable.
        return false;
    }

    @Override
    public boolean isLadder(BlockState state, LevelReader level, BlockPos pos, LivingEntity entity) {
        return data().ladder(part(state));
    }

    /**
     * Fire and smoke for the pieces that burn.
     *
     * The flames are given as points in block space, three floats each.
     * Pieces with no flames but a dim light give off an occasional small
     * particle instead.
     */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        int part = part(state);
        float[] flames = data().flames(part);
        // i + 2 < length ignores a trailing incomplete triple. An empty array gives no flames.
        for (int i = 0; i + 2 < flames.length; i += 3) {
            double x = pos.m_123341_() + flames[i];
            double y = pos.m_123342_() + flames[i + 1];
            double z = pos.m_123343_() + flames[i + 2];
            // Each flame point rolls independently every call: 35%, 12% and 3%.
            if (random.m_188501_() < 0.35f) {
                level.m_6485_(ParticleTypes.f_123777_, true,
                    x + (random.m_188500_() - 0.5) * 0.3,
                    y + 0.4,
                    z + (random.m_188500_() - 0.5) * 0.3,
                    0.0, 0.06, 0.0);
            }
            if (random.m_188501_() < 0.12f) {
                level.m_7106_(ParticleTypes.f_123744_,
                    x + (random.m_188500_() - 0.5) * 0.4, y, z + (random.m_188500_() - 0.5) * 0.4,
                    0.0, 0.02, 0.0);
            }
            if (random.m_188501_() < 0.03f) {
                level.m_7106_(ParticleTypes.f_123756_, x, y, z, 0.0, 0.0, 0.0);
            }
        }
        // One roll per block: a 1 in 8 chance of sound, with volume 0.6 to 1.0 and pitch 0.6 to
        // 1.2.
        if (flames.length > 0 && random.m_188503_(8) == 0) {
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                SoundEvents.f_11784_, SoundSource.BLOCKS,
                0.6f + random.m_188501_() * 0.4f, 0.6f + random.m_188501_() * 0.6f, false);
        } else if (flames.length == 0 && data().light(part) > 0 && data().light(part) < 10) {
            if (random.m_188501_() < 0.08f) {
                level.m_7106_(ParticleTypes.f_123762_,
                    pos.m_123341_() + random.m_188500_(), pos.m_123342_() + 0.3,
                    pos.m_123343_() + random.m_188500_(), 0.0, 0.03, 0.0);
            }
        }
    }
}
