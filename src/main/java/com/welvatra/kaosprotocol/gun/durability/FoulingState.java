package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.SuppressedFire;
import com.welvatra.kaosprotocol.gun.TaczGunHelper;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * FoK's Fouling stat: accrues per round fired (realism mode only, jamming definitions with foulingPerShot > 0)
 * and feeds the jam system. Reaching 100 ({@link #MAX}) means fired rounds do not advance it further.
 * Cleaning sets it back to 0 and gives some repair, proportional to how fouled the gun was.
 */
public final class FoulingState {
	public static final float MAX = 100.0F;
	private static final float WARN_DIRTY = 50.0F;
	private static final float WARN_FOULED = 85.0F;

	private FoulingState() {
	}

	/** Current Fouling of a gun, 0..100 (0 when the tag is absent). */
	public static float get(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// Stored values outside 0..100 are clamped on read.
		return tag != null && tag.m_128441_(DurabilityTags.FOULING) ? Math.min(MAX, Math.max(0.0F, tag.m_128457_(DurabilityTags.FOULING))) : 0.0F;
	}

	/** Sets the Fouling value directly (clamped to 0..100), clearing the tag entirely at 0. */
	public static void set(ItemStack stack, float fouling) {
		float clamped = Math.max(0.0F, Math.min(MAX, fouling));
		if (clamped <= 0.0F) {
			// At zero the key is removed instead of stored, and no tag is created just to remove
			// it.
			if (stack.m_41782_()) stack.m_41783_().m_128473_(DurabilityTags.FOULING);
			return;
		}
		stack.m_41784_().m_128350_(DurabilityTags.FOULING, clamped);
	}

	/** True if this is a gun whose Fouling is above zero (eligible for cleaning, worth one tooltip line). */
	public static boolean isFouledGun(ItemStack stack) {
		return stack.m_41720_() instanceof ModernKineticGunItem && get(stack) > 0.0F;
	}

	/** Adds one round worth of Fouling. No-op when the definition doesn't jam, not in realism mode or foulingPerShot is not positive. */
	public static void accumulate(ItemStack stack, GunDurabilityDefinition config, @Nullable ServerPlayer owner) {
		if (!config.jam() || config.foulingPerShot() <= 0.0F || !KaosConfig.realism()) return;
		float current = get(stack);
		// At the max, nothing is written and no warning is sent.
		if (current >= MAX) return;
		/* Per-shot Fouling scales by the gun's suppressed-fire fouling factor. */
		float next = Math.min(MAX, current + config.foulingPerShot() * SuppressedFire.foulingFactor(stack));
		// Example: 48 plus 4 per shot with a factor of 1 gives 52, which crosses 50 and sends the
		// dirty warning.
		stack.m_41784_().m_128350_(DurabilityTags.FOULING, next);
		if (owner != null) warnOnCrossing(owner, stack, current, next);
	}

	/** Warns when a shot crosses the dirty or fouled threshold; the fouled warning takes precedence. */
	private static void warnOnCrossing(ServerPlayer owner, ItemStack stack, float before, float after) {
		String key = null;
		// A single shot that crosses both 50 and 85 sends only the fouled message.
		if (before < WARN_FOULED && after >= WARN_FOULED) key = "message.fok_kaos_protocol.fouling.fouled";
		else if (before < WARN_DIRTY && after >= WARN_DIRTY) key = "message.fok_kaos_protocol.fouling.dirty";
		if (key != null) owner.m_5661_(Component.m_237110_(key, stack.m_41786_()), true);
	}

	public record Cleaned(float fouling, int repaired) {}

	/**
	 * Cleans the gun: Fouling clears, and repair is given — proportional to the degree fouled
	 * ({@code cleaningRepairFraction * fouling%} of max durability). Heavy weapons are never repaired by cleaning
	 * (only Fouling clears). Returns what was cleaned, or null when not a fouled gun.
	 */
	@Nullable
	public static Cleaned clean(ItemStack stack) {
		if (!isFouledGun(stack)) return null;
		float fouling = get(stack);
		// The tag is known to exist because isFouledGun required Fouling above zero.
		stack.m_41783_().m_128473_(DurabilityTags.FOULING);
		int repaired = 0;
		if (stack.m_41763_() && stack.m_41773_() > 0 && !TaczGunHelper.isHeavy(stack)) {
			// Example: a repair fraction of 0.5 and fouling of 60 give a share of 0.3. With
			// m_41776_ at 200 that floors to 60, capped by the current m_41773_ value.
			double share = KaosConfig.cleaningRepairFraction() * fouling / MAX;
			repaired = Math.min(stack.m_41773_(), (int) Math.floor(stack.m_41776_() * share));
			if (repaired > 0) stack.m_41721_(stack.m_41773_() - repaired);
		}
		return new Cleaned(fouling, repaired);
	}

	/** Cleans the player's main-hand item if it is a fouled gun; a null player is ignored. */
	public static void cleanMainHand(ServerPlayer player) {
		// The cleaning result is discarded here.
		if (player != null) clean(player.m_21205_());
	}
}
