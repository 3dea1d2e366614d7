package com.welvatra.kaosprotocol.gun.durability;

/** Shared durability arithmetic for the wear, jam and stat code. */
final class DurabilityMath {

    private DurabilityMath() {
    }

    /**
     * Share of durability left, clamped to 0..1. A max of 0 or less means nothing can wear, so it
     * counts as 1.
     */
    static float remainingFraction(int damage, int maxDamage) {
        if (maxDamage <= 0) {
            return 1.0F;
        }
        return Math.min(1.0F, Math.max(0.0F, 1.0F - (float) damage / maxDamage));
    }

    /**
     * Maps value linearly from fromMin..fromMax onto toMin..toMax, unclamped. An empty source range
     * gives toMin.
     */
    static float remap(float value, float fromMin, float fromMax, float toMin, float toMax) {
        if (fromMax == fromMin) {
            return toMin;
        }
        return toMin + (value - fromMin) * (toMax - toMin) / (fromMax - fromMin);
    }
}
