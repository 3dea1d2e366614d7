// Stand-in for Minecraft 1.20.1: RenderType, a named render type and nothing more.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType GUI_OVERLAY = new RenderType("gui_overlay");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        // Each call builds a new instance with no equals, whereas vanilla caches one per texture.
        return new RenderType("entity_cutout_no_cull[" + texture + "]");
    }

    /** guiOverlay */
    public static RenderType m_286086_() {
        return GUI_OVERLAY;
    }

    @Override
    public String toString() {
        return name;
    }
}
