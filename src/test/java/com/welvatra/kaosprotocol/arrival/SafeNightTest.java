/*
 * Tests SafeNight's pure helpers with plain numbers and no server: inside checks whether a point
 * is in the zone, and ticksLeft and protects check the night clock.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SafeNightTest {

    @Test
    void zone() {
        // A point at 5.5 against radius 5 is inside, -4.6 is outside, a radius of 0 holds nothing,
        // and a very large radius still works.
        assertTrue(SafeNight.inside(0, 0, 5.5, 0.5, 5));
        assertFalse(SafeNight.inside(0, 0, -4.6, 0.5, 5));
        assertFalse(SafeNight.inside(0, 0, 0.5, 0.5, 0));
        assertTrue(SafeNight.inside(0, 0, 50000.5, 0.5, 50000));
    }

    @Test
    void clock() {
        // Results match start + length - now, capped at length and floored at 0: 50 + 100 - 120 =
        // 30, the early case gives 140 and is capped at 100, and a late time gives 0.
        assertEquals(30, SafeNight.ticksLeft(50, 120, 100));
        assertEquals(100, SafeNight.ticksLeft(50, 10, 100));
        assertEquals(0, SafeNight.ticksLeft(50, 500, 100));
        // A start of -1 or a length of 0 leaves no time at all.
        assertEquals(0, SafeNight.ticksLeft(-1, 0, 100));
        assertEquals(0, SafeNight.ticksLeft(0, 0, 0));
        // With a start of 50 and a length of 100, tick 149 is protected and tick 150 is not, so
        // the end is exclusive.
        assertTrue(SafeNight.protects(0, 0, 50, 149, 100, 5, 1, 1));
        assertFalse(SafeNight.protects(0, 0, 50, 150, 100, 5, 1, 1));
    }
}
