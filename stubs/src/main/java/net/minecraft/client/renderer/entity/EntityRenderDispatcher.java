// Stand-in for Minecraft 1.20.1: EntityRenderDispatcher, only the camera orientation this mod reads (identity: no camera here).
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
