// Stand-in for Minecraft 1.20.1: Items, the vanilla items this mod names, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_41959_ = register("diamond_block", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42409_ = register("bread", new Item(new Item.Properties().edible()));
    /**
     * Armor, potion and book are plain Items here, so they lack vanilla's equipping, drinking and
     * stored-enchantment behaviour.
     */
    public static final Item f_42468_ = register("iron_helmet", new Item(new Item.Properties().m_41503_(165)));
    public static final Item f_42471_ = register("iron_boots", new Item(new Item.Properties().m_41503_(195)));
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42690_ = register("enchanted_book", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42579_ = register("beef", new Item(new Item.Properties().edible()));
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties().edible()));

    static {
        register("potato", new Item(new Item.Properties().edible()));
        register("baked_potato", new Item(new Item.Properties().edible()));
        register("iron_nugget", new Item(new Item.Properties()));
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
