// Stand-in for Forge 47 (Minecraft 1.20.1): ModConfig, one registered config spec of a mod, and its TOML file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Locale;

import org.slf4j.LoggerFactory;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private Path file;
    private FileTime read;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** Forge's default name, e.g. {@code modid-server.toml}. */
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public Path getFullPath() {
        return file;
    }

    /**
     * Loads the spec from its file in the folder, as Forge does: a missing file is written with the defaults and
     * comments, a read one with a missing or invalid value is written back corrected.
     */
    public void load(Path folder) {
        file = folder.resolve(getFileName());
        if (!spec.read(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING))) {
            try {
                Files.createDirectories(folder);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            new TomlWriter().write(spec.toConfig(), file, WritingMode.REPLACE);
        }
        read = modified();
        spec.setLoaded(true);
    }

    /**
     * Forge's file watch: re-reads the spec when the file changed since it was last read; true when it did. A file
     * that does not parse is logged and the values stay.
     */
    public boolean reloadIfChanged() {
        if (file == null || modified().equals(read)) {
            return false;
        }
        try {
            load(file.getParent());
            return true;
        } catch (ParsingException e) {
            read = modified();
            LoggerFactory.getLogger("Forge").error("Failed to parse config file {}", file, e);
            return false;
        }
    }

    private FileTime modified() {
        try {
            return Files.getLastModifiedTime(file);
        } catch (IOException e) {
            return FileTime.fromMillis(0L);
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER;
    }
}
