/*
 * Turns a remaining-durability fraction into per-property multipliers. For each stat modifier,
 * nothing changes while the fraction is above its reductionThreshold. At or below the threshold, a
 * wear value is remapped, clamped and capped by maxReduction, and the result is multiplied into
 * the caller's map.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.tacz.guns.api.GunProperty;

import java.util.HashMap;
import java.util.Map;

public final class StatDegradationService {

    private StatDegradationService() {
    }

    public static void applyDefinition(GunDurabilityDefinition definition, float remainingFraction, Map<GunProperty<?>, Float> multipliers) {
        if (definition == null) {
            return;
        }

        for (StatModifierDefinition stat : definition.statModifiers()) {
            applyStatModifier(stat, remainingFraction, multipliers);
        }
    }

    private static void applyStatModifier(StatModifierDefinition stat, float remainingFraction, Map<GunProperty<?>, Float> multipliers) {
        if (remainingFraction > stat.reductionThreshold()) {
            return;
        }

        float wearFraction = DurabilityMath.remap(
                remainingFraction,
                0.0F,
                stat.reductionThreshold(),
                1.0F,
                0.0F
        );

        wearFraction = Math.min(1.0F, Math.max(0.0F, wearFraction));
        // The multiplier never drops below 1 - maxReduction: wear 0.8 with a maxReduction of 0.5
        // gives 0.5.
        float multiplier = 1.0F - Math.min(wearFraction, stat.maxReduction());

        for (GunProperty<?> property : stat.types()) {
            // merge multiplies, so two modifiers that each give 0.8 for the same property combine
            // to 0.64.
            multipliers.merge(property, multiplier, (left, right) -> left * right);
        }
    }

    public static HashMap<GunProperty<?>, Float> emptyMultiplierMap() {
        return new HashMap<>();
    }
}
