// Stand-in for Minecraft 1.20.1: PreparableReloadListener, something that reloads with the datapacks.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Reloads from the resource manager, on the calling thread (the host reloads synchronously). */
    void reload(ResourceManager manager);
}
