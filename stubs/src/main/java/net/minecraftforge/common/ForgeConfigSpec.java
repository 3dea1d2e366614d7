// Stand-in for Forge 47 (Minecraft 1.20.1): ForgeConfigSpec, typed config values with defaults, ranges, validators and comments.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    /** The comments of values and sections, by path. */
    private final Map<List<String>, String> comments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Takes each value from the config read from the file; a missing or invalid one gets its default. False when any did. */
    public boolean read(CommentedConfig config) {
        boolean correct = true;
        for (ConfigValue<?> value : values) {
            correct &= value.accept(config.get(value.getPath()));
        }
        return correct;
    }

    /** The values, each as set or else its default, with the comments, in the order they were defined: what the file holds. */
    public CommentedConfig toConfig() {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            config.set(value.getPath(), value.get());
        }
        comments.forEach(config::setComment);
        return config;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Called by the host when it loads (true) or unloads (false) the config this spec belongs to. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        /** The comment of the next value or section pushed, one line each. */
        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public Builder push(String name) {
            path(name);
            current.add(name);
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop off more levels than available");
            }
            current.remove(current.size() - 1);
            return this;
        }

        /** The path of a value or section under the current one; the pending comment goes to it. */
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(current);
            path.add(name);
            if (comment != null) {
                comments.put(List.copyOf(path), comment);
                comment = null;
            }
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, v -> v != null && defaultValue.getClass().isInstance(v)));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, v -> v instanceof Integer i && i >= min && i <= max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, v -> v instanceof Double d && d >= min && d <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue, v -> v instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(comments));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            if (!validator.test(defaultValue)) {
                throw new IllegalArgumentException("Default of " + String.join(".", path) + " is invalid: " + defaultValue);
            }
        }

        public List<String> getPath() {
            return path;
        }

        /** The value set, else the default. */
        public T get() {
            return value != null ? value : defaultValue;
        }

        /** A value read from the file: kept when valid, else the default stands. */
        @SuppressWarnings("unchecked")
        boolean accept(Object raw) {
            boolean valid = validator.test(raw);
            value = valid ? (T) raw : null;
            return valid;
        }

        public void set(T value) {
            if (!validator.test(value)) {
                throw new IllegalArgumentException("Invalid value for " + String.join(".", path) + ": " + value);
            }
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, v -> v instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, Predicate<Object> range) {
            super(path, defaultValue, range);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, Predicate<Object> range) {
            super(path, defaultValue, range);
        }
    }
}
