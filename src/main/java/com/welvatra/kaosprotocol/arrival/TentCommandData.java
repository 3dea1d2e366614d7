package com.welvatra.kaosprotocol.arrival;

/** Rig data of {@link FobStructureBlock.Kind#TENT_COMMAND}. */
final class TentCommandData {
    // Blank placeholder: the geometry is art, so both parts are full cubes.
    static final FobRigData DATA = new FobRigData(
            new long[] {-1L, -1L},
            new byte[] {0, 0},
            new float[][] {{}, {}},
            new boolean[] {false, false});

    private TentCommandData() {}
}
