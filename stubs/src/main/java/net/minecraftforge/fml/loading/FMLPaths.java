// Stand-in for Forge 47 (Minecraft 1.20.1): FMLPaths, the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    private Path path = Path.of(".");

    public Path get() {
        return path;
    }

    /** The host sets the game folder at start. */
    public void set(Path path) {
        this.path = path;
    }
}
