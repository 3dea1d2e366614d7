package com.welvatra.kaosprotocol.arrival;

/**
 * The first day's four jobs, each tracked as one bit of a completion mask.
 */
public enum FirstDayJob {
    /**
     * Bits follow declaration order: TORCH 1, MEAL 2, SLEEP 4, BAG 8. Reordering changes the
     * meaning of stored masks.
     */
    TORCH("torch"),
    MEAL("meal"),
    SLEEP("sleep"),
    BAG("bag");

    private final String id;

    FirstDayJob(String id) {
        this.id = id;
    }

    /** The job's string id. */
    public String id() {
        return id;
    }

    /** This job's bit in the completion mask. */
    public int bit() {
        return 1 << ordinal();
    }

    public boolean isDone(int mask) {
        return (mask & bit()) != 0;
    }

    public int complete(int mask) {
        return mask | bit();
    }

    public static int countDone(int mask) {
        int done = 0;
        for (FirstDayJob job : values()) {
            if (job.isDone(mask)) {
                done++;
            }
        }
        return done;
    }

    /**
     * Bits beyond the four jobs are ignored, e.g. 31 counts as all done.
     */
    public static boolean allDone(int mask) {
        return countDone(mask) == values().length;
    }

    /** Drops any bit that belongs to no job. */
    public static int sanitize(int mask) {
        int clean = 0;
        for (FirstDayJob job : values()) {
            if (job.isDone(mask)) {
                clean = job.complete(clean);
            }
        }
        return clean;
    }

    /**
     * Matching is case-sensitive. Unknown or null ids give null.
     */
    public static FirstDayJob byId(String id) {
        for (FirstDayJob job : values()) {
            if (job.id.equals(id)) {
                return job;
            }
        }
        return null;
    }
}
