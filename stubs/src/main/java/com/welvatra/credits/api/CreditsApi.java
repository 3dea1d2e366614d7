// Stand-in for the credits sibling mod: CreditsApi, the pay call this mod looks up by name, with a balance per player.
package com.welvatra.credits.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class CreditsApi {
    private static final Map<UUID, Long> BALANCES = new HashMap<>();

    private CreditsApi() {
    }

    /** Credits the player from a registered payout source; returns what was paid (0 for an unknown source or no amount). */
    public static long pay(ServerPlayer player, long amount, ResourceLocation source) {
        if (amount <= 0 || !PayoutSource.registered(source)) {
            return 0L;
        }
        BALANCES.merge(player.m_20148_(), amount, Long::sum);
        return amount;
    }

    public static long balance(ServerPlayer player) {
        return BALANCES.getOrDefault(player.m_20148_(), 0L);
    }
}
