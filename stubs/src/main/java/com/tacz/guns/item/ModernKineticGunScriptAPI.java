// Stand-in for TaCZ (Timeless and Classics Zero): ModernKineticGunScriptAPI, what a gun's reload script sees.
package com.tacz.guns.item;

import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ModernKineticGunScriptAPI {
    private LivingEntity shooter;
    private ShooterDataHolder dataHolder;
    private ItemStack itemStack;

    public ModernKineticGunScriptAPI(LivingEntity shooter, ShooterDataHolder dataHolder, ItemStack itemStack) {
        this.shooter = shooter;
        this.dataHolder = dataHolder;
        this.itemStack = itemStack;
    }

    /** The host's clock in ms: the server's game time at 50 ms a tick (TaCZ reads the wall clock), so runs repeat. */
    static long now() {
        return ServerLifecycleHooks.getCurrentServer().m_129783_().m_46467_() * 50L;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /** Milliseconds since the shooter's reload started, 0 when not reloading; the reload script compares it to the gun pack's. */
    public long getReloadTime() {
        return dataHolder.reloadTimestamp < 0L ? 0L : now() - dataHolder.reloadTimestamp;
    }
}
