package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.config.KaosConfig;

import net.minecraft.world.item.ItemStack;

/**
 * FoK's own jam math (wear + fouling terms). Side effects stay with callers: wear is read live from the gun
 * stack and fouling is read from {@code FoulingState}.
 */
public final class FokJamService {
	private FokJamService() {
	}

	/** Current total jam chance (0..ceiling) for this gun, combining wear and fouling, or 0 if not configured/enabled. */
	public static float calculateJamChance(ItemStack stack, GunDurabilityDefinition config) {
		if (!jams(config)) return 0.0F;
		// The sum is capped at jamCeiling. Example: wear 0.10 plus fouling 0.15 with a ceiling of
		// 0.2 gives 0.2.
		return Math.min(config.jamCeiling(), wearTerm(stack, config) + foulingTerm(stack, config));
	}

	/** Wear term: 0 at or above onset, full jamChance at or below threshold, linear ramp in between. */
	public static float wearTerm(ItemStack stack, GunDurabilityDefinition config) {
		if (!jams(config)) return 0.0F;
		float remaining = DurabilityMath.remainingFraction(stack.m_41773_(), stack.m_41776_());
		float onset = config.jamOnset();
		float threshold = config.jamThreshold();
		if (remaining >= onset) return 0.0F;
		// The onset <= threshold check also keeps the ramp below from dividing by zero or a
		// negative number.
		if (remaining <= threshold || onset <= threshold) return config.jamChance();
		// Example: jamChance 0.3, onset 0.5, threshold 0.1 and remaining 0.3 give 0.3 * 0.2 / 0.4
		// = 0.15.
		return config.jamChance() * (onset - remaining) / (onset - threshold);
	}

	/** Fouling term: 0 at or below the grace fouling level, then ramps quadratically to foulingJamMax at fouling 100. */
	public static float foulingTerm(ItemStack stack, GunDurabilityDefinition config) {
		if (!jams(config)) return 0.0F;
		float grace = config.foulingGrace();
		float fouling = FoulingState.get(stack);
		if (fouling <= grace) return 0.0F;
		// Reaching this line means grace < fouling <= 100, so the divisor is positive. Example:
		// grace 20 and fouling 60 give progress 0.5, a quarter of foulingJamMax.
		float progress = (fouling - grace) / (FoulingState.MAX - grace);
		return config.foulingJamMax() * progress * progress;
	}

	private static boolean jams(GunDurabilityDefinition config) {
		return config != null && config.jam() && KaosConfig.realism();
	}
}
