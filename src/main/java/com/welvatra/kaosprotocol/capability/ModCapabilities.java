/*
 * Wires the per-player data into Forge events. Every Player entity gets a KaosPlayerDataProvider
 * when capabilities are attached. When Forge clones a player, loadout flags and this data are
 * copied from the old entity to the new one and gun unlocks are re-sent. On login the server tries
 * the starter grant, then pushes unlocks, story state and a realism notice to the client.
 * getOrThrow is the lookup that KaosPlayerData.get delegates to.
 */
package com.welvatra.kaosprotocol.capability;

import com.welvatra.kaosprotocol.arrival.StoryHeard;
import com.welvatra.kaosprotocol.config.RealismModeNotice;
import com.welvatra.kaosprotocol.network.ModNetworking;
import com.welvatra.kaosprotocol.player.StarterLoadoutFlags;
import com.welvatra.kaosprotocol.player.StarterLoadoutService;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModCapabilities {
    public static final Capability<IKaosPlayerData> KAOS_PLAYER_DATA =
            CapabilityManager.get(new CapabilityToken<IKaosPlayerData>() {});
    public static final ResourceLocation KAOS_CAPABILITY_ID = new ResourceLocation("fok_kaos_protocol", "kaos_player_data");

    private ModCapabilities() {}

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(KAOS_CAPABILITY_ID, new KaosPlayerDataProvider());
        }
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        StarterLoadoutFlags.copyOnRespawn(event.getOriginal(), event.getEntity());

        // The old entity's capabilities are already invalidated by the time Clone fires, so they
        // must be revived before reading and invalidated again afterwards.
        event.getOriginal().reviveCaps();

        LazyOptional<IKaosPlayerData> oldCaps = event.getOriginal().getCapability(KAOS_PLAYER_DATA);
        LazyOptional<IKaosPlayerData> newCaps = event.getEntity().getCapability(KAOS_PLAYER_DATA);
        // Copies through a serialize/deserialize round trip so the new entity gets its own gun set
        // rather than sharing the old one; nothing happens if either side lacks the data.
        oldCaps.ifPresent(oldData -> newCaps.ifPresent(newData -> newData.deserializeNBT(oldData.serializeNBT())));

        event.getOriginal().invalidateCaps();

        // Only a ServerPlayer can be sent the unlock list, which the copy above may have changed.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            ModNetworking.syncGunUnlocks(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Granting runs before the sync, so the client receives the unlock set as it stands
            // after the grant attempt.
            StarterLoadoutService.tryGrant(serverPlayer);
            ModNetworking.syncGunUnlocks(serverPlayer);
            StoryHeard.sync(serverPlayer);
            RealismModeNotice.tellIfNew(serverPlayer);
        }
    }

    /**
     * Throws IllegalStateException instead of returning null when the player has no attached data.
     */
    public static IKaosPlayerData getOrThrow(ServerPlayer player) {
        return player.getCapability(KAOS_PLAYER_DATA)
                .orElseThrow(() -> new IllegalStateException("Missing kaos player data capability"));
    }
}
