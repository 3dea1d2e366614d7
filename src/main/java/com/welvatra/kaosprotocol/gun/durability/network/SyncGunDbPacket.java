/*
 * Sends the whole map of gun ids to JSON definitions from server to client and passes the decoded
 * map to GunDbClientSync.apply on the client. On the wire it is an entry count followed by that
 * many id and JSON pairs.
 */
package com.welvatra.kaosprotocol.gun.durability.network;

import com.welvatra.kaosprotocol.client.durability.GunDbClientSync;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server→client sync of the gun definition DB: each gun id with its JSON definition.
 *
 * <p>Per-definition cap is {@value #MAX_JSON_LENGTH} characters.
 */
public record SyncGunDbPacket(Map<ResourceLocation, String> definitions) {

    /**
     * The same cap is passed when writing and when reading each JSON string, so a longer
     * definition fails at either end.
     */
    private static final int MAX_JSON_LENGTH = 262144;

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(definitions.size());
        definitions.forEach((id, json) -> {
            buf.m_130085_(id);
            buf.m_130072_(json, MAX_JSON_LENGTH);
        });
    }

    public static SyncGunDbPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // A TreeMap orders entries by id; if an id arrives twice, the later JSON replaces the
        // earlier one.
        Map<ResourceLocation, String> definitions = new TreeMap<>();
        for (int i = 0; i < size; i++) {
            definitions.put(buf.m_130281_(), buf.m_130136_(MAX_JSON_LENGTH));
        }
        return new SyncGunDbPacket(definitions);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Registered on the network thread, so the work is queued to the main thread, and
        // DistExecutor runs it only on the client dist, which keeps the client-side class out of
        // server code paths.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> GunDbClientSync.apply(definitions)));
        context.setPacketHandled(true);
    }
}
