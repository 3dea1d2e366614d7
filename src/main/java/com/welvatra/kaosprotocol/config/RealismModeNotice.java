package com.welvatra.kaosprotocol.config;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Chat notice telling a player which mode this server runs. A flag in their
 * persistent data stores the last mode they were told, so the message never
 * repeats for the same mode, but flipping realism tells them again because
 * the flag no longer matches.
 */
public final class RealismModeNotice {
    private static final String SEEN_KEY = "fok_kaos_realism_seen";
    /**
     * Each mode has its own stored byte, so after realism is switched the stored value no longer
     * matches and the notice is sent again.
     */
    private static final byte SEEN_REALISM = 1;
    private static final byte SEEN_STANDARD = 2;

    private RealismModeNotice() {}

    public static void tellIfNew(ServerPlayer player) {
        boolean realism = KaosConfig.realism();
        byte mode = realism ? SEEN_REALISM : SEEN_STANDARD;
        CompoundTag root = player.getPersistentData();
        CompoundTag data = root.m_128469_("PlayerPersisted");
        // The player was already told about this mode, so nothing is sent.
        if (data.m_128445_(SEEN_KEY) == mode) return;
        // The flag is recorded before the message goes out and is then written back into the root
        // tag under the same key.
        data.m_128344_(SEEN_KEY, mode);
        root.m_128365_("PlayerPersisted", data);

        player.m_213846_(realism
                ? Component.m_237110_(
                        "message.fok_kaos_protocol.realism.notice.on",
                        Component.m_237117_("key.tacz.inspect.desc"))
                        .m_130940_(ChatFormatting.GOLD)
                : Component.m_237115_("message.fok_kaos_protocol.realism.notice.off")
                        .m_130940_(ChatFormatting.GRAY));
    }
}
