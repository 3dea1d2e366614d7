// Stand-in for Minecraft 1.20.1: DoubleBlockHalf, only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER;
}
