package com.welvatra.kaosprotocol.arrival;

/** Rig data of {@link WatchtowerBlock}. */
final class WatchtowerData {
    // Blank placeholder: the geometry is art, so both parts are full cubes.
    static final FobRigData DATA = new FobRigData(
            new long[] {-1L, -1L},
            new byte[] {0, 0},
            new float[][] {{}, {}},
            new boolean[] {false, true});

    private WatchtowerData() {}
}
