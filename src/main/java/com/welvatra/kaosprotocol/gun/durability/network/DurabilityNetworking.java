/*
 * Sets up one Forge channel for gun durability and gun-definition sync, registers its four packet
 * types, and offers helpers that send a packet to one player or to the server. register() has to
 * run before any send, because the channel only knows a packet class once its builder has been
 * added.
 */
package com.welvatra.kaosprotocol.gun.durability.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Channel and packet registration for gun durability sync. */
public final class DurabilityNetworking {

    /**
     * The version supplier and both accept checks use this one string, so client and server
     * connect on this channel only when their strings are equal.
     */
    private static final String PROTOCOL = "6";

    public static final SimpleChannel CHANNEL =
            NetworkRegistry.newSimpleChannel(
                    new ResourceLocation("fok_kaos_protocol", "gun_durability"),
                    () -> PROTOCOL,
                    PROTOCOL::equals,
                    PROTOCOL::equals);

    /**
     * Discriminators come from this counter in call order, so both sides must register the same
     * packets in the same order; reordering the calls in register() changes every id after the
     * moved one.
     */
    private static int nextId = 0;

    private DurabilityNetworking() {
    }

    /**
     * SyncJammedPacket and StartJamWorkerPacket have no direction set and may travel either way;
     * SyncDamageNbtPacket and SyncGunDbPacket are limited to server-to-client.
     */
    public static void register() {
        CHANNEL.messageBuilder(SyncJammedPacket.class, nextId())
                .encoder(SyncJammedPacket::encode)
                .decoder(SyncJammedPacket::decode)
                .consumerMainThread(SyncJammedPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncDamageNbtPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncDamageNbtPacket::encode)
                .decoder(SyncDamageNbtPacket::decode)
                .consumerMainThread(SyncDamageNbtPacket::handle)
                .add();
        CHANNEL.messageBuilder(StartJamWorkerPacket.class, nextId())
                .encoder(StartJamWorkerPacket::encode)
                .decoder(StartJamWorkerPacket::decode)
                .consumerMainThread(StartJamWorkerPacket::handle)
                .add();
        // This one is consumed on the network thread, unlike the others; its handler queues the
        // real work onto the main thread itself.
        CHANNEL.messageBuilder(SyncGunDbPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncGunDbPacket::encode)
                .decoder(SyncGunDbPacket::decode)
                .consumerNetworkThread(SyncGunDbPacket::handle)
                .add();
    }

    public static void sendToClient(Object packet, ServerPlayer player) {
        // Only the given player receives the packet.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

    private static int nextId() {
        return nextId++;
    }
}
