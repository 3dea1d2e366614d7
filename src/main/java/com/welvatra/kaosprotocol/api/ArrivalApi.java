package com.welvatra.kaosprotocol.api;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.arrival.ArrivalJobs;
import com.welvatra.kaosprotocol.arrival.FirstDayJob;
import com.welvatra.kaosprotocol.capability.IKaosPlayerData;
import com.welvatra.kaosprotocol.capability.ModCapabilities;
import com.welvatra.kaosprotocol.config.KaosConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * The first-day order board, published as a list of maps.
 *
 * <h2>Entries of this map</h2>
 * <pre>
 *   "id"     String     stable identifier
 *   "title"  Component  shown in the board
 *   "blurb"  Component  what to actually do
 *   "done"   boolean    filed against THIS character
 *   "pay"    long       Kaos Credits awarded on filing
 * </pre>
 */
public final class ArrivalApi {
    private ArrivalApi() {}

    /**
     * The result is never null. It is a new mutable list on each call, and it stays empty while
     * arrival jobs are inactive.
     */
    public static List<Map<String, Object>> orders(ServerPlayer player) {
        List<Map<String, Object>> orders = new ArrayList<>();
        if (!ArrivalJobs.active()) return orders;

        IKaosPlayerData data = player.getCapability(ModCapabilities.KAOS_PLAYER_DATA)
                .resolve().orElse(null);
        // A player without the capability gets mask 0, so every order reads as not done. Stored
        // bits are passed through sanitize first.
        int mask = data == null ? 0 : FirstDayJob.sanitize(data.getArrivalJobs());
        // Every order shows the same pay. The value is read on each call, so a config reload shows
        // up on the next request.
        long pay = KaosConfig.ARRIVAL_JOB_PAY.get().longValue();

        for (FirstDayJob job : FirstDayJob.values()) {
            // A LinkedHashMap keeps keys in the documented order.
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", job.id());
            order.put("title", Component.m_237115_(
                    "arrival." + FokKaosProtocol.MOD_ID + ".order." + job.id() + ".title"));
            order.put("blurb", Component.m_237115_(
                    "arrival." + FokKaosProtocol.MOD_ID + ".order." + job.id() + ".blurb"));
            order.put("done", job.isDone(mask));
            order.put("pay", pay);
            orders.add(order);
        }
        return orders;
    }
}
