// Stand-in for Minecraft 1.20.1: Level, a block world (a flat world below y -60), its block entities, entities and clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** Every particle added, as its type, for the host and tests to read. */
    public final List<ParticleOptions> particles = new ArrayList<>();
    /** Every sound played at a block, in order. */
    public final List<Sound> sounds = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    public record Sound(SoundEvent sound, BlockPos pos) {
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** The flat world's layers: bedrock, two dirt, grass. */
    private static BlockState terrain(int y) {
        return y == -64 ? Blocks.f_50752_.m_49966_() : y == -63 || y == -62 ? Blocks.f_50493_.m_49966_()
                : y == -61 ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : terrain(pos.m_123342_());
    }

    /** setBlock: stores the state, runs the old block's removal and keeps block entities in step. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so neighbours get no updates. The height is not checked either,
        // whereas the real level refuses a position outside the build height and returns false.
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old == state) {
            return false;
        }
        blocks.put(at, state);
        columnTops.merge((long) at.m_123341_() << 32 | at.m_123343_() & 0xFFFFFFFFL, at.m_123342_(), Math::max);
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, at, state, false);
        }
        BlockEntity entity = blockEntities.get(at);
        if (entity != null) {
            entity.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock block) {
            entity = block.m_142194_(at, state);
            if (entity != null) {
                entity.m_142339_(this);
                blockEntities.put(at, entity);
            }
        }
        return true;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_46747_(BlockPos pos) {
        blockEntities.remove(pos);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored: each type stops at the first non-air block, while the
        // real types skip different blocks.
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        for (int y = Math.max(-61, columnTops.getOrDefault((long) x << 32 | z & 0xFFFFFFFFL, -61)); y >= m_141937_(); y--) {
            if (!m_8055_(probe.m_122178_(x, y, z)).m_60795_()) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    /** getChunk: every chunk of the flat world is always there. */
    public void m_6325_(int chunkX, int chunkZ) {
    }

    public boolean m_7967_(Entity entity) {
        // Always accepts, even an entity already in the list. The real level can refuse an entity
        // and return false.
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> entities() {
        return entities;
    }

    /** getEntitiesOfClass: those of the class standing inside the box that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // Tests only the entity's position against the box, while the real lookup tests the
            // entity's bounding box for overlap.
            if (type.isInstance(entity) && box.m_82393_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public abstract RecipeManager m_7465_();

    /** playSound: recorded with its block position for the host and tests to read, not played. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, pos));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public void m_6485_(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }
}
