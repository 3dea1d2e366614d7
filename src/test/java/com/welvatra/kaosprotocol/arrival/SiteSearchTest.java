package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SiteSearchTest {

    // 9x9 grid at height 1 with x 6..8 at 0 (lower quartile 0, median 1). Five centres lie in the
    // radius-3 circle: (4,4) is dry but raised by one, (7,4) is dry and flat but for one cell at -1,
    // the other three are wet.
    @Test
    void find() {
        int[][] ground = new int[9][9];
        boolean[][] wet = new boolean[9][9];
        for (int x = 0; x < 9; x++) {
            for (int z = 0; z < 9; z++) {
                ground[x][z] = x < 6 ? 1 : 0;
                wet[x][z] = x < 3 || z < 3 || z > 5;
            }
        }
        ground[8][5] = -1;
        SiteSearch.Criteria c = new SiteSearch.Criteria(3, 3, 3, 0.0, 0.0, 1, 0);
        assertEquals(new SiteSearch.Result(7, 4, 0, 0.0, 0.0, 10 + 2 / 9.0, true, 5),
            SiteSearch.find(ground, wet, 4, 4, 3, c));
        wet[7][4] = true;
        assertEquals(new SiteSearch.Result(4, 4, 1, 0.0, 0.0, 3.0, false, 5),
            SiteSearch.find(ground, wet, 4, 4, 3, c));
        assertNull(SiteSearch.find(new int[0][], new boolean[0][], 0, 0, 3, c));
    }
}
