// Stand-in for Minecraft 1.20.1: ItemCooldowns, the per-item use cooldowns of a player.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tick;

    public boolean m_41519_(Item item) {
        return ends.getOrDefault(item, 0) > tick;
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        ends.put(item, tick + ticks);
    }

    /** tick */
    public void m_41518_() {
        tick++;
    }
}
