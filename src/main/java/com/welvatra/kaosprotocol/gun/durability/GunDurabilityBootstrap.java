/*
 * Wires the gun durability system into Forge. initForgeBus registers the reload listener that
 * loads definitions, the fire, attachment, quality and suppressed-fire handlers, and the
 * per-player events; initNetworking registers the packet channel. Loaded definitions go to players
 * on datapack sync, jam workers tick at the end of each server player tick, and are forgotten on
 * logout.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.SuppressedFire;
import com.welvatra.kaosprotocol.gun.durability.network.DurabilityNetworking;
import com.welvatra.kaosprotocol.gun.durability.network.SyncGunDbPacket;
import com.welvatra.kaosprotocol.gun.quality.GunQualityAttachmentHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class GunDurabilityBootstrap {
	private GunDurabilityBootstrap() {
	}

	public static void initForgeBus() {
		MinecraftForge.EVENT_BUS.addListener(GunDurabilityBootstrap::onAddReloadListeners);
		GunDurabilityFireHandler.register();
		GunDurabilityAttachmentHandler.register();
		GunQualityAttachmentHandler.register();
		SuppressedFire.register();
		MinecraftForge.EVENT_BUS.addListener(GunDurabilityBootstrap::onPlayerTick);
		MinecraftForge.EVENT_BUS.addListener(GunDurabilityBootstrap::onEquipmentChange);
		MinecraftForge.EVENT_BUS.addListener(GunDurabilityBootstrap::onDatapackSync);
		MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> JamWorkerService.forget(event.getEntity()));
	}

	private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase and server-side players tick jam workers, so each player advances
		// once per tick.
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
			JamWorkerService.tick(player);
		}
	}

	private static void onEquipmentChange(LivingEquipmentChangeEvent event) {
		// In realism mode main-hand changes keep jam state; otherwise the new main-hand item goes
		// through JamState.clearIfStandard.
		if (KaosConfig.realism() || event.getSlot() != EquipmentSlot.MAINHAND) return;
		if (event.getEntity() instanceof ServerPlayer player) {
			JamState.clearIfStandard(player.m_21205_(), player);
		}
	}

	private static void onDatapackSync(OnDatapackSyncEvent event) {
		// One packet from the loader's current data goes to every player in the event, which
		// covers both a single joining player and everyone after a reload.
		SyncGunDbPacket packet = GunDurabilityConfigLoader.INSTANCE.syncPacket();
		for (ServerPlayer player : event.getPlayers()) DurabilityNetworking.sendToClient(packet, player);
	}

	public static void initNetworking() {
		DurabilityNetworking.register();
	}

	private static void onAddReloadListeners(AddReloadListenerEvent event) {
		// Registering the loader as a reload listener lets datapack reloads refill
		// GunDurabilityConfigLoader.INSTANCE, whose data onDatapackSync sends out.
		event.addListener(GunDurabilityConfigLoader.INSTANCE);
	}
}
