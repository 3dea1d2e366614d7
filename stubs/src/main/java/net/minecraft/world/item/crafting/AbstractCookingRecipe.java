// Stand-in for Minecraft 1.20.1: AbstractCookingRecipe, one input cooked into one result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Holds one ingredient and one result, and unlike vanilla it keeps no group, category, experience
 * or cooking time.
 */
public class AbstractCookingRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final RecipeType<?> type;
    private final Ingredient ingredient;
    private final ItemStack result;

    public AbstractCookingRecipe(ResourceLocation id, RecipeType<?> type, Ingredient ingredient, ItemStack result) {
        this.id = id;
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
    }

    public Ingredient ingredient() {
        return ingredient;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return type;
    }
}
