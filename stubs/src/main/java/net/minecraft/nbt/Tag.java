// Stand-in for Minecraft 1.20.1: Tag, one NBT value.
package net.minecraft.nbt;

public interface Tag {
    /** The NBT type id: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    byte m_7060_();

    /** A deep copy. */
    Tag m_6426_();
}
