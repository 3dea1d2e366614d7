// Stand-in for Forge 47 (Minecraft 1.20.1): EventPriority, only the members this mod calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST;
}
