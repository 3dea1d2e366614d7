// Stand-in for Minecraft 1.20.1: MultiPlayerGameMode, the client's actions sent to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class MultiPlayerGameMode {
    /** handleInventoryButtonClick: the server's open menu gets the button when the ids match and it is still valid. */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = SimpleChannel.localPlayer;
        if (player != null && player.f_36096_.f_38840_ == containerId && player.f_36096_.m_6875_(player)
                && player.f_36096_.m_6366_(player, buttonId)) {
            player.f_36096_.m_38946_();
        }
    }
}
