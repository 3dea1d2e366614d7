// Stand-in for Minecraft 1.20.1: PathComputationType, only the members this mod calls.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND, WATER, AIR;
}
