// Stand-in for Forge 47 (Minecraft 1.20.1): OnDatapackSyncEvent, posted when datapack data is sent to one joining player or all.
package net.minecraftforge.event;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.eventbus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final PlayerList playerList;
    private final ServerPlayer player;

    /** {@code player} is the joining player, or null when a reload syncs everyone. */
    public OnDatapackSyncEvent(PlayerList playerList, ServerPlayer player) {
        this.playerList = playerList;
        this.player = player;
    }

    public List<ServerPlayer> getPlayers() {
        return player != null ? List.of(player) : playerList.m_11314_();
    }
}
