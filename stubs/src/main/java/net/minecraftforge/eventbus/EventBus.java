// Stand-in for Forge 47 (Minecraft 1.20.1): EventBus, listeners by event type and priority, posted in order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        for (Method method : owner.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            method.setAccessible(true);
            Type param = method.getGenericParameterTypes()[0];
            // A wildcard argument such as AttachCapabilitiesEvent<?> gives a WildcardType, which
            // never equals an event's class, so that listener gets none of those events. Forge
            // drops the filter for an unbounded wildcard.
            Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            add(new Listener(method.getParameterTypes()[0], generic, subscribe.priority(), subscribe.receiveCanceled(), event -> {
                try {
                    method.invoke(statics ? null : target, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, eventType(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // The generic filter is null here, so a consumer of a generic event gets every type
        // argument. Forge throws for a generic event type in addListener and needs
        // addGenericListener.
        add(new Listener(eventType, null, priority, receiveCanceled, event -> consumer.accept((T) event)));
    }

    /** The event type a lambda or method reference listens for, as Forge reads it with typetools. */
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventType(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        return (Class<T>) type;
    }

    private synchronized void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = List.copyOf(listeners);
        }
        Type generic = genericOf(event);
        for (Listener listener : snapshot) {
            if (!listener.type().isInstance(event)
                    || listener.generic() != null && generic != null && !listener.generic().equals(generic)
                    || event.isCanceled() && !listener.receiveCanceled()) {
                continue;
            }
            listener.call().accept(event);
        }
        return event.isCanceled();
    }

    /** The type argument a generic event carries (e.g. AttachCapabilitiesEvent's base class), or null. */
    private static Type genericOf(Event event) {
        try {
            return (Type) event.getClass().getMethod("getGenericType").invoke(event);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
