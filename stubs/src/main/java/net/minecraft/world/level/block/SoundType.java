// Stand-in for Minecraft 1.20.1: SoundType, a block's step/break sounds (named, not played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType();
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_56745_ = new SoundType();
}
