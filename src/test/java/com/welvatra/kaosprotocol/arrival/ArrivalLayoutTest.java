/*
 * Tests ArrivalLayout.parse on three kinds of input. The first is a layout whose odd values are
 * clamped or dropped yet stays usable. The second has bad entries that are reported and skipped
 * while the rest survives. The last are inputs the parser rejects as unusable.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ArrivalLayoutTest {

    @Test
    void usable() {
        ArrivalLayout l = ArrivalLayout.parse("""
            {"name": "Camp", "size": [8, 4, 8], "clear": {"above": 100, "margin": -2},
             "palette": {"t": {"block": "minecraft:oak_log", "props": {"axis": "y", "lit": true, "x": {}},
               "special": "lectern", "fallback": {"block": "minecraft:oak_planks"},
               "loot": [{"item": "minecraft:bread", "count": 0}, {"item": "minecraft:apple", "count": 100}]}},
             "blocks": [[0, 0, 0, "t"], [7, 3, 7, "t"]], "markers": {"spawn": [1, 0, 1]}}""");
        assertTrue(l.usable());
        assertEquals(List.of(), l.errors());
        assertEquals("Camp", l.name());
        // Clamped values: clear above 100 comes back as 64 and margin -2 as 0, while fillBelow
        // reads 6 with no value in the JSON.
        assertEquals(List.of(64, 6, 0), List.of(l.clearAbove(), l.fillBelow(), l.margin()));
        ArrivalLayout.Entry t = l.palette().get("t");
        // Props keep strings, turn the boolean into "true" and drop the object-valued x.
        assertEquals(Map.of("axis", "y", "lit", "true"), t.props());
        assertEquals("minecraft:oak_planks", t.fallback().block());
        // Loot counts are clamped: 0 becomes 1 and 100 becomes 64.
        assertEquals(List.of(1, 64), t.loot().stream().map(ArrivalLayout.Loot::count).toList());
        assertEquals(List.of(new ArrivalLayout.Placement(0, 0, 0, "t"), new ArrivalLayout.Placement(7, 3, 7, "t")),
            l.withSpecial("lectern"));
        assertEquals(List.of(), l.withSpecial("bed"));
        assertArrayEquals(new int[] {1, 0, 1}, l.marker("spawn"));
    }

    @Test
    void errorsCollected() {
        // Five wraps give a chain of six entries; the parser keeps deep plus four fallbacks,
        // reports the fifth and drops it.
        String deep = "{\"block\": \"a:b\"}";
        for (int i = 0; i < 5; i++) {
            deep = "{\"block\": \"a:b\", \"fallback\": " + deep + "}";
        }
        ArrivalLayout l = ArrivalLayout.parse("""
            {"size": [8, 4, 8],
             "palette": {"ok": {"block": "minecraft:stone"}, "bad": {"block": "Minecraft:stone"},
               "end": {"block": "minecraft:"}, "deep": %s},
             "blocks": [[0, 0, 0], [0, 0, 0, "bad"], [8, 0, 0, "ok"], ["x", 0, 0, "ok"], [1, 1, 1, "ok"]],
             "markers": {"m": [0, 0, 8]}}""".formatted(deep));
        assertEquals(List.of(
            "palette.bad block id is malformed: Minecraft:stone",
            "palette.end block id is malformed: minecraft:",
            "palette.deep.fallback.fallback.fallback.fallback.fallback fallback chain too deep",
            "blocks[0] must be [x, y, z, key]",
            "blocks[1] uses unknown palette key bad",
            "blocks[2] is outside the footprint: 8,0,0",
            "blocks[3] is malformed",
            "marker m must be [x, y, z] inside the footprint"), l.errors());
        // Only the one valid placement survives, and the layout stays usable because these errors
        // concern single entries.
        assertEquals(List.of(new ArrivalLayout.Placement(1, 1, 1, "ok")), l.placements());
        assertTrue(l.usable());
        ArrivalLayout.Entry e = l.palette().get("deep");
        for (int i = 0; i < 4; i++) {
            e = e.fallback();
        }
        assertNull(e.fallback());
        assertNull(l.marker("m"));
    }

    @Test
    void unusable() {
        // A root that is not an object yields this single error.
        assertEquals(List.of("layout is not a JSON object"), ArrivalLayout.parse("[1]").errors());
        ArrivalLayout l = ArrivalLayout.parse("""
            {"size": [129, 1, 1], "palette": {"ok": {"block": "minecraft:stone"}}, "blocks": [[0, 0, 0, "ok"]]}""");
        // A size of 129 is outside 1..128, which makes the layout unusable and puts even the block
        // at the origin outside the footprint.
        assertFalse(l.usable());
        assertEquals(List.of("size out of range 1..128: 129x1x1", "blocks[0] is outside the footprint: 0,0,0"),
            l.errors());
    }
}
