/*
 * Static shortcut that fetches a server player's attached data and throws through
 * ModCapabilities.getOrThrow when it is absent.
 */
package com.welvatra.kaosprotocol.capability;

import net.minecraft.server.level.ServerPlayer;

public final class KaosPlayerData {
    private KaosPlayerData() {}

    public static IKaosPlayerData get(ServerPlayer player) {
        return ModCapabilities.getOrThrow(player);
    }
}
