// Stand-in for Minecraft 1.20.1: Enchantments, the enchantments this mod names.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44986_ = new Enchantment("minecraft:unbreaking", EnchantmentCategory.BREAKABLE);
    public static final Enchantment f_44962_ = new Enchantment("minecraft:mending", EnchantmentCategory.BREAKABLE);

    /** The enchantment saved under the id, or null. */
    public static Enchantment byId(String id) {
        return f_44986_.id().equals(id) ? f_44986_ : f_44962_.id().equals(id) ? f_44962_ : null;
    }
}
