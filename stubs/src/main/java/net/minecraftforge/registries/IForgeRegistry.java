// Stand-in for Forge 47 (Minecraft 1.20.1): IForgeRegistry, one registry of ids to entries.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Iterator;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    boolean containsKey(ResourceLocation id);

    /** The entry, or null when nothing is registered under the id. */
    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);

    Collection<V> getValues();

    @Override
    default Iterator<V> iterator() {
        return getValues().iterator();
    }
}
