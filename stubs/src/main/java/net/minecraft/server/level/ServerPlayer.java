// Stand-in for Minecraft 1.20.1: ServerPlayer, the server's side of a connected player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    /** sendSystemMessage: into this player's chat and the server log. */
    public void m_213846_(Component message) {
        m_5661_(message, false);
        MinecraftServer.LOGGER.info("[{}] {}", m_36316_().getName(), message.getString());
    }

    /** teleportTo another level and position. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (m_9236_() != level) {
            m_9236_().removeEntity(this);
            setLevel(level);
            level.m_7967_(this);
        }
        m_6034_(x, y, z);
    }
}
