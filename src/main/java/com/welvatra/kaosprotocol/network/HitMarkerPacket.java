package com.welvatra.kaosprotocol.network;

import com.welvatra.kaosprotocol.client.ClientHitMarkerState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: the player's gun hit something; the HUD draws the hit marker, in the kill
 * colour when the hit killed.
 */
public final class HitMarkerPacket {

    private final boolean kill;

    public HitMarkerPacket(boolean kill) {
        this.kill = kill;
    }

    /**
     * The write here must stay paired with the read in decode.
     */
    public static void encode(HitMarkerPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.kill);
    }

    public static HitMarkerPacket decode(FriendlyByteBuf buf) {
        return new HitMarkerPacket(buf.readBoolean());
    }

    public static void handle(HitMarkerPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Runs on the main thread so ClientHitMarkerState is not changed from the network thread.
        ctx.get().enqueueWork(() -> ClientHitMarkerState.trigger(packet.kill));
        ctx.get().setPacketHandled(true);
    }
}
