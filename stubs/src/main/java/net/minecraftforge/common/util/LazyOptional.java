// Stand-in for Forge 47 (Minecraft 1.20.1): LazyOptional, a capability value resolved on first use.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T value() {
        if (value == null && supplier != null) {
            value = supplier.get();
        }
        return value;
    }

    /**
     * isPresent only checks the supplier. This stub has no invalidate(), unlike Forge's
     * LazyOptional, where an invalidated optional reports absent.
     */
    public boolean isPresent() {
        return supplier != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent()) {
            consumer.accept(value());
        }
    }

    public Optional<T> resolve() {
        return isPresent() ? Optional.of(value()) : Optional.empty();
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X {
        if (!isPresent()) {
            throw exception.get();
        }
        return value();
    }
}
