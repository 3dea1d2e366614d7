// Stand-in for Forge 47 (Minecraft 1.20.1): RegisterItemDecorationsEvent, collects the item decorators registered per item.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.eventbus.api.Event;

public class RegisterItemDecorationsEvent extends Event {
    private final Map<Item, List<IItemDecorator>> decorators = new LinkedHashMap<>();

    public void register(ItemLike itemLike, IItemDecorator decorator) {
        decorators.computeIfAbsent(itemLike.m_5456_(), k -> new ArrayList<>()).add(decorator);
    }

    /** Decorators per item, in registration order (the order they draw in). */
    public Map<Item, List<IItemDecorator>> getDecorators() {
        return decorators;
    }
}
