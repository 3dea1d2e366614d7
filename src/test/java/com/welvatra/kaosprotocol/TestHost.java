package com.welvatra.kaosprotocol;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

/** Boots the stand-in host with the mod once per test JVM and starts one new world. */
public final class TestHost {
    private TestHost() {
    }

    public static synchronized void start() throws Exception {
        if (Host.server == null) {
            Host.boot();
            Host.startServer(null);
        }
    }

    /** Whether the player was shown a message whose text contains the given words. */
    public static boolean told(ServerPlayer player, String words) {
        return player.messages.stream().map(Component::getString).anyMatch(text -> text.contains(words));
    }
}
