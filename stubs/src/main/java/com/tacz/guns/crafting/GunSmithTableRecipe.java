// Stand-in for TaCZ (Timeless and Classics Zero): GunSmithTableRecipe, a gun smith table recipe (id, materials and result).
package com.tacz.guns.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tacz.guns.api.item.builder.GunItemBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

public class GunSmithTableRecipe implements net.minecraft.world.item.crafting.Recipe<net.minecraft.world.Container> {
    private static final RecipeType<GunSmithTableRecipe> TYPE = RecipeType.simple("tacz:gun_smith_table_crafting");
    private final ResourceLocation id;
    private final GunSmithTableResult result;
    private final List<ItemStack> inputs;

    public GunSmithTableRecipe(ResourceLocation id, GunSmithTableResult result, List<ItemStack> inputs) {
        this.id = id;
        this.result = result;
        this.inputs = inputs;
    }

    /** Reads a recipe file: "materials" (each an item id and a count) and the "result" gun id. */
    public static GunSmithTableRecipe read(ResourceLocation id, JsonObject json) {
        List<ItemStack> inputs = new ArrayList<>();
        if (json.has("materials")) {
            for (JsonElement element : json.getAsJsonArray("materials")) {
                JsonObject material = element.getAsJsonObject();
                inputs.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(material.get("item").getAsString())),
                        material.get("count").getAsInt()));
            }
        }
        ResourceLocation gunId = new ResourceLocation(json.getAsJsonObject("result").get("id").getAsString());
        return new GunSmithTableRecipe(id, new GunSmithTableResult(GunItemBuilder.create().setId(gunId).build()), inputs);
    }

    public GunSmithTableResult getResult() {
        return result;
    }

    /** The materials taken from the crafter's inventory, one stack (item and count) each. */
    public List<ItemStack> getInputs() {
        return inputs;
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
