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

    /** True when a position lies inside the safe-night radius from the camp centre. */
    public static boolean inside(int centreX, int centreZ, double x, double z, int radiusBlocks) {
        // A non-positive radius protects nothing, not even a position at the centre.
        if (radiusBlocks <= 0) {
            return false;
        }
        // An integer block position covers its centred column.
        double dx = x - (centreX + 0.5D);
        double dz = z - (centreZ + 0.5D);
        // The cast to double keeps the squared radius from overflowing int for large radii.
        return dx * dx + dz * dz <= (double) radiusBlocks * radiusBlocks;
    }

    /** True while the safe night's duration, counted from the camp's generation, has not fully elapsed. */
    public static boolean active(long generatedAt, long gameTime, long durationTicks) {
        return ticksLeft(generatedAt, gameTime, durationTicks) > 0L;
    }

    /**
     * Remaining protected ticks using the camp's generation time as the clock origin.
     * A missing or invalid clock has no authority to protect a survivor.
     */
    public static long ticksLeft(long generatedAt, long gameTime, long durationTicks) {
        // A negative generation time means there is no clock, so nothing is protected.
        if (generatedAt < 0L || durationTicks <= 0L) {
            return 0L;
        }
        // A game time before the generation time counts as zero elapsed, giving the full duration.
        // For example, duration 100, generated at 50 and now 120 leave 30 ticks.
        long elapsed = Math.max(0L, gameTime - generatedAt);
        return Math.max(0L, durationTicks - elapsed);
    }

    /** True when the zone is still active and the position lies inside it. */
    public static boolean protects(int centreX, int centreZ, long generatedAt, long gameTime, long durationTicks,
            int radiusBlocks, double x, double z) {
        return active(generatedAt, gameTime, durationTicks)
                && inside(centreX, centreZ, x, z, radiusBlocks);
    }
}
