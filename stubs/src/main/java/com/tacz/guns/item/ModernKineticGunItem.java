// Stand-in for TaCZ (Timeless and Classics Zero): ModernKineticGunItem, the one item every gun-pack gun is.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

public class ModernKineticGunItem extends com.tacz.guns.api.item.gun.AbstractGunItem {
    /** Registry name; the host registers {@link #INSTANCE} under it. */
    public static final ResourceLocation ID = new ResourceLocation("tacz", "modern_kinetic_gun");
    public static final ModernKineticGunItem INSTANCE = new ModernKineticGunItem();

    private ModernKineticGunItem() {
        super(new Item.Properties().m_41487_(1));
    }

    private int magazineSize(ItemStack gun) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).map(index -> index.getGunData().getAmmoAmount()).orElse(0);
    }

    /** The gun pack's reload time in ms, 0 for a stack that is no known gun. */
    public long reloadTime(ItemStack gun) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).map(index -> index.getGunData().getReloadTime()).orElse(0L);
    }

    /**
     * Starts a reload unless the magazine is full or a {@link GunReloadEvent} listener cancels it; a started one keeps
     * its start time in the shooter's data.
     */
    public boolean startReload(ShooterDataHolder dataHolder, ItemStack gunStack, LivingEntity shooter) {
        if (getCurrentAmmoCount(gunStack) >= magazineSize(gunStack)) {
            return false;
        }
        LogicalSide side = shooter.m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER;
        if (MinecraftForge.EVENT_BUS.post(new GunReloadEvent(shooter, gunStack, side))) {
            return false;
        }
        dataHolder.reloadTimestamp = ModernKineticGunScriptAPI.now();
        return true;
    }

    /** Ends a reload: a successful one fills the magazine. */
    public void defaultReloadFinishing(ModernKineticGunScriptAPI api, boolean reloadSuccess) {
        if (reloadSuccess) {
            setCurrentAmmoCount(api.getItemStack(), magazineSize(api.getItemStack()));
        }
    }
}
