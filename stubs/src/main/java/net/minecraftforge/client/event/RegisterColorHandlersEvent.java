// Stand-in for Forge 47 (Minecraft 1.20.1): RegisterColorHandlersEvent, only the item colour registration this mod uses.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {

    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors = new LinkedHashMap<>();

        /** A later handler for the same item replaces the earlier one, as in vanilla's ItemColors. */
        public void register(ItemColor itemColor, ItemLike... items) {
            for (ItemLike item : items) {
                colors.put(item.m_5456_(), itemColor);
            }
        }

        public Map<net.minecraft.world.item.Item, ItemColor> getItemColors() {
            return colors;
        }
    }
}
