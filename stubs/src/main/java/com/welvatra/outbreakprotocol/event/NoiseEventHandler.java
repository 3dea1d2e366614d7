// Stand-in for the outbreak sibling mod: NoiseEventHandler, the noise pulses that draw the infected, kept in a log.
package com.welvatra.outbreakprotocol.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class NoiseEventHandler {
    /** One noise pulse: where, how far it is heard, how far it would be heard unsuppressed, and who made it. */
    public record Pulse(ServerLevel level, BlockPos origin, int radius, int unsuppressedRadius, LivingEntity source) {
    }

    public static final List<Pulse> PULSES = new ArrayList<>();

    private NoiseEventHandler() {
    }

    public static void broadcastGunfire(ServerLevel level, BlockPos origin, int radius, int unsuppressedRadius, LivingEntity shooter) {
        PULSES.add(new Pulse(level, origin, radius, unsuppressedRadius, shooter));
    }
}
