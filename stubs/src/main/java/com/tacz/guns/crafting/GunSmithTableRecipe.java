// Stand-in for TaCZ (Timeless and Classics Zero): GunSmithTableRecipe, a gun smith table recipe (id and result).
package com.tacz.guns.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public class GunSmithTableRecipe implements net.minecraft.world.item.crafting.Recipe<net.minecraft.world.Container> {
    private static final RecipeType<GunSmithTableRecipe> TYPE = RecipeType.simple("tacz:gun_smith_table_crafting");
    private final ResourceLocation id;
    private final GunSmithTableResult result;

    public GunSmithTableRecipe(ResourceLocation id, GunSmithTableResult result) {
        this.id = id;
        this.result = result;
    }

    public GunSmithTableResult getResult() {
        return result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result.getResult();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TYPE;
    }
}
