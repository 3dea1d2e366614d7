// Stand-in for Minecraft 1.20.1: FeatureFlagSet, a set of enabled features (always the vanilla set here).
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
