// Stand-in for Minecraft 1.20.1: DimensionDataStorage, a level's saved data by name, loaded from and saved to a map of tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> disk;

    /** disk: the saved tags by name, written back by {@link #m_78151_()}. */
    public DimensionDataStorage(Map<String, CompoundTag> disk) {
        this.disk = disk;
    }

    /** computeIfAbsent: the loaded data, read from disk or created new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            CompoundTag saved = disk.get(key);
            return saved != null ? load.apply(saved.m_128469_("data")) : create.get();
        });
    }

    /** save: every dirty data back to disk. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", data.m_7176_(new CompoundTag()));
                disk.put(name, file);
                data.m_77760_(false);
            }
        });
    }
}
