// Stand-in for Minecraft 1.20.1: ItemCooldowns, a player's item cooldowns (not enforced by the host).
package net.minecraft.world.item;

public class ItemCooldowns {
    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
    }
}
