// Stand-in for Minecraft 1.20.1: KeyMapping, only the key name this mod shows.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** Every key mapping by its name, as keybind chat components look them up. */
    public static final Map<String, KeyMapping> ALL = new HashMap<>();
    private final int key;

    public KeyMapping(String name, int keyCode, String category) {
        key = keyCode;
        ALL.put(name, this);
    }

    /** getTranslatedKeyMessage: GLFW codes of letters and digits are their ASCII characters. */
    public Component m_90863_() {
        return Component.m_237113_(String.valueOf((char) key));
    }
}
