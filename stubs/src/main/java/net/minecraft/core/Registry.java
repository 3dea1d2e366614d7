// Stand-in for Minecraft 1.20.1: Registry, the type a registry key names (the entries live in Forge's registries here).
package net.minecraft.core;

public interface Registry<T> {
}
