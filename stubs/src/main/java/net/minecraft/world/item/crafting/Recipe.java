// Stand-in for Minecraft 1.20.1: Recipe, an id and a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C extends Container> {
    /** getResultItem */
    ItemStack m_8043_(RegistryAccess access);

    ResourceLocation m_6423_();

    RecipeType<?> m_6671_();
}
