/*
 * Owns the mod's single network channel, registers its three server-to-client packet types, and
 * offers helpers that each send one packet to one player. register must run before any helper
 * sends. Both sides must register in the same order, because ids come from a shared counter.
 */
package com.welvatra.kaosprotocol.network;

import com.welvatra.kaosprotocol.capability.IKaosPlayerData;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {

    private static final String PROTOCOL_VERSION = "2";

    /**
     * Both the client and server predicates accept only the exact string "2", so a peer on any
     * other protocol string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("fok_kaos_protocol", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Shared by every nextId call, so each registered packet's id depends on how many were
     * registered before it.
     */
    private static int packetId = 0;

    private ModNetworking() {}

    public static void register() {
        // Ids follow registration order: GunUnlockSyncPacket gets 0, HitMarkerPacket 1 and
        // StoryHeardPacket 2, so reordering these blocks changes the ids on the wire.
        CHANNEL.messageBuilder(GunUnlockSyncPacket.class, nextId())
                .encoder(GunUnlockSyncPacket::encode)
                .decoder(GunUnlockSyncPacket::decode)
                .consumerMainThread(GunUnlockSyncPacket::handle)
                .add();

        CHANNEL.messageBuilder(HitMarkerPacket.class, nextId())
                .encoder(HitMarkerPacket::encode)
                .decoder(HitMarkerPacket::decode)
                .consumerMainThread(HitMarkerPacket::handle)
                .add();

        CHANNEL.messageBuilder(StoryHeardPacket.class, nextId())
                .encoder(StoryHeardPacket::encode)
                .decoder(StoryHeardPacket::decode)
                .consumerMainThread(StoryHeardPacket::handle)
                .add();
    }

    public static void syncGunUnlocks(ServerPlayer player) {
        // The capability data is read at send time, so the packet reflects the unlocks as they
        // stand when this is called.
        IKaosPlayerData data = KaosPlayerData.get(player);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), GunUnlockSyncPacket.fromPlayer(data));
    }

    public static void sendHitMarker(ServerPlayer player, boolean kill) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new HitMarkerPacket(kill));
    }

    /** Sends the server's story-heard mask to the client. */
    public static void syncStoryHeard(ServerPlayer player, int mask) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new StoryHeardPacket(mask));
    }

    private static int nextId() {
        // Post-increment returns the current value and then advances it; the counter is never
        // reset, so a second call to register would hand out higher ids.
        return packetId++;
    }
}
