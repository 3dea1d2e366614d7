// Stand-in for Forge 47 (Minecraft 1.20.1): PacketDistributor, where a server packet is sent.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /**
     * The player is read here, at once, where Forge reads it only when sending.
     */
    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget((ServerPlayer) target.get());
    }

    public static class PacketTarget {
        private final ServerPlayer player;

        PacketTarget(ServerPlayer player) {
            this.player = player;
        }

        public ServerPlayer player() {
            return player;
        }
    }
}
