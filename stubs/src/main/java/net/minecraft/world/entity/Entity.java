// Stand-in for Minecraft 1.20.1 with Forge's entity hooks: Entity, anything with a level, a position and an id.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean removed;
    private CompoundTag persistentData;
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID id) {
        this.uuid = id;
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    public float m_146908_() {
        return yRot;
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** discard */
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean m_6084_() {
        return !removed;
    }

    /** playSound: sounds are not played by the stand-in host. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** tick */
    public void m_8119_() {
        // Only the tick count moves here; Minecraft's tick also runs the base entity update, such
        // as fire, fluids and portals.
        f_19797_++;
    }

    /** Forge: data kept on the entity across saves (and, under PlayerPersisted, across respawns). */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** saveWithoutId: the Forge data and capabilities the stand-in keeps. */
    public CompoundTag m_20240_(CompoundTag out) {
        // Position, rotation and UUID are neither written here nor read back by m_20258_, unlike
        // Minecraft, which saves them.
        out.m_128365_("ForgeData", getPersistentData().m_6426_());
        out.m_128365_("ForgeCaps", serializeCaps());
        return out;
    }

    /** load */
    public void m_20258_(CompoundTag saved) {
        persistentData = saved.m_128469_("ForgeData").m_6426_();
        deserializeCaps(saved.m_128469_("ForgeCaps"));
    }
}
