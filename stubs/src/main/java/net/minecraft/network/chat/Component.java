// Stand-in for Minecraft 1.20.1: Component, a chat text (literal, translatable or key name) with style and siblings.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text as an en_us client would show it. */
    String getString();

    /** copy: a mutable copy of this component. */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** keybind: the name of the key bound to that mapping, or the mapping's name while none is registered. */
    static MutableComponent m_237117_(String keybind) {
        net.minecraft.client.KeyMapping mapping = net.minecraft.client.KeyMapping.ALL.get(keybind);
        return mapping != null ? mapping.m_90863_().m_6881_() : new MutableComponent(null, keybind, new Object[0]);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
