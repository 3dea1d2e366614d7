// Stand-in for Minecraft 1.20.1: MenuScreens, the menu type to screen constructor map, with a host helper to build a screen.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    /** Host helper: the screen registered for the type, built for this menu, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(MenuType<?> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>) SCREENS.get(type);
        return factory == null ? null : factory.m_96214_(menu, inventory, title);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
