package com.welvatra.kaosprotocol.gun.durability.network;

import com.welvatra.kaosprotocol.gun.durability.JamWorkerService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client→server: the player started the unjam clip; the server clears the held gun after
 * {@code ticks} (clamped there) unless the selected slot changes.
 */
public record StartJamWorkerPacket(int ticks) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(ticks);
    }

    public static StartJamWorkerPacket decode(FriendlyByteBuf buf) {
        return new StartJamWorkerPacket(buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The sender is null when the packet did not come from a player; startWorker ignores that.
        context.enqueueWork(() -> JamWorkerService.startWorker(context.getSender(), ticks));
        context.setPacketHandled(true);
    }
}
