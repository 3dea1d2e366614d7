// Stand-in for Minecraft 1.20.1: Potions, the potion types this mod names.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43599_ = new Potion("water");
}
