// Stand-in for TaCZ (Timeless and Classics Zero): GunSmithTableMenu, the gun smith table's crafting menu.
package com.tacz.guns.inventory;

import com.tacz.guns.crafting.GunSmithTableRecipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class GunSmithTableMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
    public GunSmithTableMenu(int containerId) {
        // Passing a null menu type means vanilla's getType() throws for this menu, whereas TaCZ's
        // gun smith table menu has a registered menu type.
        super(null, containerId);
    }

    /** Crafts the recipe when the player's inventory holds all its materials: they are taken, the result is given. */
    public void doCraft(ResourceLocation recipeId, Player player) {
        List<ItemStack> items = player.m_150109_().f_35974_;
        player.m_9236_().m_7465_().m_44043_(recipeId)
                .filter(GunSmithTableRecipe.class::isInstance).map(GunSmithTableRecipe.class::cast)
                .filter(recipe -> recipe.getInputs().stream().allMatch(input -> items.stream()
                        .filter(stack -> stack.m_150930_(input.m_41720_())).mapToInt(ItemStack::m_41613_).sum() >= input.m_41613_()))
                .ifPresent(recipe -> {
                    for (ItemStack input : recipe.getInputs()) {
                        int left = input.m_41613_();
                        for (ItemStack stack : items) {
                            int taken = stack.m_150930_(input.m_41720_()) ? Math.min(left, stack.m_41613_()) : 0;
                            stack.m_41774_(taken);
                            left -= taken;
                        }
                    }
                    player.m_150109_().m_150079_(recipe.getResult().getResult().m_41777_());
                });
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
