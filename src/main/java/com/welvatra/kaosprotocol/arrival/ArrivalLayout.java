/*
 * Turns an arrival layout JSON string into a read-only, validated model through the static parse
 * method, the only way an instance is made. The private readers run in a fixed order. Size comes
 * first because inside() needs the sizes to bounds-check blocks and markers, and the palette comes
 * before the blocks because each block row must name a palette key that is already present. Most
 * bad input is recorded in the errors list and that item is skipped, so a layout can be partly
 * filled. Callers should check usable() and errors() before building from it.
 */
package com.welvatra.kaosprotocol.arrival;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parsed form of an arrival layout - a prefab settlement described as
 * JSON.
 *
 * <p>This class is Minecraft-free: it parses and validates and knows nothing
 * about blocks, chunks, or worlds.
 *
 * <p>Tolerant: a bad block id, a malformed marker, or an out-of-range size is
 * collected into {@link #errors()} rather than thrown.
 */
public final class ArrivalLayout {

    /** Largest allowed footprint along each axis. */
    private static final int MAX_SIZE = 128;
    /**
     * Defaults used when the clear object or one of its fields is missing or unreadable; readClear
     * clamps supplied values to 0..64, 0..32 and 0..16 respectively.
     */
    public static final int DEFAULT_CLEAR_ABOVE = 16;
    public static final int DEFAULT_FILL_BELOW = 6;
    public static final int DEFAULT_MARGIN = 3;

    /** One palette entry's block, with its optional fallback. */
    public record Entry(
        String block,
        Map<String, String> props,
        Entry fallback,
        String special,
        List<Loot> loot
    ) {
    }

    /** One chest/barrel slot. */
    public record Loot(String item, int count, Loot fallback) {
    }

    /** One block of the footprint: coordinates plus its palette key. */
    public record Placement(int x, int y, int z, String key) {
    }

    /**
     * Kept unless the root has a primitive "name"; a number there is stored as its string form.
     */
    private String name = "FOB Kaos";
    /**
     * The three sizes stay 0 when size is missing or out of range, so inside() rejects every block
     * and marker and usable() returns false.
     */
    private int sizeX;
    private int sizeY;
    private int sizeZ;
    private int clearAbove = DEFAULT_CLEAR_ABOVE;
    private int fillBelow = DEFAULT_FILL_BELOW;
    private int margin = DEFAULT_MARGIN;
    private String fillBlock = "minecraft:dirt";
    private String groundBlock = "minecraft:coarse_dirt";
    /**
     * Insertion-ordered, so iteration follows the JSON key order; only entries that parsed are
     * present.
     */
    private final Map<String, Entry> palette = new LinkedHashMap<>();
    /**
     * Filled in blocks-array order; two rows at the same coordinates are both kept.
     */
    private final List<Placement> placements = new ArrayList<>();
    private final Map<String, int[]> markers = new LinkedHashMap<>();
    private final List<String> errors = new ArrayList<>();

    /**
     * Private, so parse is the only factory.
     */
    private ArrivalLayout() {
    }

    public String name() {
        return name;
    }

    public int sizeX() {
        return sizeX;
    }

    public int sizeY() {
        return sizeY;
    }

    public int sizeZ() {
        return sizeZ;
    }

    public int clearAbove() {
        return clearAbove;
    }

    public int fillBelow() {
        return fillBelow;
    }

    public int margin() {
        return margin;
    }

    public String fillBlock() {
        return fillBlock;
    }

    public String groundBlock() {
        return groundBlock;
    }

    public Map<String, Entry> palette() {
        return Collections.unmodifiableMap(palette);
    }

    public List<Placement> placements() {
        return Collections.unmodifiableList(placements);
    }

    /** The marker at {@code id}, or null. Returns a defensive copy. */
    public int[] marker(String id) {
        int[] at = markers.get(id);
        // Cloned so a caller editing the returned array cannot move the stored marker.
        return at == null ? null : at.clone();
    }

    public Map<String, int[]> markers() {
        return Collections.unmodifiableMap(markers);
    }

    public List<String> errors() {
        return Collections.unmodifiableList(errors);
    }

    public boolean usable() {
        // sizeY is not tested here, but any placement implies sizeY > 0 because inside() requires
        // y < sizeY.
        return sizeX > 0 && sizeZ > 0 && !placements.isEmpty();
    }

    /**
     * Every placement whose palette entry carries {@code special}.
     */
    public List<Placement> withSpecial(String special) {
        // Linear scan returning a new mutable list in placement order; the match on special is an
        // exact, case-sensitive equals.
        List<Placement> found = new ArrayList<>();
        for (Placement placement : placements) {
            Entry entry = palette.get(placement.key());
            if (entry != null && special.equals(entry.special())) {
                found.add(placement);
            }
        }
        return found;
    }

    public static ArrivalLayout parse(String json) {
        ArrivalLayout layout = new ArrivalLayout();
        JsonObject root;
        // Gson syntax errors are RuntimeExceptions, so they are caught here and reported as one
        // error instead of escaping parse.
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                layout.errors.add("layout is not a JSON object");
                return layout;
            }
            root = element.getAsJsonObject();
        } catch (RuntimeException e) {
            layout.errors.add("layout is not valid JSON: " + e.getMessage());
            return layout;
        }

        if (root.has("name") && root.get("name").isJsonPrimitive()) {
            layout.name = root.get("name").getAsString();
        }

        // The order of these calls matters; moving readBlocks or readMarkers before readSize would
        // reject every coordinate, and moving readBlocks before readPalette would reject every
        // key.
        layout.readSize(root);
        layout.readClear(root);
        layout.readPalette(root);
        layout.readBlocks(root);
        layout.readMarkers(root);
        return layout;
    }

    private void readSize(JsonObject root) {
        // Needs exactly three integers; a bad size is rejected outright rather than clamped. For
        // example [16, 8, 16] is accepted, while [0, 8, 16] and [200, 8, 16] each add an error and
        // leave all sizes at 0.
        int[] size = ints(root.get("size"), 3);
        if (size == null) {
            errors.add("size must be [x, y, z]");
            return;
        }
        if (size[0] < 1 || size[1] < 1 || size[2] < 1
            || size[0] > MAX_SIZE || size[1] > MAX_SIZE || size[2] > MAX_SIZE) {
            errors.add("size out of range 1.." + MAX_SIZE + ": "
                + size[0] + "x" + size[1] + "x" + size[2]);
            return;
        }
        sizeX = size[0];
        sizeY = size[1];
        sizeZ = size[2];
    }

    private void readClear(JsonObject root) {
        // The clear section is optional, so its absence adds no error.
        if (!root.has("clear") || !root.get("clear").isJsonObject()) {
            return;
        }
        JsonObject clear = root.getAsJsonObject("clear");
        // For example, an above of 100 becomes 64, -5 becomes 0, and "abc" keeps the current
        // default of 16.
        clearAbove = clampedInt(clear, "above", clearAbove, 0, 64);
        fillBelow = clampedInt(clear, "fillBelow", fillBelow, 0, 32);
        margin = clampedInt(clear, "margin", margin, 0, 16);
        if (clear.has("fill") && clear.get("fill").isJsonPrimitive()) {
            fillBlock = clear.get("fill").getAsString();
        }
        if (clear.has("ground") && clear.get("ground").isJsonPrimitive()) {
            groundBlock = clear.get("ground").getAsString();
        }
    }

    private void readPalette(JsonObject root) {
        if (!root.has("palette") || !root.get("palette").isJsonObject()) {
            // Leaves the palette empty, so readBlocks will then report every row as using an
            // unknown key.
            errors.add("palette missing");
            return;
        }
        for (Map.Entry<String, JsonElement> row : root.getAsJsonObject("palette").entrySet()) {
            // The where string, such as palette.wall, prefixes every error from this entry and its
            // nested fallbacks.
            Entry entry = entry(row.getValue(), "palette." + row.getKey(), 0);
            if (entry != null) {
                palette.put(row.getKey(), entry);
            }
        }
    }

    private Entry entry(JsonElement element, String where, int depth) {
        // The object check runs before the depth check, so a too-deep fallback that is not an
        // object is reported as not an object.
        if (element == null || !element.isJsonObject()) {
            errors.add(where + " is not an object");
            return null;
        }
        // Top-level entries start at depth 0, so up to four nested fallbacks are accepted and a
        // fifth is rejected.
        if (depth > 4) {
            errors.add(where + " fallback chain too deep");
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        if (!object.has("block") || !object.get("block").isJsonPrimitive()) {
            errors.add(where + " has no block");
            return null;
        }
        String block = object.get("block").getAsString();
        if (!validId(block)) {
            errors.add(where + " block id is malformed: " + block);
            return null;
        }

        Map<String, String> props = new LinkedHashMap<>();
        if (object.has("props") && object.get("props").isJsonObject()) {
            for (Map.Entry<String, JsonElement> prop : object.getAsJsonObject("props").entrySet()) {
                // Numbers and booleans are kept as their string form; nested objects or arrays are
                // dropped without an error.
                if (prop.getValue().isJsonPrimitive()) {
                    props.put(prop.getKey(), prop.getValue().getAsString());
                }
            }
        }

        Entry fallback = null;
        // A fallback that is not an object is ignored silently. A rejected fallback leaves this
        // field null, but the parent entry is still kept.
        if (object.has("fallback") && object.get("fallback").isJsonObject()) {
            fallback = entry(object.get("fallback"), where + ".fallback", depth + 1);
        }

        String special = object.has("special") && object.get("special").isJsonPrimitive()
            ? object.get("special").getAsString() : null;

        List<Loot> loot = new ArrayList<>();
        if (object.has("loot") && object.get("loot").isJsonArray()) {
            JsonArray rows = object.getAsJsonArray("loot");
            for (int i = 0; i < rows.size(); i++) {
                // Each loot row is parsed on its own, so one bad row adds an error and is dropped
                // while the others remain.
                Loot stack = loot(rows.get(i), where + ".loot[" + i + "]", 0);
                if (stack != null) {
                    loot.add(stack);
                }
            }
        }
        return new Entry(block, Collections.unmodifiableMap(props), fallback, special,
            Collections.unmodifiableList(loot));
    }

    private Loot loot(JsonElement element, String where, int depth) {
        // The same depth limit as entry, but exceeding it is reported with the generic
        // not-a-loot-object message.
        if (element == null || !element.isJsonObject() || depth > 4) {
            errors.add(where + " is not a loot object");
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        if (!object.has("item") || !object.get("item").isJsonPrimitive()
            || !validId(object.get("item").getAsString())) {
            errors.add(where + " has no valid item");
            return null;
        }
        // A missing count defaults to 1, and supplied counts are clamped to 1..64; for example, 0
        // becomes 1 and 100 becomes 64.
        int count = clampedInt(object, "count", 1, 1, 64);
        Loot fallback = null;
        if (object.has("fallback") && object.get("fallback").isJsonObject()) {
            fallback = loot(object.get("fallback"), where + ".fallback", depth + 1);
        }
        return new Loot(object.get("item").getAsString(), count, fallback);
    }

    private void readBlocks(JsonObject root) {
        if (!root.has("blocks") || !root.get("blocks").isJsonArray()) {
            errors.add("blocks missing");
            return;
        }
        JsonArray rows = root.getAsJsonArray("blocks");
        for (int i = 0; i < rows.size(); i++) {
            JsonElement row = rows.get(i);
            // Each row must be a four-element array; anything else is skipped with an error naming
            // its index.
            if (!row.isJsonArray() || row.getAsJsonArray().size() != 4) {
                errors.add("blocks[" + i + "] must be [x, y, z, key]");
                continue;
            }
            JsonArray cell = row.getAsJsonArray();
            int x;
            int y;
            int z;
            String key;
            try {
                // Any element that cannot be read as an int or a string throws here, which skips
                // only this row.
                x = cell.get(0).getAsInt();
                y = cell.get(1).getAsInt();
                z = cell.get(2).getAsInt();
                key = cell.get(3).getAsString();
            } catch (RuntimeException e) {
                errors.add("blocks[" + i + "] is malformed");
                continue;
            }
            // The palette key is checked before the bounds, so a row that fails both reports only
            // the unknown key.
            if (!palette.containsKey(key)) {
                errors.add("blocks[" + i + "] uses unknown palette key " + key);
                continue;
            }
            if (!inside(x, y, z)) {
                errors.add("blocks[" + i + "] is outside the footprint: " + x + "," + y + "," + z);
                continue;
            }
            placements.add(new Placement(x, y, z, key));
        }
    }

    private void readMarkers(JsonObject root) {
        if (!root.has("markers") || !root.get("markers").isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> row : root.getAsJsonObject("markers").entrySet()) {
            int[] at = ints(row.getValue(), 3);
            // Markers must be three integers inside the footprint; a bad marker is skipped, and
            // the markers section itself is optional.
            if (at == null || !inside(at[0], at[1], at[2])) {
                errors.add("marker " + row.getKey() + " must be [x, y, z] inside the footprint");
                continue;
            }
            markers.put(row.getKey(), at);
        }
    }

    private boolean inside(int x, int y, int z) {
        // Zero-based and half-open: for size 16x8x16, valid x and z are 0..15 and valid y is 0..7.
        return x >= 0 && z >= 0 && y >= 0 && x < sizeX && y < sizeY && z < sizeZ;
    }

    private static int clampedInt(JsonObject object, String key, int fallback, int min, int max) {
        // A missing, non-primitive or unparseable value returns fallback as given, without
        // clamping it.
        if (!object.has(key) || !object.get(key).isJsonPrimitive()) {
            return fallback;
        }
        try {
            return Math.max(min, Math.min(max, object.get(key).getAsInt()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int[] ints(JsonElement element, int length) {
        // Returns null when the element is not an array, has the wrong length, or contains any
        // element that getAsInt rejects.
        if (element == null || !element.isJsonArray() || element.getAsJsonArray().size() != length) {
            return null;
        }
        int[] out = new int[length];
        try {
            for (int i = 0; i < length; i++) {
                out[i] = element.getAsJsonArray().get(i).getAsInt();
            }
        } catch (RuntimeException e) {
            return null;
        }
        return out;
    }

    /**
     * Strict {@code namespace:path} shape: one colon, lowercase letters,
     * digits, {@code _ - .}, and {@code /} only in the path.
     */
    static boolean validId(String id) {
        int colon = id.indexOf(':');
        // Rejects a missing colon (indexOf gives -1, including for an empty id), a leading colon,
        // more than one colon, and a trailing colon.
        if (colon <= 0 || colon != id.lastIndexOf(':') || colon == id.length() - 1) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            // For example, minecraft:oak_planks passes, minecraft:Stone fails on the uppercase
            // letter, and foo/bar:baz fails because the slash comes before the colon.
            boolean ok = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_'
                || c == '-' || c == '.' || c == ':' || (c == '/' && i > colon);
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
