// Stand-in for Minecraft 1.20.1: MapColor, a block's colour on maps (named, not drawn).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283750_ = new MapColor();
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
}
