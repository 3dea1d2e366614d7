// Stand-in for Minecraft 1.20.1: ProfilerFiller, the profiler reload listeners report to (a no-op one here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller f_18554_ = new ProfilerFiller() {
    };
}
