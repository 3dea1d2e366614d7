package com.welvatra.kaosprotocol.compat;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.network.ModNetworking;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.LogicalSide;

/**
 * Gun ambush damage.
 *
 * <p>Listens on TaCZ's {@link EntityHurtByGunEvent.Pre}. When Outbreak reports the hit as an ambush,
 * the base damage TaCZ computed is scaled by {@link KaosConfig#ambushDamageMultiplier()} and ambush
 * feedback is played.
 *
 * <p>Server-side only. The config gate is re-checked per hit so the off-switch is live.
 *
 * <p>Also sends the hit marker to the player whose gun hit: on {@link EntityHurtByGunEvent.Post} for a target
 * that lived, on {@link EntityKillByGunEvent} (the kill colour) for one that died.
 */
public final class TaczAmbushCompat {
    private TaczAmbushCompat() {
    }

    public static void register() {
        // HIGH priority scales the base amount before NORMAL and lower listeners read it; false
        // skips hits that are already cancelled.
        MinecraftForge.EVENT_BUS.addListener(
                EventPriority.HIGH, false, EntityHurtByGunEvent.Pre.class, TaczAmbushCompat::onGunHurt);
        MinecraftForge.EVENT_BUS.addListener(TaczAmbushCompat::onGunHit);
        MinecraftForge.EVENT_BUS.addListener(TaczAmbushCompat::onGunKill);
        FokKaosProtocol.LOGGER.debug("Registered TaCZ stealth ambush damage");
    }

    private static void onGunHurt(EntityHurtByGunEvent.Pre event) {
        if (event.getLogicalSide() == LogicalSide.CLIENT || !KaosConfig.ambushEnabled()) {
            return;
        }
        if (!(event.getAttacker() instanceof ServerPlayer attacker)
                || !(event.getHurtEntity() instanceof LivingEntity target)) {
            return;
        }
        float multiplier = KaosConfig.ambushDamageMultiplier();
        // Checked before asking Outbreak, so a multiplier of 1 or less skips the stealth query
        // entirely. Example: base 8 with multiplier 1.5 gives 12.
        if (multiplier <= 1.0F) {
            return;
        }
        if (!OutbreakStealthBridge.isAmbush(attacker, target)) {
            return;
        }
        event.setBaseAmount(event.getBaseAmount() * multiplier);
        OutbreakStealthBridge.playAmbushFeedback(attacker, target);
    }

    private static void onGunHit(EntityHurtByGunEvent.Post event) {
        // TaCZ posts Post only for a target that survived; a kill comes as EntityKillByGunEvent.
        if (event.getLogicalSide() == LogicalSide.SERVER && event.getAttacker() instanceof ServerPlayer attacker) {
            ModNetworking.sendHitMarker(attacker, false);
        }
    }

    private static void onGunKill(EntityKillByGunEvent event) {
        if (event.getLogicalSide() == LogicalSide.SERVER && event.getAttacker() instanceof ServerPlayer attacker) {
            ModNetworking.sendHitMarker(attacker, true);
        }
    }
}
