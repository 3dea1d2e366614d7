// Stand-in for Forge 47 (Minecraft 1.20.1): NetworkDirection, which way a packet travels.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
