// Stand-in for TaCZ (Timeless and Classics Zero): GunItemBuilder, builds a gun stack with GunId and ammo.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GunItemBuilder {
    private ResourceLocation id;
    private int ammoCount;
    private boolean ammoInBarrel;

    public static GunItemBuilder create() {
        return new GunItemBuilder();
    }

    public GunItemBuilder setId(ResourceLocation id) {
        this.id = id;
        return this;
    }

    public GunItemBuilder setAmmoCount(int ammoCount) {
        this.ammoCount = ammoCount;
        return this;
    }

    public GunItemBuilder setAmmoInBarrel(boolean ammoInBarrel) {
        this.ammoInBarrel = ammoInBarrel;
        return this;
    }

    public ItemStack build() {
        ModernKineticGunItem gun = ModernKineticGunItem.INSTANCE;
        ItemStack stack = new ItemStack(gun);
        stack.m_41784_().m_128359_("GunId", id.toString());
        gun.setCurrentAmmoCount(stack, ammoCount);
        gun.setBulletInBarrel(stack, ammoInBarrel);
        return stack;
    }
}
