package com.welvatra.kaosprotocol.gun.quality;

import com.welvatra.kaosprotocol.config.KaosConfig;

import net.minecraft.world.item.ItemStack;

/**
 * Stat multipliers for each part tier, read from the KAOS config.
 */
public final class GunQualityStats {

    private GunQualityStats() {
    }

    /** Overall level: the worst part sets the damage multiplier. */
    public static float damage(GunQuality overall) {
        // Takes the overall tier, not a single part. The ordinal picks the entry from the
        // configured list, falling back to the default list.
        return KaosConfig.qualityValue(KaosConfig.QUALITY_DAMAGE,
                KaosConfig.DEFAULT_QUALITY_DAMAGE, overall.ordinal());
    }

    /** Barrel: headshot multiplier. */
    public static float headshot(GunQuality barrel) {
        return KaosConfig.qualityValue(KaosConfig.QUALITY_BARREL_HEADSHOT,
                KaosConfig.DEFAULT_QUALITY_BARREL_HEADSHOT, barrel.ordinal());
    }

    public static float range(GunQuality barrel) {
        return KaosConfig.qualityValue(KaosConfig.QUALITY_BARREL_RANGE,
                KaosConfig.DEFAULT_QUALITY_BARREL_RANGE, barrel.ordinal());
    }

    /** Action: fire rate multiplier. */
    public static float fireRate(GunQuality action) {
        return KaosConfig.qualityValue(KaosConfig.QUALITY_ACTION_FIRE_RATE,
                KaosConfig.DEFAULT_QUALITY_ACTION_FIRE_RATE, action.ordinal());
    }

    public static float reloadTime(GunQuality action) {
        return KaosConfig.qualityValue(KaosConfig.QUALITY_ACTION_RELOAD_TIME,
                KaosConfig.DEFAULT_QUALITY_ACTION_RELOAD_TIME, action.ordinal());
    }

    /** Frame: spread multiplier. */
    public static float spread(GunQuality frame) {
        return KaosConfig.qualityValue(KaosConfig.QUALITY_FRAME_SPREAD,
                KaosConfig.DEFAULT_QUALITY_FRAME_SPREAD, frame.ordinal());
    }

    public static float recoil(GunQuality frame) {
        return KaosConfig.qualityValue(KaosConfig.QUALITY_FRAME_RECOIL,
                KaosConfig.DEFAULT_QUALITY_FRAME_RECOIL, frame.ordinal());
    }

    /** The gun's overall damage multiplier; 1.0 for anything not using its parts. */
    public static float damageFor(ItemStack gun) {
        // A value of 1.0 is the neutral multiplier. It is used when the feature is off or the gun
        // has no known category, so callers can multiply unconditionally.
        return scaled(gun) ? damage(GunQualityData.overall(gun)) : 1.0f;
    }

    /** The barrel's headshot multiplier; 1.0 for anything not using its parts. */
    public static float headshotFor(ItemStack gun) {
        return scaled(gun) ? headshot(GunQualityData.get(gun, GunPart.BARREL)) : 1.0f;
    }

    private static boolean scaled(ItemStack gun) {
        // This is the same gate the attachment handler applies, so these direct lookups agree with
        // the stat scaling.
        return KaosConfig.gunQualityEnabled() && GunQualityData.hasQuality(gun);
    }

    /** The action's reload time multiplier; 1.0 for anything not using its parts. */
    public static float reloadTimeFor(ItemStack gun) {
        return scaled(gun) ? reloadTime(GunQualityData.get(gun, GunPart.ACTION)) : 1.0f;
    }
}
