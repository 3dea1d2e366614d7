// Stand-in for Forge 47 (Minecraft 1.20.1): IEventBus, the listener registry events are posted through.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers every @SubscribeEvent method: static ones for a Class, instance ones for an object. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Posts to every listener in priority order; true when the event ended up canceled. */
    boolean post(Event event);
}
