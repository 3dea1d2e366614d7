// Stand-in for Minecraft 1.20.1: ParticleTypes, the particles this mod spawns.
package net.minecraft.core.particles;

/**
 * Unlike Minecraft, which registers each particle type, these stay unregistered and are named by
 * field.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("f_123744_");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("f_123756_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("f_123777_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("f_123810_");
}
