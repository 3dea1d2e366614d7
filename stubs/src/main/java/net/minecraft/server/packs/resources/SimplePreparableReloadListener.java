// Stand-in for Minecraft 1.20.1: SimplePreparableReloadListener, prepares data and then applies it.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T m_5944_(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        // Runs both steps on this thread; vanilla prepares on a background executor.
        apply(m_5944_(manager, ProfilerFiller.f_18554_), manager, ProfilerFiller.f_18554_);
    }
}
