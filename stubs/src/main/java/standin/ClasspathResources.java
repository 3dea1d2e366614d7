// Stand-in host (Minecraft's pack resources): the class path's data/ folders, read as one datapack.
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ClasspathResources implements ResourceManager {
    @Override
    public Optional<Resource> m_213713_(ResourceLocation file) {
        URL url = ClasspathResources.class.getClassLoader().getResource("data/" + file.m_135827_() + "/" + file.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        forEachRoot("data", data -> {
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path base = namespace.resolve(folder);
                    if (!Files.isDirectory(base)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            ResourceLocation id = new ResourceLocation(namespace.getFileName().toString().replace("/", ""),
                                    folder + "/" + base.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) {
                                // When two class path roots hold the same id, the first root found
                                // keeps it, as with the single lookup above; Minecraft's resource
                                // manager instead lets the pack highest in its stack win.
                                out.putIfAbsent(id, new Resource(file.toUri().toURL()));
                            }
                        }
                    }
                }
            }
        });
        return out;
    }

    interface PathAction {
        void accept(Path path) throws IOException;
    }

    /** Runs the action on every class path folder (or jar folder) of that name; a jar opened here is closed after. */
    static void forEachRoot(String name, PathAction action) {
        try {
            Enumeration<URL> urls = ClasspathResources.class.getClassLoader().getResources(name);
            while (urls.hasMoreElements()) {
                URI uri = urls.nextElement().toURI();
                if (!"jar".equals(uri.getScheme())) {
                    action.accept(Path.of(uri));
                    continue;
                }
                try (FileSystem jar = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
                    action.accept(jar.getPath("/" + name));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read class path folder " + name, e);
        }
    }
}
