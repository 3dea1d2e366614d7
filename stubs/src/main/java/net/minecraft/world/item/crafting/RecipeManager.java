// Stand-in for Minecraft 1.20.1: RecipeManager, the recipes of data/*/recipes by id and type (the cooking kinds and TaCZ's gun smith table are read).
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tacz.guns.crafting.GunSmithTableRecipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Recipe<?>> byId = new LinkedHashMap<>();

    public RecipeManager() {
        super(new Gson(), "recipes");
    }

    /** Adds or replaces a recipe, as a datapack reload does. */
    public void add(Recipe<?> recipe) {
        byId.put(recipe.m_6423_(), recipe);
    }

    /** apply: replaces the recipes with the gun smith table ones and the smelting, smoking and campfire ones read (an item ingredient, a result id). */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        byId.clear();
        files.forEach((id, json) -> {
            JsonObject recipe = json.getAsJsonObject();
            if (recipe.get("type").getAsString().equals("tacz:gun_smith_table_crafting")) {
                add(GunSmithTableRecipe.read(id, recipe));
                return;
            }
            RecipeType<?> type = switch (recipe.get("type").getAsString()) {
                case "minecraft:smelting" -> RecipeType.f_44108_;
                case "minecraft:smoking" -> RecipeType.f_44110_;
                case "minecraft:campfire_cooking" -> RecipeType.f_44111_;
                default -> null;
            };
            Item input = recipe.has("ingredient") ? item(recipe.getAsJsonObject("ingredient").get("item")) : null;
            Item result = item(recipe.get("result"));
            if (type != null && input != null && result != null) {
                add(new AbstractCookingRecipe(id, type, Ingredient.m_43929_(input), new ItemStack(result)));
            }
        });
    }

    private static Item item(JsonElement id) {
        return id == null ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.getAsString()));
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> recipe : byId.values()) {
            if (recipe.m_6671_() == type) {
                out.add((T) recipe);
            }
        }
        return out;
    }

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }
}
