/*
 * Carries a slot, gun id and damage value from server to client, then hands them to
 * GunDurabilityStackSync.applyDamage for the local player's stack on the client's main thread.
 */
package com.welvatra.kaosprotocol.gun.durability.network;

import com.welvatra.kaosprotocol.gun.durability.GunDurabilityStackSync;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server→client: applies the server's damage value for a gun in the given slot to the client-local
 * stack.
 */
public record SyncDamageNbtPacket(int slot, ResourceLocation gunId, int damage) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(slot);
        buf.m_130085_(gunId);
        buf.m_130130_(damage);
    }

    public static SyncDamageNbtPacket decode(FriendlyByteBuf buf) {
        // Reads the fields in the same order encode writes them (slot, gun id, damage); changing
        // one side alone misreads everything after the change.
        return new SyncDamageNbtPacket(buf.m_130242_(), buf.m_130281_(), buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // When f_91074_ is null there is nothing to update, so the packet is dropped rather
            // than applied.
            if (Minecraft.m_91087_().f_91074_ == null) {
                return;
            }
            GunDurabilityStackSync.applyDamage(
                    Minecraft.m_91087_().f_91074_, slot, gunId, damage);
        });
        context.setPacketHandled(true);
    }
}
