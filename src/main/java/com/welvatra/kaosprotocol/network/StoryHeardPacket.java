/*
 * Sends a single int mask to the client, where the handler queues ClientStoryState.set with that
 * mask to run on the main thread.
 */
package com.welvatra.kaosprotocol.network;

import com.welvatra.kaosprotocol.arrival.ClientStoryState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: the server's story-heard bitmask, stored on the client in ClientStoryState.
 */
public final class StoryHeardPacket {

    private final int mask;

    public StoryHeardPacket(int mask) {
        this.mask = mask;
    }

    public static void encode(StoryHeardPacket packet, FriendlyByteBuf buf) {
        // The mask is the packet's only field, so encode and decode each handle exactly one value
        // in matching form.
        buf.m_130130_(packet.mask);
    }

    public static StoryHeardPacket decode(FriendlyByteBuf buf) {
        return new StoryHeardPacket(buf.m_130242_());
    }

    public static void handle(StoryHeardPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientStoryState.set(packet.mask));
        ctx.get().setPacketHandled(true);
    }
}
