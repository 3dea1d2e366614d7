/*
 * Typed tag read and write helpers keyed by string, where the runtime type of the default or the
 * value picks the tag accessor.
 */
package com.welvatra.kaosprotocol.gun.durability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class DurabilityItemTags {
	private DurabilityItemTags() {
	}

	public static <T> T getTag(ItemStack stack, String key, T defaultValue) {
		if (!stack.m_41782_()) return defaultValue;
		CompoundTag tag = stack.m_41783_();
		if (tag != null && tag.m_128441_(key)) {
			// An unsupported default type, such as Long, throws IllegalStateException only when
			// the key exists; a missing key just returns the default.
			if (defaultValue instanceof Integer) return (T) (Object) tag.m_128451_(key);
			if (defaultValue instanceof Boolean) return (T) (Object) tag.m_128471_(key);
			if (defaultValue instanceof String) return (T) tag.m_128461_(key);
			if (defaultValue instanceof CompoundTag) return (T) tag.m_128469_(key);
			if (defaultValue instanceof Tag) return (T) tag.m_128423_(key);
			throw new IllegalStateException("Unsupported NBT tag type: " + defaultValue.getClass().getSimpleName());
		}
		return defaultValue;
	}

	public static void setTag(ItemStack stack, String key, Object value) {
		// An empty tag is created first, so writing works on stacks that have none yet.
		if (!stack.m_41782_()) stack.m_41751_(new CompoundTag());
		CompoundTag tag = stack.m_41783_();
		if (tag == null) return;
		// Integer, Boolean and String use their typed setters; any other Tag, CompoundTag
		// included, is stored through m_128365_; every other type throws.
		if (value instanceof Integer i) tag.m_128405_(key, i);
		else if (value instanceof Boolean b) tag.m_128379_(key, b);
		else if (value instanceof String s) tag.m_128359_(key, s);
		else if (value instanceof CompoundTag c) tag.m_128365_(key, c);
		else if (value instanceof Tag t) tag.m_128365_(key, t);
		else throw new IllegalStateException("Unsupported NBT tag type: " + value.getClass().getSimpleName());
	}
}
