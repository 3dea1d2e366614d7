/*
 * Picks a build site on grids of ground heights and wet flags, both indexed [x][z]. find walks
 * candidate centres inside a circle around the spawn and skips any whose footprint would leave the
 * grid. score rates each footprint by obstruction, water, mean slope, how far its median sits
 * above the area's 25th-percentile ground level, and its distance from the spawn. The lowest score
 * wins, and an acceptable site always beats an unacceptable one. The heights scratch buffer is
 * allocated once in find and reused by every score call.
 */
package com.welvatra.kaosprotocol.arrival;

import java.util.Arrays;

/**
 * Scans the area around the spawn, scores each candidate footprint centre against the
 * criteria, and returns the best acceptable site, or the best site overall when none is
 * acceptable.
 */
public final class SiteSearch {

    /** The search knobs. */
    public record Criteria(int footprintX, int footprintZ, int step, double maxObstructed,
            double maxWet, int tolerance, int maxRaise) {
    }

    /** A chosen centre and how it scored. */
    public record Result(int centreX, int centreZ, int floorY, double obstructed, double wet,
            double score, boolean acceptable, int candidates) {
    }

    private SiteSearch() {
    }

    /**
     * Scan {@code [-radius, radius]^2} around the spawn (step {@code c.step()}), score each
     * in-circle, in-area candidate, return the lowest scorer (preferring acceptable ones).
     */
    public static Result find(int[][] ground, boolean[][] wet, int spawnX, int spawnZ,
            int radiusBlocks, Criteria c) {
        int areaX = ground.length;
        // The width is taken from the first row, so every row is assumed to have this length.
        int areaZ = areaX == 0 ? 0 : ground[0].length;
        // Integer halving places the centre right of the middle for even footprints: a width of 8
        // gives half 4, covering cx-4 to cx+3.
        int halfX = c.footprintX() / 2;
        int halfZ = c.footprintZ() / 2;
        // The step is clamped to at least 1 so the scan loops always advance.
        int step = Math.max(1, c.step());
        int[] heights = new int[c.footprintX() * c.footprintZ()];

        int wildernessBaseline = groundLevel(ground);
        Result bestAcceptable = null;
        Result bestAny = null;
        int candidates = 0;
        for (int dx = -radiusBlocks; dx <= radiusBlocks; dx += step) {
            for (int dz = -radiusBlocks; dz <= radiusBlocks; dz += step) {
                // Squared distances are compared: with radius 10, dx 8 and dz 7 give 64 + 49 = 113
                // > 100, so that candidate is skipped.
                if (dx * dx + dz * dz > radiusBlocks * radiusBlocks) {
                    continue;
                }
                int cx = spawnX + dx;
                int cz = spawnZ + dz;
                int minX = cx - halfX;
                int minZ = cz - halfZ;
                // The whole footprint must fit inside the grid.
                if (minX < 0 || minZ < 0 || minX + c.footprintX() > areaX
                        || minZ + c.footprintZ() > areaZ) {
                    continue;
                }
                candidates++;
                Result r = score(ground, wet, cx, cz, minX, minZ,
                        Math.sqrt(dx * dx + dz * dz), radiusBlocks, c, heights, wildernessBaseline);
                // A strict less-than keeps the first candidate found among equal scores, in
                // ascending dx, then dz order.
                if (bestAny == null || r.score() < bestAny.score()) {
                    bestAny = r;
                }
                if (r.acceptable() && (bestAcceptable == null || r.score() < bestAcceptable.score())) {
                    bestAcceptable = r;
                }
            }
        }
        // When no candidate is in range, both are null and find returns null.
        Result chosen = bestAcceptable != null ? bestAcceptable : bestAny;
        if (chosen == null) {
            return null;
        }
        // score leaves the candidate count at 0, so the total is copied onto the chosen result
        // here.
        return new Result(chosen.centreX(), chosen.centreZ(), chosen.floorY(), chosen.obstructed(),
                chosen.wet(), chosen.score(), chosen.acceptable(), candidates);
    }

    /** The wilderness-baseline ground level: the 25th-percentile cell of the area. */
    static int groundLevel(int[][] ground) {
        int total = 0;
        for (int[] row : ground) {
            total += row.length;
        }
        if (total == 0) {
            return 0;
        }
        int[] all = new int[total];
        int i = 0;
        for (int[] row : ground) {
            for (int y : row) {
                all[i++] = y;
            }
        }
        Arrays.sort(all);
        // Index total / 4 of the sorted heights; for example, 10 cells give index 2, the
        // third-lowest height.
        return all[total / 4];
    }

    private static Result score(int[][] ground, boolean[][] wet, int cx, int cz,
            int minX, int minZ, double distance, int radiusBlocks, Criteria c, int[] heights,
            int groundLevel) {
        int n = 0;
        int wetCells = 0;
        for (int x = 0; x < c.footprintX(); x++) {
            for (int z = 0; z < c.footprintZ(); z++) {
                // The wet grid must have at least the ground grid's extent here, or this read
                // throws.
                heights[n++] = ground[minX + x][minZ + z];
                if (wet[minX + x][minZ + z]) {
                    wetCells++;
                }
            }
        }
        int[] sorted = Arrays.copyOf(heights, n);
        Arrays.sort(sorted);
        // For even n this takes the upper median; for example, n 4 gives index 2.
        int median = sorted[n / 2];

        int obstructed = 0;
        long deviationSum = 0;
        for (int i = 0; i < n; i++) {
            int deviation = Math.abs(heights[i] - median);
            // Capping at 16 limits how much one cliff cell adds to the slope term, while the
            // obstruction count below still uses the uncapped deviation.
            deviationSum += Math.min(deviation, 16);
            if (deviation > c.tolerance()) {
                obstructed++;
            }
        }
        double obstructedFraction = obstructed / (double) n;
        double wetFraction = wetCells / (double) n;
        double meanSlope = deviationSum / (double) n;
        // A median below the baseline counts as a raise of 0, never a negative one.
        int floorRaise = Math.max(0, median - groundLevel);
        // For example, obstructed 0.1, dry ground, mean slope 1.5, raise 2 and distance 5 of
        // radius 10 score 10 + 0 + 3 + 6 + 5 = 24.
        double score = obstructedFraction * 100.0 + wetFraction * 100.0 + meanSlope * 2.0
                + floorRaise * 3.0 + (radiusBlocks > 0 ? (distance / radiusBlocks) * 10.0 : 0.0);
        // All three limits are inclusive.
        boolean acceptable = obstructedFraction <= c.maxObstructed()
                && wetFraction <= c.maxWet()
                && floorRaise <= c.maxRaise();
        return new Result(cx, cz, median, obstructedFraction, wetFraction, score, acceptable, 0);
    }
}
