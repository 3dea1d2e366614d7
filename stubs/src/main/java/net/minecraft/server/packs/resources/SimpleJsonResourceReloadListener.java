// Stand-in for Minecraft 1.20.1: SimpleJsonResourceReloadListener, reads every JSON file of a data folder by id.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    /** prepare: data/<ns>/<directory>/<path>.json becomes the id ns:path. */
    @Override
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        manager.m_214159_(directory, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_().substring(directory.length() + 1, file.m_135815_().length() - ".json".length());
            try (Reader reader = resource.m_215508_()) {
                out.put(new ResourceLocation(file.m_135827_(), path), JsonParser.parseReader(reader));
            } catch (IOException e) {
                // Any read or parse failure stops the whole reload, unlike vanilla, which logs the
                // file as unparseable and goes on with the rest.
                throw new UncheckedIOException(e);
            }
        });
        return out;
    }
}
