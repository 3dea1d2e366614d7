/*
 * Looks up two static methods of Outbreak Protocol's StealthApi by reflection, once, on the first
 * call to either public method, and caches them as method handles in shared static fields.
 * isAmbush answers false while its handle is absent or after it has thrown, and playAmbushFeedback
 * falls back to calling m_5704_ on the player. A handle that throws is cleared, so later calls
 * take the fallback. The resolved flag is set before any lookup, so a failed lookup is never
 * retried.
 */
package com.welvatra.kaosprotocol.compat;

import com.welvatra.kaosprotocol.FokKaosProtocol;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;

/**
 * Soft bridge to Outbreak Protocol's {@code StealthApi}.
 *
 * <p>Kept reflective so a missing or mismatched API degrades to "no stealth bonus".
 */
public final class OutbreakStealthBridge {
    private static final String API_CLASS = "com.welvatra.outbreakprotocol.api.StealthApi";

    private static boolean resolved;
    private static MethodHandle isAmbush;
    private static MethodHandle feedback;

    private OutbreakStealthBridge() {
    }

    public static boolean isAmbush(Entity attacker, Entity target) {
        resolve();
        if (isAmbush == null) {
            return false;
        }
        try {
            // invokeExact needs the call site to match (Entity, Entity)boolean exactly; the
            // boolean cast and the Entity-typed parameters supply that, so changing either makes
            // every call throw and turns ambushes off.
            return (boolean) isAmbush.invokeExact(attacker, target);
        } catch (Throwable error) {
            FokKaosProtocol.LOGGER.debug("Outbreak StealthApi.isAmbush failed; ambushes off", error);
            isAmbush = null;
            return false;
        }
    }

    public static void playAmbushFeedback(ServerPlayer player, LivingEntity target) {
        resolve();
        if (feedback == null) {
            player.m_5704_(target);
            return;
        }
        try {
            feedback.invokeExact(player, target);
        } catch (Throwable ignored) {
            feedback = null;
            player.m_5704_(target);
        }
    }

    private static void resolve() {
        if (resolved) return;
        resolved = true;
        if (!ModList.get().isLoaded("fok_outbreak_protocol")) return;
        try {
            Class<?> api = Class.forName(API_CLASS);
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            // Both lookups share one try, so if isAmbush is found but playAmbushFeedback is not,
            // isAmbush stays set while feedback stays null.
            isAmbush = lookup.findStatic(api, "isAmbush", MethodType.methodType(
                    boolean.class, Entity.class, Entity.class));
            feedback = lookup.findStatic(api, "playAmbushFeedback", MethodType.methodType(
                    void.class, ServerPlayer.class, LivingEntity.class));
        } catch (ReflectiveOperationException ignored) {
            FokKaosProtocol.LOGGER.info(
                    "Outbreak Protocol has no stealth API (needs 1.10.0+); gun ambush damage is off");
        }
    }
}
