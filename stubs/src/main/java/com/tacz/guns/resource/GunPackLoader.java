// Stand-in for TaCZ (Timeless and Classics Zero): GunPackLoader, finds gun packs for the pack repository.
package com.tacz.guns.resource;

import net.minecraft.server.packs.repository.Pack;

public class GunPackLoader {
    public static final GunPackLoader INSTANCE = new GunPackLoader();

    /** The stand-in's only gun pack is read from the class path (TimelessAPI), so there is no extension pack to offer. */
    public Pack discoverExtensions() {
        return null;
    }
}
