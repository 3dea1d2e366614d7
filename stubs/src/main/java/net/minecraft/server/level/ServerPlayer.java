// Stand-in for Minecraft 1.20.1: ServerPlayer, the server's side of a connected player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.simple.SimpleChannel;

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

    /** closeContainer: the menu is removed on the server, and the client's menu and screen close too. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        Minecraft client = Minecraft.m_91087_();
        if (this == SimpleChannel.localPlayer && client.f_91074_ != null) {
            client.f_91074_.m_6915_();
            client.f_91080_ = null;
        }
    }

    /** tick: a menu that is no longer valid (stillValid) is closed. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!f_36096_.m_6875_(this)) {
            m_6915_();
        }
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
