// Stand-in for Forge 47 (Minecraft 1.20.1): FMLCommonSetupEvent, the common setup posted on each mod's bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
