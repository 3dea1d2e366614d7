// Stand-in for Forge 47 (Minecraft 1.20.1): Capability, the key a capability is looked up by.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    /** The value when asked for this capability, empty otherwise. */
    public <R> LazyOptional<R> orEmpty(Capability<R> asked, LazyOptional<T> value) {
        return asked == this ? value.cast() : LazyOptional.empty();
    }
}
