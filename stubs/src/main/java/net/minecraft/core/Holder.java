// Stand-in for Minecraft 1.20.1: Holder, a reference to a registered value.
package net.minecraft.core;

import java.util.function.Supplier;

public class Holder<T> implements Supplier<T> {
    private final T value;

    public Holder(T value) {
        this.value = value;
    }

    /** value */
    public T m_203334_() {
        return value;
    }

    @Override
    public T get() {
        return value;
    }
}
