package com.welvatra.kaosprotocol.arrival;

/** Rig data of {@link FobStructureBlock.Kind#QUARTERS_CONTAINER}. */
final class QuartersContainerData {
    // Blank placeholder: the geometry is art, so both parts are full cubes.
    static final FobRigData DATA = new FobRigData(
            new long[] {-1L, -1L},
            new byte[] {0, 0},
            new float[][] {{}, {}},
            new boolean[] {false, false});

    private QuartersContainerData() {}
}
