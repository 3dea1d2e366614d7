// Stand-in for Minecraft 1.20.1: Ingredient, a test that a stack is one of some items or in a tag.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), null);
    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    /** of items */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList(), null);
    }

    /** of a tag */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    /** Either part matches, as a compound of several ingredients does. */
    public static Ingredient merge(List<Ingredient> parts) {
        return new Ingredient(parts.stream().flatMap(i -> i.items.stream()).toList(),
                parts.stream().map(i -> i.tag).filter(t -> t != null).findFirst().orElse(null));
    }

    public boolean m_43947_() {
        return items.isEmpty() && tag == null;
    }

    @Override
    public boolean test(ItemStack stack) {
        return stack != null && !stack.m_41619_() && (items.contains(stack.m_41720_()) || tag != null && stack.m_204117_(tag));
    }
}
