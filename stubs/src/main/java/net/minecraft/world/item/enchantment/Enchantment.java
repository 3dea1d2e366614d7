// Stand-in for Minecraft 1.20.1: Enchantment, an enchantment type with its category and saved id.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    public final EnchantmentCategory f_44672_;
    private final String id;

    public Enchantment(String id, EnchantmentCategory category) {
        this.id = id;
        this.f_44672_ = category;
    }

    /** The id stored in a stack's Enchantments list. */
    public String id() {
        return id;
    }
}
