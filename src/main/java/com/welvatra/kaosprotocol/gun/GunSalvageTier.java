package com.welvatra.kaosprotocol.gun;

/**
 * Salvage tier of a gun at the grindstone; decides which gem it needs.
 */
public enum GunSalvageTier {
    /** Tier 1/2: the default for guns without an explicit tier. */
    TIER_1_2,
    /** Tier 3: rifles. */
    TIER_3,
    /** Heavy/explosive guns — never salvageable. */
    LOOT_ONLY
}
