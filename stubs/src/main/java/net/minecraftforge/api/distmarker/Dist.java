// Stand-in for Forge 47 (Minecraft 1.20.1): Dist, the physical side a class is meant for.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
