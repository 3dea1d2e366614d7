/*
 * Builds the admin command tree under /kaos arrival and connects each branch to an arrival
 * service. The bare command prints the ledger, and generate builds a site at given or searched
 * coordinates. Safenight restarts the safe-night window, while jobs, story and loadout act on one
 * chosen player. Every handler ends in reply, which sends a translated message under the shared
 * key prefix back to the source and returns 1 as the command result.
 */
package com.welvatra.kaosprotocol.command;

import com.welvatra.kaosprotocol.arrival.ArrivalBridges;
import com.welvatra.kaosprotocol.arrival.ArrivalJobs;
import com.welvatra.kaosprotocol.arrival.ArrivalSavedData;
import com.welvatra.kaosprotocol.arrival.FobKaosGenerator;
import com.welvatra.kaosprotocol.arrival.SafeNight;
import com.welvatra.kaosprotocol.arrival.StoryBlock;
import com.welvatra.kaosprotocol.arrival.StoryHeard;
import com.welvatra.kaosprotocol.arrival.StoryPlayback;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.player.StarterLoadoutService;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Admin commands under {@code /kaos arrival} (permission level 2): the arrival ledger and the
 * arrival actions nothing else triggers.
 */
public final class FokKaosCommands {
    /**
     * Prefix of every reply's translation key; reply appends the branch part, so "jobs.reset"
     * becomes commands.fok_kaos_protocol.arrival.jobs.reset.
     */
    private static final String KEY = "commands.fok_kaos_protocol.arrival.";

    private FokKaosCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the arrival node, so every branch below it needs level 2 as
        // well. Generate without coordinates passes null so the generator searches for the site; a
        // position is used only when all three of x, y and z are given.
        dispatcher.register(Commands.m_82127_("kaos").then(Commands.m_82127_("arrival")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> ledger(ctx.getSource()))
                .then(Commands.m_82127_("generate")
                        .executes(ctx -> generate(ctx.getSource(), null))
                        .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                                .executes(ctx -> generate(ctx.getSource(), new BlockPos(
                                                        IntegerArgumentType.getInteger(ctx, "x"),
                                                        IntegerArgumentType.getInteger(ctx, "y"),
                                                        IntegerArgumentType.getInteger(ctx, "z"))))))))
                .then(Commands.m_82127_("safenight").executes(ctx -> safeNight(ctx.getSource())))
                .then(Commands.m_82127_("jobs")
                        .then(Commands.m_82127_("reset").then(player().executes(ctx -> {
                            // jobs reset <player> clears that player's first-day jobs, while jobs
                            // <player> on its own only reports their status.
                            ServerPlayer player = player(ctx);
                            ArrivalJobs.reset(player);
                            return reply(ctx.getSource(), "jobs.reset", name(player));
                        })))
                        .then(player().executes(ctx -> {
                            ServerPlayer player = player(ctx);
                            return reply(ctx.getSource(), "jobs", name(player), ArrivalJobs.status(player));
                        })))
                .then(Commands.m_82127_("story")
                        .then(Commands.m_82127_("recorder").then(player().executes(ctx -> story(ctx, StoryBlock.Kind.RECORDER))))
                        .then(Commands.m_82127_("radio").then(player().executes(ctx -> story(ctx, StoryBlock.Kind.RADIO))))
                        .then(Commands.m_82127_("reset").then(player().executes(ctx -> {
                            // story reset <player> clears the record of what the player has heard;
                            // story recorder and story radio play one kind to them.
                            ServerPlayer player = player(ctx);
                            StoryHeard.reset(player);
                            return reply(ctx.getSource(), "story.reset", name(player));
                        }))))
                .then(Commands.m_82127_("loadout").then(player().executes(ctx -> {
                    ServerPlayer player = player(ctx);
                    StarterLoadoutService.forceReload(player);
                    return reply(ctx.getSource(), "loadout", name(player));
                })))));
    }

    /** The ledger: built, skipped, centre, spawn, safe-night ticks left, and whether Kaos Credits can pay. */
    private static int ledger(CommandSourceStack source) {
        // The arguments go to the ledger message in this fixed order: built, skipped, centre,
        // spawn, ticks left, credits. Reordering them here changes what each placeholder shows.
        ArrivalSavedData data = ArrivalSavedData.get(source.m_81377_());
        return reply(source, "ledger", data.generated(), data.skipped(), xyz(data.centre()), xyz(data.spawn()),
                ticksLeft(source.m_81377_(), data), ArrivalBridges.creditsAvailable());
    }

    /** {@code at} null lets the generator search for the site. */
    private static int generate(CommandSourceStack source, BlockPos at) {
        return reply(source, "generate", FobKaosGenerator.generate(source.m_81377_(), at));
    }

    private static int safeNight(CommandSourceStack source) {
        MinecraftServer server = source.m_81377_();
        ArrivalSavedData data = ArrivalSavedData.get(server);
        // The window restarts from the current tick read through the server, so the reported ticks
        // left is counted from now.
        data.restartSafeNight(server.m_129783_().m_46467_());
        // Reported from the ledger, so a world with nothing built shows 0 ticks.
        return reply(source, "safenight", ticksLeft(server, data));
    }

    /**
     * The reply key comes from the kind's enum name in lower case, so RECORDER gives
     * story.recorder; Locale.ROOT keeps that lowercasing the same on every system locale.
     */
    private static int story(CommandContext<CommandSourceStack> ctx, StoryBlock.Kind kind) throws CommandSyntaxException {
        ServerPlayer player = player(ctx);
        StoryPlayback.playCommand(player, kind);
        return reply(ctx.getSource(), "story." + kind.name().toLowerCase(Locale.ROOT), name(player));
    }

    /**
     * Computed from the generation tick, the current tick and the configured length, so ledger and
     * safenight always report the same figure.
     */
    private static long ticksLeft(MinecraftServer server, ArrivalSavedData data) {
        return SafeNight.ticksLeft(data.generatedAt(), server.m_129783_().m_46467_(),
                KaosConfig.ARRIVAL_SAFE_NIGHT_TICKS.get());
    }

    /**
     * The builder and the reader below both use the argument name "player"; the two must match or
     * the lookup cannot find the parsed target.
     */
    private static RequiredArgumentBuilder<CommandSourceStack, ?> player() {
        return Commands.m_82129_("player", EntityArgument.m_91466_());
    }

    private static ServerPlayer player(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return EntityArgument.m_91474_(ctx, "player");
    }

    private static String name(ServerPlayer player) {
        return player.m_36316_().getName();
    }

    /**
     * Three coordinates joined by single spaces, for display in the ledger.
     */
    private static String xyz(BlockPos pos) {
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    /**
     * Returns 1 so each branch reports a single success to Brigadier; the message is built inside
     * a supplier rather than up front.
     */
    private static int reply(CommandSourceStack source, String key, Object... args) {
        source.m_288197_(() -> Component.m_237110_(KEY + key, args), true);
        return 1;
    }
}
