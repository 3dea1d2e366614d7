package com.welvatra.kaosprotocol.arrival;

import com.welvatra.kaosprotocol.network.ModNetworking;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/**
 * Per-player story memory, server-authoritative: a bitmask of heard story points on the
 * persisted NBT compound, synced to its owner on every change.
 */
public final class StoryHeard {

    private static final String KEY = "FokStoryHeard";

    private StoryHeard() {
    }

    public static int bit(StoryBlock.Kind kind) {
        // There is one bit per kind by ordinal, so reordering or inserting Kind values remaps
        // saved masks.
        return 1 << kind.ordinal();
    }

    public static int mask(ServerPlayer player) {
        // A missing key reads as 0, meaning nothing has been heard.
        return persisted(player).m_128451_(KEY);
    }

    /** Marks one point heard; re-marking a heard point changes and sends nothing. */
    public static void mark(ServerPlayer player, StoryBlock.Kind kind) {
        int before = mask(player);
        int after = before | bit(kind);
        if (after != before) {
            persisted(player).m_128405_(KEY, after);
            sync(player);
        }
    }

    /** Forgets every heard point. */
    public static void reset(ServerPlayer player) {
        // The sync runs even when nothing was set, so the client is always told the mask is empty.
        persisted(player).m_128473_(KEY);
        sync(player);
    }

    /** Push the authoritative mask to the player. */
    public static void sync(ServerPlayer player) {
        ModNetworking.syncStoryHeard(player, mask(player));
    }

    private static CompoundTag persisted(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The mask lives under the PlayerPersisted subtag, which Forge copies across death and
        // respawn.
        if (!data.m_128441_("PlayerPersisted")) {
            data.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return data.m_128469_("PlayerPersisted");
    }
}
