// Stand-in for Minecraft 1.20.1: ClientLevel, the client's copy of the level the local player stands in.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RecipeManager recipes;

    public ClientLevel(ResourceKey<Level> dimension, RecipeManager recipes) {
        super(dimension, true);
        this.recipes = recipes;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public RecipeManager m_7465_() {
        return recipes;
    }
}
