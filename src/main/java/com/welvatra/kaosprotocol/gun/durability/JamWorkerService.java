/*
 * Runs timed unjam jobs kept in a static map, with at most one job per player UUID. startWorker
 * clamps the requested ticks and stores the finish time (the m_46467_ value plus the ticks) along
 * with the current hotbar slot. tick cancels the job on a slot change or once the held stack is no
 * longer a jammed gun, and clears the jam when the finish time is reached. forget drops a job
 * without clearing the jam.
 */
package com.welvatra.kaosprotocol.gun.durability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class JamWorkerService {

    static final int MIN_UNJAM_TICKS = 20;
    static final int MAX_UNJAM_TICKS = 160;

    /**
     * This is a plain HashMap with no locking. An entry lives until tick finishes or cancels it,
     * or until forget removes it.
     */
    private static final Map<UUID, UnjamWork> WORKERS = new HashMap<>();

    private JamWorkerService() {
    }

    public static void startWorker(ServerPlayer player, int requestedTicks) {
        if (player == null || !isJammedGun(player.m_21205_())) {
            return;
        }

        // A second request while a job is running neither restarts nor extends that job.
        if (WORKERS.containsKey(player.m_20148_())) {
            return;
        }

        // A request for 5 ticks becomes 20, a request for 500 becomes 160, and a request for 60
        // stays 60.
        int ticks = Math.max(MIN_UNJAM_TICKS, Math.min(MAX_UNJAM_TICKS, requestedTicks));
        WORKERS.put(player.m_20148_(), new UnjamWork(
                player.m_9236_().m_46467_() + ticks,
                player.m_150109_().f_35977_));
    }

    public static void tick(ServerPlayer player) {
        if (WORKERS.isEmpty()) {
            return;
        }

        UnjamWork work = WORKERS.get(player.m_20148_());
        if (work == null) {
            return;
        }

        // Cancel the work if the player switched slots or the held gun is no longer jammed
        if (player.m_150109_().f_35977_ != work.hotbarSlot() || !isJammedGun(player.m_21205_())) {
            WORKERS.remove(player.m_20148_());
            return;
        }

        if (player.m_9236_().m_46467_() >= work.finishAt()) {
            WORKERS.remove(player.m_20148_());
            clearJam(player);
        }
    }

    public static void forget(Player player) {
        WORKERS.remove(player.m_20148_());
    }

    public static void clearJam(ServerPlayer player) {
        if (player == null) {
            return;
        }
        ItemStack stack = player.m_21205_();
        if (GunDurabilityLookup.getGunModifiers(stack) == null) {
            return;
        }
        JamState.set(stack, player, false);
    }

    private static boolean isJammedGun(ItemStack stack) {
        return GunDurabilityLookup.getGunModifiers(stack) != null && JamState.isJammed(stack);
    }

    private record UnjamWork(long finishAt, int hotbarSlot) {
    }
}
