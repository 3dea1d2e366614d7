/*
 * Tests the flight recorder and field radio story blocks. Using one sets its heard bit on the
 * server (StoryHeard) and on the client (ClientStoryState), stops its particles, and plays its
 * StoryScript one line at a time at the configured interval. Using it again while it plays only
 * gets a "still playing" reply. The heard bits survive a rejoin.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.block.ModBlocks;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.outbreakprotocol.config.OutbreakConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import standin.Actions;
import standin.Host;

class StoryPointsTest {

    /** Ticks until the script (and the line after it) has played; checks the lines arrived in its order and returns them. */
    private static List<Component> played(ServerPlayer player, List<StoryScript.Line> script) {
        // Messages that arrived before are skipped, so only lines from this script are checked.
        int from = player.messages.size();
        // Waits for the last line's delay, plus one interval for the line that follows the script,
        // plus one extra tick.
        Host.tick(StoryScript.duration(script) + KaosConfig.ARRIVAL_LINE_INTERVAL.get() + 1);
        List<Component> lines = new ArrayList<>(player.messages.subList(from, player.messages.size()));
        for (int i = 0; i < script.size(); i++) {
            // Each line must end with the translated text of its key, in script order.
            assertTrue(lines.get(i).getString().endsWith(Language.get(script.get(i).key())), lines.get(i).getString());
        }
        return lines;
    }

    /** Particles the point gives off on the client over a number of animation ticks. */
    private static int particles(BlockPos at, BlockState state) {
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        int before = client.particles.size();
        // Counts the particles added over ten animation calls on the client level.
        for (int i = 0; i < 10; i++) {
            state.m_60734_().m_214162_(state, client, at, client.f_46441_);
        }
        return client.particles.size() - before;
    }

    @Test
    void storyPointsPlayTheirLinesInOrderOnceAndAreRemembered() throws Exception {
        TestHost.start();
        ServerPlayer ida = Host.join("Ida");
        int interval = KaosConfig.ARRIVAL_LINE_INTERVAL.get();
        BlockPos recorder = new BlockPos(3000, -60, 0);
        BlockPos radio = recorder.m_7918_(2, 0, 0);
        Actions.place(ida, recorder, ModBlocks.FLIGHT_RECORDER.get());
        Actions.place(ida, radio, ModBlocks.FIELD_RADIO.get());
        BlockState recorderState = Host.server.m_129783_().m_8055_(recorder);
        // A recorder that has not been heard gives off particles.
        assertTrue(particles(recorder, recorderState) > 0);

        Actions.use(ida, recorder);
        // After one use the mask holds the recorder bit and nothing else, and the client knows it
        // too; its particles then stop.
        assertTrue(StoryHeard.mask(ida) == StoryHeard.bit(StoryBlock.Kind.RECORDER) && ClientStoryState.heard(StoryBlock.Kind.RECORDER));
        assertEquals(0, particles(recorder, recorderState));
        Actions.use(ida, recorder);
        assertTrue(TestHost.told(ida, "The set is still playing."));
        List<StoryScript.Line> script = StoryScript.recorder(interval);
        List<Component> lines = played(ida, script);
        assertEquals(script.size(), lines.size());
        // The recorder's first line is styled gold.
        assertEquals(List.of(ChatFormatting.GOLD), ((MutableComponent) lines.get(0)).style());

        // With carrion turned on, the radio plays the longer script built by radio(interval, true,
        // false); the finally block turns carrion off again.
        OutbreakConfig.carrion = true;
        script = StoryScript.radio(interval, true, false);
        try {
            Actions.use(ida, radio);
            lines = played(ida, script);
        } finally {
            OutbreakConfig.carrion = false;
        }
        // One more line follows the script: the first-day order summary, in which the torch order
        // is still open.
        assertEquals(script.size() + 1, lines.size());
        // Index 7 is the first line of the unknown speaker, shown with an "[Unknown] " prefix in
        // dark red.
        assertTrue(lines.get(7).getString().startsWith("[Unknown] "));
        assertEquals(List.of(ChatFormatting.DARK_RED), ((MutableComponent) lines.get(7)).style());
        assertTrue(lines.get(script.size()).getString().startsWith("First-day orders: Light a torch ✘"));

        Host.leave(ida);
        ServerPlayer again = Host.join("Ida");
        // A mask of 3 holds both the recorder and the radio bits after the rejoin.
        assertEquals(3, StoryHeard.mask(again));
        assertTrue(ClientStoryState.heard(StoryBlock.Kind.RADIO));
        Host.leave(again);
    }
}
