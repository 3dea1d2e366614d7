// Stand-in for Minecraft 1.20.1 (Blaze3D): RenderSystem, blend switches that do nothing without a GPU.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
