package com.welvatra.kaosprotocol.arrival;

/**
 * Pure protection geometry/time for the Arrival safe-night zone.
 *
 * Block positions describe a full block cell, so containment includes a column's
 * centre and rejects only positions beyond the configured radius from that centre.
 */
public final class SafeNight {

    private SafeNight() {
    }

    /** True when an exposure lies inside the safe-night radius from the pod centre. */
    public static boolean inside(int podX, int podZ, double exposureX, double exposureZ, int radiusBlocks) {
        // A non-positive radius protects nothing, not even an exposure at the pod centre.
        if (radiusBlocks <= 0) {
            return false;
        }
        // An integer block position covers its centred column.
        double dx = exposureX - (podX + 0.5D);
        double dz = exposureZ - (podZ + 0.5D);
        // The cast to double keeps the squared radius from overflowing int for large radii.
        return dx * dx + dz * dz <= (double) radiusBlocks * radiusBlocks;
    }

    /** True while the generated inhibitor's duration has not fully elapsed. */
    public static boolean active(long projectorGameTime, long gameTime, long inhibitorTicks) {
        return ticksLeft(projectorGameTime, gameTime, inhibitorTicks) > 0L;
    }

    /**
     * Remaining protected ticks using the pod's game time as the clock origin.
     * A missing or invalid clock has no authority to protect a survivor.
     */
    public static long ticksLeft(long projectorGameTime, long gameTime, long inhibitorTicks) {
        // A negative projector time means there is no clock, so nothing is protected.
        if (projectorGameTime < 0L || inhibitorTicks <= 0L) {
            return 0L;
        }
        // A game time before the projector time counts as zero elapsed, giving the full duration.
        // For example, inhibitor 100, projector 50 and now 120 leave 30 ticks.
        long elapsed = Math.max(0L, gameTime - projectorGameTime);
        return Math.max(0L, inhibitorTicks - elapsed);
    }

    /** True when the zone is still active and the position lies inside it. */
    public static boolean protects(int podX, int podZ, long projectorGameTime, long gameTime, long inhibitorTicks,
            int radiusBlocks, double exposureX, double exposureZ) {
        return active(projectorGameTime, gameTime, inhibitorTicks)
                && inside(podX, podZ, exposureX, exposureZ, radiusBlocks);
    }
}
