// Stand-in for Minecraft 1.20.1: SoundEvents, the vanilla sounds this mod plays (named by their fields; the host does not play them).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11664_ = sound("f_11664_");
    public static final SoundEvent f_11784_ = sound("f_11784_");
    public static final SoundEvent f_11797_ = sound("f_11797_");
    public static final SoundEvent f_12018_ = sound("f_12018_");
    public static final SoundEvent f_12471_ = sound("f_12471_");
    public static final SoundEvent f_276624_ = sound("f_276624_");
    public static final Holder<SoundEvent> f_12170_ = new Holder<>(sound("f_12170_"));
    public static final Holder<SoundEvent> f_12209_ = new Holder<>(sound("f_12209_"));
    public static final Holder<SoundEvent> f_12215_ = new Holder<>(sound("f_12215_"));
    public static final Holder<SoundEvent> f_12217_ = new Holder<>(sound("f_12217_"));
    public static final Holder<SoundEvent> f_12490_ = new Holder<>(sound("f_12490_"));

    private static SoundEvent sound(String path) {
        // Each id is minecraft: plus the field name, not the sound id that vanilla uses.
        return new SoundEvent(new ResourceLocation(path));
    }
}
