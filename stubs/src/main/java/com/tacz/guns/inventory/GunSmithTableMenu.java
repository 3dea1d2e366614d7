// Stand-in for TaCZ (Timeless and Classics Zero): GunSmithTableMenu, the gun smith table's crafting menu.
package com.tacz.guns.inventory;

import com.tacz.guns.crafting.GunSmithTableRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class GunSmithTableMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
    public GunSmithTableMenu(int containerId) {
        super(null, containerId);
    }

    /** Crafts the recipe: its result goes to the player's inventory (the stand-in's recipes take no inputs). */
    public void doCraft(ResourceLocation recipeId, Player player) {
        player.m_9236_().m_7465_().m_44043_(recipeId)
                .filter(recipe -> recipe instanceof GunSmithTableRecipe)
                .ifPresent(recipe -> player.m_150109_().m_150079_(((GunSmithTableRecipe) recipe).getResult().getResult().m_41777_()));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
