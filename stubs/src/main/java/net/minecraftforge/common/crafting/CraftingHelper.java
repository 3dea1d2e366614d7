// Stand-in for Forge 47 (Minecraft 1.20.1): CraftingHelper, reads an ingredient from its JSON form.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper {
    /** {"item": id}, {"tag": id}, or an array of those. */
    public static Ingredient getIngredient(JsonElement json, boolean allowEmpty) {
        // Here allowEmpty is only passed down, an empty array is merged without a check, and a
        // "type" key is ignored. Forge reads custom ingredient types and throws on an empty array
        // that is not allowed.
        if (json.isJsonArray()) {
            List<Ingredient> parts = new ArrayList<>();
            json.getAsJsonArray().forEach(part -> parts.add(getIngredient(part, allowEmpty)));
            return Ingredient.merge(parts);
        }
        JsonObject object = json.getAsJsonObject();
        if (object.has("tag")) {
            return Ingredient.m_204132_(ItemTags.create(new ResourceLocation(object.get("tag").getAsString())));
        }
        if (!object.has("item")) {
            throw new JsonSyntaxException("Expected item or tag in ingredient " + json);
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(object.get("item").getAsString()));
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + object.get("item").getAsString() + "'");
        }
        return Ingredient.m_43929_(item);
    }
}
