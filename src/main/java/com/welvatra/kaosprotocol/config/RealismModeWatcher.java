package com.welvatra.kaosprotocol.config;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.gun.durability.JamState;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Logs a Realism toggle picked up from a config reload and tells online players about it.
 * Toggling <em>off</em> also clears a standing jam on each player's main-hand gun.
 */
public final class RealismModeWatcher {

    /**
     * Null until the first load event for this spec; until then any reload counts as a change and
     * is logged.
     */
    private static Boolean lastKnown;

    private RealismModeWatcher() {}

    /**
     * Seeds the tracked value on the config load. Not logged.
     */
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        // Config events fire for every config of the mod; only this spec is read here.
        if (event.getConfig().getSpec() == KaosConfig.SPEC) {
            lastKnown = KaosConfig.realism();
        }
    }

    public static void onConfigReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() != KaosConfig.SPEC) return;
        final boolean realism = KaosConfig.realism();
        // No actual change (it can re-fire for the same value)? Stay quiet.
        if (lastKnown != null && lastKnown == realism) return;
        lastKnown = realism;
        FokKaosProtocol.LOGGER.info(realism
                ? "Realism ON — gun jamming enabled"
                : "Realism OFF (Standard) — jams stop rolling; jammed guns clear on next shot, reload or draw");

        // Null when no server is running; then only the log line is written.
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            // The player loop runs on the server thread, since the reload event may arrive on
            // another thread.
            server.execute(() -> {
                for (ServerPlayer player : server.m_6846_().m_11314_()) {
                    RealismModeNotice.tellIfNew(player);
                    // Clears a standing jam on the main-hand gun when Realism is now off.
                    JamState.clearIfStandard(player.m_21205_(), player);
                }
            });
        }
    }
}
