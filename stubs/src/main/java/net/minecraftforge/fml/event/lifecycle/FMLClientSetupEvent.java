// Stand-in for Forge 47 (Minecraft 1.20.1): FMLClientSetupEvent, the client setup posted on each mod's bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
