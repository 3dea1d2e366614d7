// Stand-in for Minecraft 1.20.1: Clearable, something whose contents can be emptied.
package net.minecraft.world;

public interface Clearable {
    void m_6211_();

    /** tryClear */
    static void m_18908_(Object object) {
        if (object instanceof Clearable clearable) {
            clearable.m_6211_();
        }
    }
}
