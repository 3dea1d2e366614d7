// Stand-in for Minecraft 1.20.1: EnchantmentCategory, which items an enchantment fits.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;

public enum EnchantmentCategory {
    BREAKABLE;

    /** canEnchant: anything that wears out. */
    public boolean m_7454_(Item item) {
        return item.m_41465_();
    }
}
