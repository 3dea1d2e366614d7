// Stand-in for the outbreak sibling mod: StealthApi, whether a hit is an ambush, and the ambush feedback (kept in a log).
package com.welvatra.outbreakprotocol.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class StealthApi {
    /** The targets ambush feedback was played for, in order. */
    public static final List<LivingEntity> FEEDBACK = new ArrayList<>();

    private StealthApi() {
    }

    /** An ambush: the target is a mob that is not hunting the attacker. */
    public static boolean isAmbush(Entity attacker, Entity target) {
        return target instanceof Mob mob && mob.m_5448_() != attacker;
    }

    /** The feedback: the crit effect on the target for the player. */
    public static void playAmbushFeedback(ServerPlayer player, LivingEntity target) {
        player.m_5704_(target);
        FEEDBACK.add(target);
    }
}
