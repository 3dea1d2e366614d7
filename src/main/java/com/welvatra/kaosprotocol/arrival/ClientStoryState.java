package com.welvatra.kaosprotocol.arrival;

/** The last heard-mask set on this client. */
public final class ClientStoryState {
    private static int heard;

    private ClientStoryState() {
    }

    /**
     * set replaces the whole mask rather than merging bits.
     */
    public static void set(int mask) {
        heard = mask;
    }

    public static boolean heard(StoryBlock.Kind kind) {
        return (heard & StoryHeard.bit(kind)) != 0;
    }
}
