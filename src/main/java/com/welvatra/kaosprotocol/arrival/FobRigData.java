package com.welvatra.kaosprotocol.arrival;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The frozen data behind the parts of a rig: each part's shape, its light,
 * where its flames burn, and whether it is climbable.
 */
final class FobRigData {
    /**
     * All arrays are indexed by part. shapes sets the part count, and the others need at least as
     * many entries.
     */
    private final long[] shapes;
    private final byte[] light;
    private final float[][] flames;
    private final boolean[] ladders;
    private final VoxelShape[] built;

    FobRigData(long[] shapes, byte[] light, float[][] flames, boolean[] ladders) {
        this.shapes = shapes;
        this.light = light;
        this.flames = flames;
        this.ladders = ladders;
        // Shapes are built once here, so shape() never allocates. The arrays are held as given.
        this.built = new VoxelShape[shapes.length];
        for (int part = 0; part < shapes.length; part++) {
            built[part] = toShape(shapes[part]);
        }
    }

    int parts() {
        return shapes.length;
    }

    /** The shape of the part, built once up front. */
    VoxelShape shape(int part) {
        return built[part];
    }

    /** Light emitted by the part. */
    int light(int part) {
        return light[part];
    }

    /** Where the part flames, as (x, y, z) in block space triples. */
    float[] flames(int part) {
        return flames[part];
    }

    /** Whether the part can be climbed like a ladder. */
    boolean ladder(int part) {
        return ladders[part];
    }

    /** The set bits as one shape; each bit is a 4-pixel cube in a 4x4x4 grid. */
    private static VoxelShape toShape(long bits) {
        VoxelShape shape = Shapes.m_83040_();
        for (int bit = 0; bit < 64; bit++) {
            if ((bits >>> bit & 1L) == 0) {
                continue;
            }
            // The bit index is x + 4y + 16z in 4-pixel cells. Example: bit 22 gives x 8 to 12, y 4
            // to 8, z 4 to 8. A value of 0 gives an empty shape.
            int x = (bit & 3) * 4;
            int y = ((bit >> 2) & 3) * 4;
            int z = ((bit >> 4) & 3) * 4;
            shape = Shapes.m_83110_(shape, Block.m_49796_(x, y, z, x + 4, y + 4, z + 4));
        }
        return shape.m_83296_();
    }
}
