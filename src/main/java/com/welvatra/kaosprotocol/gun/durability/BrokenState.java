/*
 * A gun counts as broken through a max-durability value stamped into its tag under
 * FokMaxDurability.
 */
package com.welvatra.kaosprotocol.gun.durability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class BrokenState {
	private BrokenState() {
	}

	public static boolean isBroken(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag == null || !tag.m_128441_(DurabilityTags.MAX_DURABILITY)) return false;
		int max = tag.m_128451_(DurabilityTags.MAX_DURABILITY);
		// A stored max of zero or less never counts as broken.
		return max > 0 && stack.m_41773_() >= max;
	}

	public static void stamp(ItemStack stack, int maxDurability) {
		var tag = stack.m_41784_();
		// Writes only when the key is missing or differs, so repeated stamps leave the tag
		// unchanged.
		if (!tag.m_128441_(DurabilityTags.MAX_DURABILITY) || tag.m_128451_(DurabilityTags.MAX_DURABILITY) != maxDurability) {
			tag.m_128405_(DurabilityTags.MAX_DURABILITY, maxDurability);
		}
	}
}
