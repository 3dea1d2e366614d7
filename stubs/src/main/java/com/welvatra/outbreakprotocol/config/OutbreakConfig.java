// Stand-in for the outbreak sibling mod: OutbreakConfig, whether its carrion run is live.
package com.welvatra.outbreakprotocol.config;

public final class OutbreakConfig {
    /** The carrion run switch (off unless the host or a test turns it on). */
    public static boolean carrion;

    private OutbreakConfig() {
    }

    public static boolean carrionActive() {
        return carrion;
    }
}
