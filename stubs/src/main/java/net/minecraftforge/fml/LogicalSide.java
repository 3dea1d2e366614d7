// Stand-in for Forge 47 (Minecraft 1.20.1): LogicalSide, the client or server half of the game.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
