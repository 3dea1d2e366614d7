// Stand-in for Minecraft 1.20.1: Property, a named block-state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String m_61708_() {
        return name;
    }

    /** getPossibleValues, in order. */
    public List<T> m_6908_() {
        return values;
    }

    /** getName(value): the value as written in a block state string. */
    public String m_6940_(T value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase() : value.toString();
    }

    /** getValue(String): the legal value written so, or empty. */
    public Optional<T> m_6215_(String text) {
        for (T value : values) {
            if (m_6940_(value).equals(text)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
