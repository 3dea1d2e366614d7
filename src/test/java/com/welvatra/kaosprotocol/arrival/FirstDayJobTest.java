/*
 * Checks FirstDayJob's bit arithmetic on sample masks, and its id lookup, which matches only the
 * lowercase id and returns null for null.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FirstDayJobTest {

    @Test
    void masks() {
        assertEquals(1, FirstDayJob.TORCH.bit());
        assertEquals(8, FirstDayJob.BAG.bit());
        // MEAL then SLEEP sets bits 2 and 4, which gives 6.
        int mask = FirstDayJob.SLEEP.complete(FirstDayJob.MEAL.complete(0));
        assertEquals(6, mask);
        assertTrue(FirstDayJob.MEAL.isDone(mask));
        assertFalse(FirstDayJob.TORCH.isDone(mask));
        assertEquals(2, FirstDayJob.countDone(mask | 16));
        assertFalse(FirstDayJob.allDone(23));
        assertTrue(FirstDayJob.allDone(31));
        assertEquals(5, FirstDayJob.sanitize(0xF5));
    }

    @Test
    void byId() {
        assertEquals(FirstDayJob.MEAL, FirstDayJob.byId("meal"));
        assertNull(FirstDayJob.byId("MEAL"));
        assertNull(FirstDayJob.byId(null));
    }
}
