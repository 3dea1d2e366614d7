/*
 * Loads gun and attachment durability settings from JSON files under the gundb data directory and
 * rebuilds the GunDurabilityRegistry from them. On a resource reload, apply keeps each file's raw
 * JSON text in lastLoaded and then parses the same files. syncPacket wraps that text for clients,
 * and loadFromServer parses it back into JSON and goes through the same load path, so server and
 * client build their definitions from the same sources. load sorts the files, maps each path to a
 * target, turns each JSON object into a GunDurabilityDefinition with defaults for absent keys, and
 * hands the whole list to the registry's replaceAll.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.gun.durability.network.SyncGunDbPacket;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.item.GunTabType;
import com.tacz.guns.api.item.attachment.AttachmentType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;

public final class GunDurabilityConfigLoader extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    /**
     * The only instance, since the constructor is private; syncPacket reads the lastLoaded field
     * of this object.
     */
    public static final GunDurabilityConfigLoader INSTANCE = new GunDurabilityConfigLoader();

    private static final String DIRECTORY = "gundb";
    /**
     * A path starting with this prefix names one gun or attachment, so the gundb file tacz/ak47
     * becomes the id tacz:ak47; every other path is read as a category name.
     */
    private static final String SPECIFIC_PREFIX = "tacz/";
    /**
     * Defaults that parseDefinition uses when a file leaves the matching key out. Only the fouling
     * values are clamped, and JamThreshold is capped at the onset; the others are used as read.
     */
    private static final int DEFAULT_MAX_DURABILITY = 1500;
    private static final float DEFAULT_JAM_CHANCE = 0.2F;
    private static final float DEFAULT_JAM_ONSET = 0.30F;
    private static final float DEFAULT_JAM_THRESHOLD = 0.05F;
    private static final float DEFAULT_JAM_CEILING = 0.35F;
    private static final float DEFAULT_FOULING_PER_SHOT = 2.0F / 3.0F;
    private static final float DEFAULT_FOULING_JAM_MAX = 0.06F;
    private static final float DEFAULT_FOULING_GRACE = 25.0F;

    /**
     * Raw JSON text from the last reload, keyed by file id. It is replaced with an immutable copy
     * in a single volatile write, so a reader on another thread sees either the whole old set or
     * the whole new set.
     */
    private volatile Map<ResourceLocation, String> lastLoaded = Map.of();

    private GunDurabilityConfigLoader() {
        super(GSON, DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Keep the raw sources so they can be synced to clients.
        Map<ResourceLocation, String> raw = new TreeMap<>();
        // toString on a Gson element gives compact JSON text that loadFromServer can parse back
        // with JsonParser.
        jsonMap.forEach((id, json) -> raw.put(id, json.toString()));
        // This is stored before load runs, so the text is kept even if parsing below throws.
        this.lastLoaded = Map.copyOf(raw);
        load(jsonMap);
    }

    /**
     * Builds the client sync packet from the last reload; before any reload it carries an empty
     * map.
     */
    public SyncGunDbPacket syncPacket() {
        return new SyncGunDbPacket(this.lastLoaded);
    }

    /** Re-parses the gundb sources received from the server and loads them. */
    public static void loadFromServer(Map<ResourceLocation, String> raw) {
        Map<ResourceLocation, JsonElement> jsonMap = new TreeMap<>();
        // A string that is not valid JSON makes JsonParser throw here, before load starts, so the
        // registry keeps what it had.
        raw.forEach((id, json) -> jsonMap.put(id, JsonParser.parseString(json)));
        load(jsonMap);
    }

    private static void load(Map<ResourceLocation, JsonElement> jsonMap) {
        // Sorts by namespace, then puts category files before tacz/ specific files, then sorts by
        // path. Within one namespace, a file under tacz/ therefore comes after every category
        // file, whatever their alphabetical order.
        Map<ResourceLocation, JsonElement> sorted = new TreeMap<>(
                Comparator.comparing(ResourceLocation::m_135827_) // namespace
                        .thenComparingInt(path -> path.m_135815_().startsWith(SPECIFIC_PREFIX) ? 1 : 0) // categories first
                        .thenComparing(ResourceLocation::m_135815_));
        sorted.putAll(jsonMap);

        List<GunDurabilityDefinition> loaded = new ArrayList<>();
        for (var entry : sorted.entrySet()) {
            ResourceLocation id = entry.getKey();
            GunDurabilityTarget target = resolveTarget(id);
            // An unknown category name is logged and skipped, and the remaining files still load.
            if (target == null) {
                FokKaosProtocol.LOGGER.warn("Skipping unknown gunDB category file: {}", id);
                continue;
            }
            // getAsJsonObject throws if a file's top level is not an object. Nothing catches that
            // here, so replaceAll is not reached and the registry keeps its earlier definitions.
            loaded.add(parseDefinition(entry.getValue().getAsJsonObject(), target));
        }
        // The registry is replaced only after every file has parsed, never file by file.
        GunDurabilityRegistry.get().replaceAll(loaded);
        FokKaosProtocol.LOGGER.info("Loaded {} gunDB durability definitions", loaded.size());
    }

    /**
     * Gun tab types are tried before attachment types, matching names while ignoring case, so a
     * name found in both enums resolves to the gun category. A name found in neither gives null.
     */
    private static GunDurabilityTarget resolveTarget(ResourceLocation id) {
        String path = id.m_135815_();
        if (path.startsWith(SPECIFIC_PREFIX)) {
            String gunName = path.substring(SPECIFIC_PREFIX.length());
            // The namespace is always tacz, whatever namespace the file came from; the rest of the
            // path after the prefix becomes the id's path.
            return new GunDurabilityTarget.SpecificId(ResourceLocation.fromNamespaceAndPath("tacz", gunName));
        }
        String category = path;
        for (GunTabType tabType : GunTabType.values()) {
            if (tabType.name().equalsIgnoreCase(category)) {
                return new GunDurabilityTarget.GunCategory(tabType);
            }
        }
        for (AttachmentType attachmentType : AttachmentType.values()) {
            if (attachmentType.name().equalsIgnoreCase(category)) {
                return new GunDurabilityTarget.AttachmentCategory(attachmentType);
            }
        }
        return null;
    }

    private static GunDurabilityDefinition parseDefinition(JsonObject json, GunDurabilityTarget target) {
        StatModifierDefinition[] stats = parseStats(json);
        // Each key is read behind a has() check, so an absent key takes its default. A key that is
        // present but has the wrong type makes getAsInt or getAsFloat throw out of load. An absent
        // RepairItem gives Ingredient.f_43901_.
        Ingredient repairItem = json.has("RepairItem") ? parseRepairItem(json.get("RepairItem")) : Ingredient.f_43901_;
        int maxDurability = json.has("MaxDurability")
                ? json.get("MaxDurability").getAsInt()
                : DEFAULT_MAX_DURABILITY;
        int repairCost = json.has("RepairCost") ? json.get("RepairCost").getAsInt() : 0;
        float xpCost = json.has("XpCost") ? json.get("XpCost").getAsFloat() : 0.25F;
        // PreventFiring defaults to false, but Jam defaults to true, so jamming stays on unless a
        // file sets Jam to false.
        boolean preventFiring = json.has("PreventFiring") && json.get("PreventFiring").getAsBoolean();
        boolean jam = !json.has("Jam") || json.get("Jam").getAsBoolean();
        // JamChance is used as read, with no clamping.
        float jamChance = json.has("JamChance") ? json.get("JamChance").getAsFloat() : DEFAULT_JAM_CHANCE;
        // The jam threshold may not exceed the onset.
        float jamOnset = readFloat(json, "JamOnset", DEFAULT_JAM_ONSET);
        // Example: JamOnset 0.2 with JamThreshold 0.3 yields a threshold of 0.2; with JamThreshold
        // 0.1 it stays 0.1.
        float jamThreshold = Math.min(jamOnset, readFloat(json, "JamThreshold", DEFAULT_JAM_THRESHOLD));
        float jamCeiling = readFloat(json, "JamCeiling", DEFAULT_JAM_CEILING);
        // Clamped to [0, 99].
        float foulingGrace = Math.min(99.0F, Math.max(0.0F, readFloat(json, "FoulingGrace", DEFAULT_FOULING_GRACE)));
        // Fouling values are clamped to be non-negative.
        float foulingPerShot = json.has("FoulingPerShot")
                ? Math.max(0.0F, json.get("FoulingPerShot").getAsFloat())
                : DEFAULT_FOULING_PER_SHOT;
        float foulingJamMax = json.has("FoulingJamMax")
                ? Math.max(0.0F, json.get("FoulingJamMax").getAsFloat())
                : DEFAULT_FOULING_JAM_MAX;
        // enabled is always true for a parsed file; only GunDurabilityDefinition.disabled produces
        // false.
        return new GunDurabilityDefinition(true, target, stats, repairItem, maxDurability, repairCost, xpCost,
                preventFiring, jam, jamChance, jamOnset, jamThreshold, jamCeiling, foulingPerShot, foulingJamMax,
                foulingGrace);
    }

    private static float readFloat(JsonObject json, String key, float fallback) {
        return json.has(key) ? json.get(key).getAsFloat() : fallback;
    }

    /**
     * Accepts three shapes: a non-primitive JSON value handed to Forge's CraftingHelper, a string
     * starting with # that names an item tag, or a plain item id string. Any RuntimeException,
     * such as from ResourceLocation.parse on a malformed id, is logged and gives
     * Ingredient.f_43901_, so a bad RepairItem does not stop the file from loading.
     */
    private static Ingredient parseRepairItem(JsonElement element) {
        try {
            if (!element.isJsonPrimitive()) {
                return CraftingHelper.getIngredient(element, false); // forge ingredient JSON, tags included
            }
            String value = element.getAsString();
            if (value.startsWith("#")) {
                return Ingredient.m_204132_(
                        TagKey.m_203882_(Registries.f_256913_, ResourceLocation.parse(value.substring(1))));
            }
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(value));
            // Both null and Items.f_41852_ are treated as an unknown item and fall back to the
            // f_43901_ ingredient.
            if (item == null || item == Items.f_41852_) {
                FokKaosProtocol.LOGGER.warn("gunDB RepairItem names an unknown item: {}", value);
                return Ingredient.f_43901_;
            }
            return Ingredient.m_43929_(item);
        } catch (RuntimeException exception) {
            FokKaosProtocol.LOGGER.warn("gunDB RepairItem could not be read: {}", element, exception);
            return Ingredient.f_43901_;
        }
    }

    /**
     * With no Stats key the result is an empty array, and entries keep their array order. Each
     * entry needs ReductionThreshold and MaxReduction; if either is missing, stat.get returns null
     * and getAsFloat throws, which is not caught here.
     */
    private static StatModifierDefinition[] parseStats(JsonObject json) {
        if (!json.has("Stats")) {
            return new StatModifierDefinition[0];
        }
        JsonArray array = json.getAsJsonArray("Stats");
        StatModifierDefinition[] stats = new StatModifierDefinition[array.size()];
        for (int i = 0; i < array.size(); i++) {
            JsonObject stat = array.get(i).getAsJsonObject();
            stats[i] = new StatModifierDefinition(
                    GunPropertyMapper.parseTypes(stat.get("Type")),
                    stat.get("ReductionThreshold").getAsFloat(),
                    stat.get("MaxReduction").getAsFloat());
        }
        return stats;
    }
}
