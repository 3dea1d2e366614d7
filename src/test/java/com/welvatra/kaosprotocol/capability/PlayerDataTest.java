/*
 * Tests per-player data in KaosPlayerData across login, rejoin and respawn. It covers the starter
 * loadout flag, gun unlocks synced with GunUnlockSyncPacket, story heard bits sent with
 * StoryHeardPacket, and the realism mode notice, which is told once for each mode. The channel's
 * delivered list is cleared before each step so that only the packets sent by that step are
 * checked.
 */
package com.welvatra.kaosprotocol.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.arrival.StoryBlock;
import com.welvatra.kaosprotocol.arrival.StoryHeard;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.config.RealismModeNotice;
import com.welvatra.kaosprotocol.item.ModItems;
import com.welvatra.kaosprotocol.network.GunUnlockSyncPacket;
import com.welvatra.kaosprotocol.network.ModNetworking;
import com.welvatra.kaosprotocol.network.StoryHeardPacket;
import com.welvatra.kaosprotocol.player.StarterLoadoutFlags;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

class PlayerDataTest {
    private static final ResourceLocation AK = new ResourceLocation("tacz", "ak47");

    private static long notices(ServerPlayer player) {
        // Notice lines are the messages that contain " mode: ".
        return player.messages.stream().filter(m -> m.getString().contains(" mode: ")).count();
    }

    @Test
    void loginGrantsSyncsAndTellsOnce() throws Exception {
        TestHost.start();
        ModNetworking.CHANNEL.delivered.clear();
        ServerPlayer ann = Host.join("Ann");
        // The first login puts the cleaning kit in slot 8 and sets the loadout flag.
        assertTrue(ann.m_150109_().m_8020_(8).m_150930_(ModItems.CLEANING_KIT.get()));
        assertTrue(StarterLoadoutFlags.hasReceived(ann));
        assertTrue(ModNetworking.CHANNEL.delivered.stream().anyMatch(p -> p instanceof GunUnlockSyncPacket));
        assertTrue(ModNetworking.CHANNEL.delivered.stream().anyMatch(p -> p instanceof StoryHeardPacket));
        assertEquals(1, notices(ann));

        KaosPlayerData.get(ann).unlockGun(AK);
        Host.leave(ann);
        // After a rejoin the unlock is kept, and neither the loadout message nor the notice comes
        // again.
        ServerPlayer again = Host.join("Ann");
        assertTrue(KaosPlayerData.get(again).isGunUnlocked(AK));
        assertFalse(TestHost.told(again, "starter loadout"));
        assertEquals(0, notices(again));
        Host.leave(again);
    }

    @Test
    void cloneKeepsUnlocksAndFlag() throws Exception {
        TestHost.start();
        ServerPlayer bob = Host.join("Bob");
        KaosPlayerData.get(bob).unlockGun(AK);
        StoryHeard.mark(bob, StoryBlock.Kind.RECORDER);
        StoryHeard.mark(bob, StoryBlock.Kind.RADIO);
        ModNetworking.CHANNEL.delivered.clear();
        // The respawned player keeps the unlocks, the flag and both heard bits (mask 3), and the
        // unlocks are synced again.
        ServerPlayer respawned = Host.respawn(bob);
        assertTrue(KaosPlayerData.get(respawned).isGunUnlocked(AK));
        assertTrue(ModNetworking.CHANNEL.delivered.stream().anyMatch(p -> p instanceof GunUnlockSyncPacket));
        assertTrue(StarterLoadoutFlags.hasReceived(respawned));
        assertEquals(3, StoryHeard.mask(respawned));
        // The notice is not told again after a respawn while the mode is unchanged.
        RealismModeNotice.tellIfNew(respawned);
        assertEquals(0, notices(respawned));
        // Reading the data of the old player object after the respawn throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> KaosPlayerData.get(bob));
        Host.leave(respawned);
    }

    @Test
    void noticeRepeatsOnlyAfterTheModeFlips() throws Exception {
        TestHost.start();
        ServerPlayer cy = Host.join("Cy");
        RealismModeNotice.tellIfNew(cy);
        assertEquals(1, notices(cy));
        // Turning realism off flips the mode, so the next call tells "Standard mode"; the finally
        // block restores the setting.
        KaosConfig.REALISM_ENABLED.set(false);
        try {
            RealismModeNotice.tellIfNew(cy);
            assertTrue(TestHost.told(cy, "Standard mode"));
            assertEquals(2, notices(cy));
        } finally {
            KaosConfig.REALISM_ENABLED.set(true);
        }
        Host.leave(cy);
    }
}
