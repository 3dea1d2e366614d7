package com.welvatra.kaosprotocol.arrival;

/** Rig data of {@link HawkWreckBlock}. */
final class HawkWreckData {
    // Blank placeholder: the geometry is art, so both parts are full cubes.
    static final FobRigData DATA = new FobRigData(
            new long[] {-1L, -1L},
            new byte[] {0, 12},
            new float[][] {{}, {0.5f, 0.5f, 0.5f}},
            new boolean[] {false, false});

    private HawkWreckData() {}
}
