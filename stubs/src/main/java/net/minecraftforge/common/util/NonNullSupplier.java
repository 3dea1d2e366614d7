// Stand-in for Forge 47 (Minecraft 1.20.1): NonNullSupplier, a supplier that never answers null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
