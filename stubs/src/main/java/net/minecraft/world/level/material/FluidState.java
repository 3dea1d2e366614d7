// Stand-in for Minecraft 1.20.1: FluidState, the fluid in a block (water or none).
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();
    public static final FluidState WATER = new FluidState();

    /** isEmpty */
    public boolean m_76178_() {
        return this == EMPTY;
    }
}
