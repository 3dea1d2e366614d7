/*
 * Drives the /kaos arrival command tree through Host.command for a joined player named Cmd. Each
 * subcommand is judged by the first line it prints or by the player state it changes. The reset
 * subcommands are checked by reading the arrival-jobs value and the story mask back as 0. The last
 * two calls cover an unknown player name and a subcommand with its argument left off.
 */
package com.welvatra.kaosprotocol.command;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.arrival.StoryHeard;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;

import standin.Host;

class FokKaosCommandsTest {

    @Test
    void adminCommandsFromTheConsole() throws Exception {
        TestHost.start();
        ServerPlayer cmd = Host.join("Cmd");
        // An arrival-jobs value of 1 is what makes the report below tick only the first of the
        // four orders.
        KaosPlayerData.get(cmd).setArrivalJobs(1);

        assertTrue(Host.command("/kaos arrival").get(0).startsWith("Arrival: built "));
        assertEquals("Reloading!", Host.command("/reload").get(0));
        assertTrue(Host.command("/kaos arrival generate").get(0).startsWith("FOB Kaos: "));
        assertTrue(Host.command("/kaos arrival safenight").get(0).startsWith("Safe night restarted: "));
        assertEquals("Cmd: First-day orders: Light a torch ✔ · Cook a meal ✘ · Sleep through the night ✘ · Get a sleeping bag ✘",
                Host.command("/kaos arrival jobs Cmd").get(0));
        Host.command("/kaos arrival jobs reset Cmd");
        assertEquals(0, KaosPlayerData.get(cmd).getArrivalJobs());

        assertEquals("Playing the field radio for Cmd.", Host.command("/kaos arrival story radio Cmd").get(0));
        // Only the radio bit is set, so the whole mask equals that one bit.
        assertEquals(StoryHeard.bit(com.welvatra.kaosprotocol.arrival.StoryBlock.Kind.RADIO), StoryHeard.mask(cmd));
        Host.command("/kaos arrival story reset Cmd");
        assertEquals(0, StoryHeard.mask(cmd));

        cmd.m_150109_().m_6211_();
        Host.command("/kaos arrival loadout Cmd");
        assertFalse(cmd.m_150109_().m_8020_(8).m_41619_());

        assertEquals("No player was found", Host.command("/kaos arrival loadout Nobody").get(0));
        assertTrue(Host.command("/kaos arrival jobs").get(0).startsWith("Unknown or incomplete command"));
        Host.leave(cmd);
    }
}
