/*
 * Turns each server-side TaCZ gun shot into an Outbreak noise pulse. onGunFire takes the shooter's
 * level and block position, asks TaczGunNoiseHelper for the aggro radius and the unsuppressed
 * fire-sound radius of the fired gun stack, and hands them with the shooter to
 * OutbreakNoiseBridge. register must be called for the listener to be added.
 */
package com.welvatra.kaosprotocol.compat;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.gun.TaczGunNoiseHelper;
import com.tacz.guns.api.event.common.GunFireEvent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.LogicalSide;

/**
 * TaCZ {@link GunFireEvent} — gunshot noise for Outbreak aggro / dispatch.
 *
 * <p>Listens at {@link EventPriority#LOW} on the Forge bus. Radii are resolved by
 * {@link TaczGunNoiseHelper}.
 */
public final class TaczGunfireNoiseCompat {
    private TaczGunfireNoiseCompat() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOW, false, GunFireEvent.class, TaczGunfireNoiseCompat::onGunFire);
        FokKaosProtocol.LOGGER.debug("Registered TaCZ gunfire noise aggro compatibility");
    }

    private static void onGunFire(GunFireEvent event) {
        if (event.getLogicalSide() == LogicalSide.CLIENT) {
            return;
        }

        LivingEntity shooter = event.getShooter();
        // The bridge's method handles are typed on ServerLevel, so a level of any other type is
        // skipped and no pulse is sent.
        if (!(shooter.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        ItemStack gunStack = event.getGunItemStack();
        int radiusBlocks = TaczGunNoiseHelper.resolveAggroRadiusBlocks(gunStack);
        int unsuppressedRadiusBlocks = TaczGunNoiseHelper.resolveTaczFireSoundBlocks(gunStack);
        OutbreakNoiseBridge.broadcastGunfirePulse(level, shooter.m_20183_(), radiusBlocks, unsuppressedRadiusBlocks, shooter);
    }
}
