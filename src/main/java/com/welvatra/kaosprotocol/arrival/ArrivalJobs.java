/*
 * Records, pays for and reports the first-day jobs, kept as a bit mask in the player's capability
 * data. pending gates every change: it is false when arrival or jobs are disabled, for a
 * FakePlayer, or when the capability is missing. complete runs only after that check, so each job
 * pays at most once. It writes the new mask, pays through the bridge, sends a done line with an
 * optional paid part, and adds a closing line once all jobs are done. status builds a per-job
 * display line, and reset clears the mask.
 */
package com.welvatra.kaosprotocol.arrival;

import com.welvatra.kaosprotocol.capability.IKaosPlayerData;
import com.welvatra.kaosprotocol.capability.ModCapabilities;
import com.welvatra.kaosprotocol.config.KaosConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;

/** Completion, payment and status of the first-day jobs. */
public final class ArrivalJobs {
    private ArrivalJobs() {
    }

    public static boolean active() {
        // Both the arrival switch and the jobs switch must be on.
        return KaosConfig.ARRIVAL_ENABLED.get() && KaosConfig.ARRIVAL_JOBS_ENABLED.get();
    }

    public static boolean pending(ServerPlayer player, FirstDayJob job) {
        if (!active() || player instanceof FakePlayer) {
            return false;
        }
        IKaosPlayerData data = player.getCapability(ModCapabilities.KAOS_PLAYER_DATA)
                .resolve().orElse(null);
        // A missing capability reads as not pending, so no job can complete without player data.
        return data != null && !job.isDone(data.getArrivalJobs());
    }

    /** Completes a pending job once: pays, announces, and reports when every job is done. */
    public static void complete(ServerPlayer player, FirstDayJob job) {
        // Checking pending first makes repeated calls for a finished job do nothing.
        if (!pending(player, job)) {
            return;
        }
        var data = ModCapabilities.getOrThrow(player);
        // The stored mask goes through sanitize before the job's bit is added, and the new mask is
        // saved before payment.
        int mask = job.complete(FirstDayJob.sanitize(data.getArrivalJobs()));
        data.setArrivalJobs(mask);

        long paid = ArrivalBridges.pay(player, KaosConfig.ARRIVAL_JOB_PAY.get(), ArrivalBridges.FIRST_DAY_ORDERS);
        var note = Component.m_237110_("arrival.fok_kaos_protocol.job.done",
                        Component.m_237115_("arrival.fok_kaos_protocol.job." + job.id()))
                .m_130940_(ChatFormatting.GREEN);
        // The paid suffix is appended only when the bridge reports a positive amount.
        if (paid > 0) {
            note.m_7220_(Component.m_237113_(" "))
                    .m_7220_(Component.m_237110_("arrival.fok_kaos_protocol.job.paid", paid)
                            .m_130940_(ChatFormatting.GOLD));
        }
        player.m_213846_(note);

        // Tests the freshly written mask, so the closing line appears once, with the job that
        // completes the set.
        if (FirstDayJob.allDone(mask)) {
            // Point on to the missions only when they are loaded.
            String key = ArrivalBridges.missionsLoaded()
                    ? "arrival.fok_kaos_protocol.job.all_done"
                    : "arrival.fok_kaos_protocol.job.all_done_no_missions";
            player.m_213846_(Component.m_237115_(key).m_130940_(ChatFormatting.AQUA));
        }
    }

    /** Status line listing each job and whether it is done. */
    public static Component status(ServerPlayer player) {
        IKaosPlayerData data = player.getCapability(ModCapabilities.KAOS_PLAYER_DATA)
                .resolve().orElse(null);
        // Without player data every job shows as not done.
        int mask = data == null ? 0 : data.getArrivalJobs();
        var line = Component.m_237115_("arrival.fok_kaos_protocol.job.status").m_130940_(ChatFormatting.GRAY);
        boolean first = true;
        for (FirstDayJob job : FirstDayJob.values()) {
            // The first job is preceded by a plain space, later ones by a dot separator.
            line.m_7220_(Component.m_237113_(first ? " " : " · ").m_130940_(ChatFormatting.DARK_GRAY));
            first = false;
            boolean done = job.isDone(mask);
            line.m_7220_(Component.m_237115_("arrival.fok_kaos_protocol.job." + job.id())
                    .m_130940_(done ? ChatFormatting.GREEN : ChatFormatting.GRAY));
            line.m_7220_(Component.m_237113_(done ? " ✔" : " ✘").m_130940_(done ? ChatFormatting.GREEN : ChatFormatting.RED));
        }
        return line;
    }

    public static void reset(ServerPlayer player) {
        // Clears every job bit, so all jobs read as pending again while jobs are active.
        ModCapabilities.getOrThrow(player).setArrivalJobs(0);
    }
}
