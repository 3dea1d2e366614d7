// Stand-in for TaCZ (Timeless and Classics Zero): ModernKineticGunScriptAPI, what a gun's reload script sees.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ModernKineticGunScriptAPI {
    private LivingEntity shooter;
    private ItemStack itemStack;

    public ModernKineticGunScriptAPI(LivingEntity shooter, ItemStack itemStack) {
        this.shooter = shooter;
        this.itemStack = itemStack;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /** The gun pack's reload time in milliseconds, 0 for a stack that is no known gun. */
    public long getReloadTime() {
        IGun gun = IGun.getIGunOrNull(itemStack);
        return gun == null ? 0L : TimelessAPI.getCommonGunIndex(gun.getGunId(itemStack))
                .map(index -> index.getGunData().getReloadTime()).orElse(0L);
    }
}
