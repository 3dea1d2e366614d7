// Stand-in for Minecraft 1.20.1: LevelReader, reads a level's blocks and heights.
package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    /** getHeight: one above the highest block of the column. */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** isClientSide */
    boolean m_5776_();
}
