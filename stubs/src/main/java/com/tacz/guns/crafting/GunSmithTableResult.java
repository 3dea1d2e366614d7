// Stand-in for TaCZ (Timeless and Classics Zero): GunSmithTableResult, what a gun smith table recipe makes.
package com.tacz.guns.crafting;

import net.minecraft.world.item.ItemStack;

public class GunSmithTableResult {
    private final ItemStack result;

    public GunSmithTableResult(ItemStack result) {
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }
}
