/*
 * Static hooks that let a gun's durability definition and scar value override item behaviour: the
 * max damage, the durability bar and the enchantment f_44962_, which reads as level 0 and is
 * removed from enchantment maps.
 */
package com.welvatra.kaosprotocol.gun.durability;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class DurabilityItemHooks {
	private DurabilityItemHooks() {
	}

	public static int maxDamage(ItemStack stack, GunDurabilityDefinition config) {
		// The max comes from ScarState.effectiveMax of the configured maxDurability and the
		// stack's scar, not from the item itself.
		return ScarState.effectiveMax(config.maxDurability(), ScarState.scar(stack));
	}

	public static boolean blocksEnchantment(Enchantment enchantment) {
		return enchantment == Enchantments.f_44962_;
	}

	public static int enchantmentLevel(Enchantment enchantment, int level) {
		return blocksEnchantment(enchantment) ? 0 : level;
	}

	public static Map<Enchantment, Integer> allEnchantments(Map<Enchantment, Integer> enchantments) {
		// Returns the same map when f_44962_ is absent; otherwise returns an insertion-ordered
		// copy without it.
		if (!enchantments.containsKey(Enchantments.f_44962_)) return enchantments;
		Map<Enchantment, Integer> copy = new LinkedHashMap<>(enchantments);
		copy.remove(Enchantments.f_44962_);
		return copy;
	}

	public static boolean barVisible(ItemStack stack, boolean vanilla) {
		return vanilla || ScarState.scar(stack) > 0;
	}

	public static int barWidth(ItemStack stack, GunDurabilityDefinition config, int vanilla) {
		return ScarState.scar(stack) > 0 ? ScarState.barWidth(stack, config.maxDurability()) : vanilla;
	}
}
