package com.welvatra.kaosprotocol.gun;

import com.welvatra.kaosprotocol.capability.IKaosPlayerData;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Gate: can this gun type be crafted by the player?
 * <ul>
 *   <li>{@link GunProgressionRegistry#GLOCK_ID Glock 17} — always craftable;</li>
 *   <li>{@linkplain GunProgressionRegistry#isLootOnly loot-only} guns — never;</li>
 *   <li>every other id, including ids unknown to the registry — only if
 *       {@link IKaosPlayerData#isGunUnlocked} reports it unlocked for the player.</li>
 * </ul>
 * A null id is allowed.
 */
public final class GunCraftUnlockService {

    private GunCraftUnlockService() {}

    /**
     * @return true if {@code player} may craft a gun of {@code gunId}
     */
    public static boolean canCraft(ServerPlayer player, ResourceLocation gunId) {
        // A null id is let through, not denied.
        if (gunId == null) {
            return true;
        }
        // Checked before loot-only, so the always-craftable id wins even if it were also listed
        // loot-only.
        if (GunProgressionRegistry.isAlwaysCraftable(gunId)) {
            return true;
        }
        if (GunProgressionRegistry.isLootOnly(gunId)) {
            return false;
        }
        // Ids unknown to the registry land here too and need an explicit unlock.
        IKaosPlayerData data = KaosPlayerData.get(player);
        return data.isGunUnlocked(gunId);
    }

    public static Component craftDeniedMessage(ResourceLocation gunId) {
        return Component.m_237110_("message.fok_kaos_protocol.gunsmith_locked", gunId.toString());
    }
}
