// Stand-in for Minecraft 1.20.1: RecipeType, the kind of a recipe (the three cooking kinds this mod reads).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<AbstractCookingRecipe> f_44108_ = simple("smelting");
    RecipeType<AbstractCookingRecipe> f_44110_ = simple("smoking");
    RecipeType<AbstractCookingRecipe> f_44111_ = simple("campfire_cooking");

    String name();

    static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return () -> name;
    }
}
