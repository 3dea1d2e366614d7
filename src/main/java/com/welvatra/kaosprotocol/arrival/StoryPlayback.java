/*
 * Runs timed story beats off its own counter, now. play turns a StoryScript into Pending beats due
 * at now plus each line's delay, marks the point heard and plays a start sound. tick advances now
 * and delivers each due beat to its player if that player is online. QUEUE, BUSY_UNTIL and now are
 * static and shared by all players, so delays count calls to tick. reset clears all three, and
 * forget drops one player's beats and busy window.
 */
package com.welvatra.kaosprotocol.arrival;

import com.welvatra.kaosprotocol.config.KaosConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Drives the story points' timed chat beats: play() queues a script's lines for one player
 * (intervals from config), tick() delivers the due beats. On the radio, when jobs are
 * enabled, a job status line follows the script.
 */
public final class StoryPlayback {

    /**
     * The radio flag picks the sound played when the beat is delivered.
     */
    private record Pending(UUID player, long due, Component text, boolean radio) {
    }

    private static final List<Pending> QUEUE = new ArrayList<>();
    /** Per-player "a beat is in flight until" (playback ticks) -- the re-trigger guard. */
    private static final Map<UUID, Long> BUSY_UNTIL = new HashMap<>();
    /**
     * This counts tick calls since the last reset; it is not game time.
     */
    private static long now;

    private StoryPlayback() {
    }

    public static void play(ServerPlayer player, StoryBlock.Kind kind, BlockPos at) {
        // The default of -1 is below any value of now, so a player with no entry is never busy.
        long busyUntil = BUSY_UNTIL.getOrDefault(player.m_20148_(), -1L);
        // The check is inclusive: with end 120, a use at now 120 is refused and one at 121 starts
        // playback.
        if (busyUntil >= now) {
            player.m_5661_(Component.m_237115_(StoryScript.PREFIX + "busy"), true);
            return;
        }
        int interval = KaosConfig.ARRIVAL_LINE_INTERVAL.get();
        boolean radio = kind == StoryBlock.Kind.RADIO;
        List<StoryScript.Line> lines = radio
                ? StoryScript.radio(interval, ArrivalBridges.carrionOn(), ArrivalBridges.missionsLoaded())
                : StoryScript.recorder(interval);
        for (StoryScript.Line line : lines) {
            QUEUE.add(new Pending(player.m_20148_(), now + line.delayTicks(), format(line), radio));
        }
        long end = now + StoryScript.duration(lines);
        if (radio && KaosConfig.ARRIVAL_JOBS_ENABLED.get()) {
            // For example, now 1000, interval 40 and a last delay of 600 put the job status at
            // 1640 and keep the player busy until then. The status text is built now, not at
            // delivery.
            end += interval;
            QUEUE.add(new Pending(player.m_20148_(), end, ArrivalJobs.status(player), radio));
        }
        BUSY_UNTIL.put(player.m_20148_(), end);
        // The point is marked heard when playback starts, and forget does not undo the mark.
        StoryHeard.mark(player, kind);
        player.m_9236_().m_5594_(null, at,
                radio ? SoundEvents.f_12170_.m_203334_() : SoundEvents.f_12209_.m_203334_(),
                SoundSource.BLOCKS, 0.6f, radio ? 0.5f : 0.7f);
    }

    /** Plays a story at the player's position, ignoring the re-trigger guard. */
    public static void playCommand(ServerPlayer player, StoryBlock.Kind kind) {
        // Only the guard is cleared; beats already queued stay, so two scripts can interleave.
        BUSY_UNTIL.remove(player.m_20148_());
        play(player, kind, player.m_20183_());
    }

    public static void tick(MinecraftServer server) {
        // now advances even while the queue is empty, so later delays stay relative to real ticks.
        now++;
        if (QUEUE.isEmpty()) {
            return;
        }
        var it = QUEUE.iterator();
        while (it.hasNext()) {
            Pending p = it.next();
            // Beats not yet due stay in the queue, and several beats due on the same tick go out
            // in insertion order.
            if (p.due() > now) {
                continue;
            }
            it.remove();
            var target = server.m_6846_().m_11259_(p.player());
            // The beat is already removed, so a player who is offline loses it for good.
            if (target == null) {
                continue;
            }
            target.m_213846_(p.text());
            target.m_6330_(p.radio() ? SoundEvents.f_12215_.m_203334_() : SoundEvents.f_12217_.m_203334_(),
                    SoundSource.BLOCKS, 0.25f, 0.5f);
        }
    }

    public static void forget(UUID player) {
        BUSY_UNTIL.remove(player);
        QUEUE.removeIf(p -> p.player().equals(player));
    }

    public static void reset() {
        QUEUE.clear();
        BUSY_UNTIL.clear();
        // now restarts at 0, and BUSY_UNTIL is cleared with it; otherwise old busy times would
        // block players until the counter caught up.
        now = 0;
    }

    private static Component format(StoryScript.Line line) {
        String speaker = switch (line.speaker()) {
            case RECORDER -> "recorder";
            case RADIO -> "radio";
            case UNKNOWN -> "unknown";
            case HINT -> "hint";
        };
        ChatFormatting colour = switch (line.speaker()) {
            case RECORDER -> ChatFormatting.GOLD;
            case RADIO -> ChatFormatting.GREEN;
            case UNKNOWN -> ChatFormatting.DARK_RED;
            case HINT -> ChatFormatting.DARK_GRAY;
        };
        MutableComponent body = Component.m_237115_(line.key());
        // Hints get no speaker label and show as dark gray italic text.
        if (line.speaker() == StoryScript.Speaker.HINT) {
            return body.m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC);
        }
        // The result is a coloured speaker label, a space, then the body in gray, or in red for
        // the unknown voice.
        return Component.m_237115_(StoryScript.PREFIX + "speaker." + speaker)
                .m_130940_(colour).m_7220_(Component.m_237113_(" "))
                .m_7220_(body.m_130940_(line.speaker() == StoryScript.Speaker.UNKNOWN
                        ? ChatFormatting.RED : ChatFormatting.GRAY));
    }
}
