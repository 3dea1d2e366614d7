// Stand-in for Minecraft 1.20.1: TagKey, a named tag whose member ids are read from the class path's data/<ns>/tags/.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private Set<ResourceLocation> members;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Each call builds a new key with no equals, so two keys for the same tag are unequal
        // here, unlike Minecraft, which interns TagKey records.
        return new TagKey<>(registry, location);
    }

    /** Whether the item or block's registry id is one of the tag's members. */
    public boolean contains(Object value) {
        if (members == null) {
            // Members come from JSON on the class path, read once and kept; Minecraft instead
            // binds tags loaded from data packs to registry entries.
            members = read(registry.m_135782_().m_135815_() + "s", location);
        }
        ResourceLocation id = value instanceof net.minecraft.world.item.Item item ? ForgeRegistries.ITEMS.getKey(item)
                : value instanceof net.minecraft.world.level.block.Block block ? ForgeRegistries.BLOCKS.getKey(block) : null;
        return id != null && members.contains(id);
    }

    /** Every tag file of that name on the class path, with "#ns:path" entries followed. */
    private static Set<ResourceLocation> read(String folder, ResourceLocation tag) {
        Set<ResourceLocation> out = new HashSet<>();
        String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        try {
            Enumeration<URL> files = TagKey.class.getClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                try (InputStreamReader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement entry : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        String id = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                        if (id.startsWith("#")) {
                            out.addAll(read(folder, new ResourceLocation(id.substring(1))));
                        } else {
                            out.add(new ResourceLocation(id));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
