/*
 * Tracks whether a player has already been given the starter loadout, storing the flag both in the
 * player's persistent data under one key and in the mod capability. hasReceived counts either one
 * being set as received, and markGranted sets both. copyOnRespawn carries only the persistent-data
 * flag over to the respawned player.
 */
package com.welvatra.kaosprotocol.player;

import com.welvatra.kaosprotocol.capability.ModCapabilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class StarterLoadoutFlags {
    private static final String PERSISTENT_KEY = "StarterLoadoutGranted";

    private StarterLoadoutFlags() {
    }

    public static boolean hasReceived(ServerPlayer player) {
        // Check the persistent tag first.
        if (player.getPersistentData().m_128471_(PERSISTENT_KEY)) {
            return true;
        }
        // Fall back to the capability flag.
        return ModCapabilities.getOrThrow(player).hasReceivedStarterLoadout();
    }

    public static void markGranted(ServerPlayer player) {
        player.getPersistentData().m_128379_(PERSISTENT_KEY, true);
        ModCapabilities.getOrThrow(player).setStarterLoadoutGranted(true);
    }

    public static void copyOnRespawn(Player original, Player respawned) {
        // Only a true flag is copied; a false or absent one leaves the new player's data
        // untouched.
        if (original.getPersistentData().m_128471_(PERSISTENT_KEY)) {
            respawned.getPersistentData().m_128379_(PERSISTENT_KEY, true);
        }
    }
}
