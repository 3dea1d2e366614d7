/*
 * Holds one shared list of loaded durability definitions and a cache of definitions keyed by gun
 * id. replaceAll swaps in an immutable copy of a new list and empties the cache, so no cached
 * entry outlives a reload. Callers resolve a gun themselves and store the result with cacheGun.
 */
package com.welvatra.kaosprotocol.gun.durability;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class GunDurabilityRegistry {

    private static final GunDurabilityRegistry INSTANCE = new GunDurabilityRegistry();

    /**
     * The field is volatile, so a list swapped in by replaceAll is visible to readers on other
     * threads without locking.
     */
    private volatile List<GunDurabilityDefinition> definitions = List.of();
    private final Map<ResourceLocation, GunDurabilityDefinition> gunCache = new ConcurrentHashMap<>();

    private GunDurabilityRegistry() {
    }

    public static GunDurabilityRegistry get() {
        return INSTANCE;
    }

    public void replaceAll(List<GunDurabilityDefinition> loaded) {
        this.definitions = List.copyOf(loaded);
        this.gunCache.clear();
    }

    public List<GunDurabilityDefinition> allDefinitions() {
        return definitions;
    }

    public void cacheGun(ResourceLocation gunId, GunDurabilityDefinition definition) {
        gunCache.put(gunId, definition);
    }

    public GunDurabilityDefinition getCachedGun(ResourceLocation gunId) {
        return gunCache.get(gunId);
    }

    public boolean hasCachedGun(ResourceLocation gunId) {
        return gunCache.containsKey(gunId);
    }
}
