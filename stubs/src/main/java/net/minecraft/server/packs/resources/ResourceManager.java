// Stand-in for Minecraft 1.20.1: ResourceManager, the datapack files (data/<ns>/<path>) a server reads.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** getResource: the file data/<ns>/<path>, when present. */
    Optional<Resource> m_213713_(ResourceLocation file);

    /** listResources: every file under data/<ns>/<folder>/ whose id passes the filter, by id (ns:folder/...). */
    Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);
}
