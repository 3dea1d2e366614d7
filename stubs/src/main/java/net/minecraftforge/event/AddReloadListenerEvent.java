// Stand-in for Forge 47 (Minecraft 1.20.1): AddReloadListenerEvent, collects the reload listeners mods add.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** The listeners added, in order, for the host to run. */
    public List<PreparableReloadListener> getListeners() {
        return listeners;
    }
}
