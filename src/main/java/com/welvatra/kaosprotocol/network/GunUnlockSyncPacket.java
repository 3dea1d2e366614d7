/*
 * Carries a player's unlocked gun ids from server to client as plain strings. fromPlayer turns
 * each ResourceLocation from the player data into its string form. encode writes the count
 * followed by each string, and decode reads the count and then that many strings back in the same
 * order.
 */
package com.welvatra.kaosprotocol.network;

import com.welvatra.kaosprotocol.capability.IKaosPlayerData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public final class GunUnlockSyncPacket {

    /**
     * Each list passed in by fromPlayer and decode is freshly built, and the packet holds it as
     * given.
     */
    private final List<String> unlockedGunIds;

    public GunUnlockSyncPacket(List<String> unlockedGunIds) {
        this.unlockedGunIds = unlockedGunIds;
    }

    public static void encode(GunUnlockSyncPacket packet, FriendlyByteBuf buf) {
        // The count goes first so decode can size its list and know when to stop; an empty list
        // encodes only a zero count.
        buf.m_130130_(packet.unlockedGunIds.size());
        for (String id : packet.unlockedGunIds) {
            buf.m_130070_(id);
        }
    }

    public static GunUnlockSyncPacket decode(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        List<String> ids = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ids.add(buf.m_130277_());
        }
        return new GunUnlockSyncPacket(ids);
    }

    public static void handle(GunUnlockSyncPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handler; currently a no-op.
        });
        ctx.get().setPacketHandled(true);
    }

    public static GunUnlockSyncPacket fromPlayer(IKaosPlayerData data) {
        List<String> ids = new ArrayList<>();
        for (ResourceLocation gunId : data.getUnlockedGunIds()) {
            ids.add(gunId.toString());
        }
        return new GunUnlockSyncPacket(ids);
    }
}
