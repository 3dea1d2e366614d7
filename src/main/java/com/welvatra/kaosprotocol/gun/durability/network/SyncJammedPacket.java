package com.welvatra.kaosprotocol.gun.durability.network;

import com.welvatra.kaosprotocol.client.durability.GunJamClientGate;
import com.welvatra.kaosprotocol.gun.durability.JamCause;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server→client: the held gun's jam state and, for a new jam, its cause.
 */
public record SyncJammedPacket(boolean jammed, JamCause cause) {

    /**
     * The cause travels as its ordinal, so decode depends on JamCause keeping its order.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(jammed);
        buf.m_130130_(cause.ordinal());
    }

    public static SyncJammedPacket decode(FriendlyByteBuf buf) {
        return new SyncJammedPacket(buf.readBoolean(), JamCause.byId(buf.m_130242_()));
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor keeps GunJamClientGate from being touched outside the client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> GunJamClientGate.applySync(jammed, cause)));
        context.setPacketHandled(true);
    }
}
