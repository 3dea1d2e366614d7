// Stand-in for Minecraft 1.20.1: RegistryAccess, handed to recipes that read registries (the stand-in's recipes need none).
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
}
