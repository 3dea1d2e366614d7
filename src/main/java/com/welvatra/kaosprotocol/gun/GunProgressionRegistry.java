package com.welvatra.kaosprotocol.gun;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Hardcoded salvage-tier assignment for known TaCZ gun ids.
 *
 * <p>Unknown ids fall back to {@link GunSalvageTier#TIER_1_2}, regardless of the
 * gun's actual class. Add a new entry here whenever a gun should get a different tier.</p>
 */
public final class GunProgressionRegistry {

    /** The gun that is always craftable, regardless of the player's unlocks. */
    public static final ResourceLocation GLOCK_ID =
        new ResourceLocation("tacz", "glock_17");

    // Rifles and precision rifles.
    private static final Set<String> TIER_3_GUNS = Set.of(
        "ak47",
        "m4a1",
        "m16a1",
        "m16a4",
        "scar_l",
        "scar_h",
        "hk416d",
        "g36k",
        "aug",
        "fn_fal",
        "hk_g3",
        "kar98",
        "m700",
        "mk14",
        "lonetrail",
        "qbz_191"
    );

    // Heavy and explosive guns: never salvageable.
    private static final Set<String> LOOT_ONLY_GUNS = Set.of(
        "m249",
        "rpg7",
        "ai_awp",
        "m107",
        "minigun", "m95", "fn_evolys", "m320"
    );

    /** {@code tacz:}-namespaced gun id → tier, built from the two lists above. */
    private static final Map<ResourceLocation, GunSalvageTier> TIERS = new HashMap<>();

    static {
        // Tier 3 entries go in first.
        for (String g : TIER_3_GUNS) TIERS.put(new ResourceLocation("tacz", g), GunSalvageTier.TIER_3);
        // Loot-only goes in second, so an id present in both sets ends up LOOT_ONLY.
        for (String g : LOOT_ONLY_GUNS) TIERS.put(new ResourceLocation("tacz", g), GunSalvageTier.LOOT_ONLY);
    }

    private GunProgressionRegistry() {}

    /** Unknown ids default to {@link GunSalvageTier#TIER_1_2}. */
    public static GunSalvageTier tierFor(ResourceLocation gunId) {
        // Lookup is by full ResourceLocation, so any id outside the tacz namespace always gets the
        // default tier.
        return TIERS.getOrDefault(gunId, GunSalvageTier.TIER_1_2);
    }

    public static boolean isAlwaysCraftable(ResourceLocation gunId) {
        // Exact match on tacz:glock_17 only.
        return GLOCK_ID.equals(gunId);
    }

    /** Loot-only guns can never be grindstone-salvaged or crafted. */
    public static boolean isLootOnly(ResourceLocation gunId) {
        // Unknown ids are never loot-only, since they fall back to TIER_1_2.
        return tierFor(gunId) == GunSalvageTier.LOOT_ONLY;
    }

    /** Every gun id with an explicit tier entry (Tier 3 and loot-only). Ids that only
     * fall back to the default tier are NOT included. */
    public static Set<ResourceLocation> knownGunIds() {
        return TIERS.keySet();
    }
}
