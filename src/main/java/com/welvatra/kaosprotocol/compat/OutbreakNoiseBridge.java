package com.welvatra.kaosprotocol.compat;

import com.welvatra.kaosprotocol.FokKaosProtocol;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;

/**
 * Soft bridge to Outbreak Protocol's {@code NoiseEventHandler} for TaCZ gunfire aggro.
 *
 * <p>Resolved reflectively on first use, so Outbreak is not needed at compile time. Prefers
 * {@code broadcastGunfire(..., LivingEntity shooter)} and falls back to {@code broadcastPulseWithRadius}
 * when that method is absent. Does nothing if {@code fok_outbreak_protocol} is not loaded.
 */
public final class OutbreakNoiseBridge {

    private static final String NOISE_HANDLER_CLASS =
            "com.welvatra.outbreakprotocol.event.NoiseEventHandler";

    /**
     * Set before any lookup runs, so resolution is tried once and a handler that is missing or
     * fails to resolve is never looked up again.
     */
    private static boolean resolved;
    private static MethodHandle gunfire;
    private static MethodHandle plainPulse;

    private OutbreakNoiseBridge() {
    }

    /**
     * Broadcast gunfire noise for zombie aggro / dispatch.
     *
     * @param level                 server level at the shooter
     * @param origin                gun noise origin
     * @param radiusBlocks          Outbreak hearing radius
     * @param unsuppressedRadiusBlocks unsuppressed fire sound radius
     * @param shooter               entity that fired
     */
    public static void broadcastGunfirePulse(
            ServerLevel level,
            BlockPos origin,
            int radiusBlocks,
            int unsuppressedRadiusBlocks,
            LivingEntity shooter) {
        resolve();
        try {
            // invokeExact needs the call-site types to match the looked-up MethodType exactly;
            // changing any argument type here throws, and the catch then turns gunfire noise off.
            if (gunfire != null) {
                gunfire.invokeExact(level, origin, radiusBlocks, unsuppressedRadiusBlocks, shooter);
            } else if (plainPulse != null) {
                plainPulse.invokeExact(level, origin, radiusBlocks);
            }
        } catch (Throwable error) {
            FokKaosProtocol.LOGGER.debug(
                    "Failed to broadcast gunfire noise pulse to Outbreak; gunfire noise off", error);
            // Clearing both handles means one failed call silences gunfire noise for the rest of
            // the session, logged once.
            gunfire = null;
            plainPulse = null;
        }
    }

    private static void resolve() {
        if (resolved) {
            return;
        }
        // Marked before the mod check, so an absent Outbreak also costs only one check.
        resolved = true;
        if (!ModList.get().isLoaded("fok_outbreak_protocol")) {
            return;
        }
        try {
            Class<?> handler = Class.forName(NOISE_HANDLER_CLASS);
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            try {
                gunfire = lookup.findStatic(handler, "broadcastGunfire", MethodType.methodType(
                        void.class,
                        ServerLevel.class,
                        BlockPos.class,
                        int.class,
                        int.class,
                        LivingEntity.class));
            } catch (NoSuchMethodException ignored) {
                // The fallback drops the unsuppressed radius and shooter. If this lookup also
                // fails, the NoSuchMethodException reaches the outer catch and both handles stay
                // null.
                plainPulse = lookup.findStatic(handler, "broadcastPulseWithRadius", MethodType.methodType(
                        void.class,
                        ServerLevel.class,
                        BlockPos.class,
                        int.class));
            }
        } catch (ReflectiveOperationException ignored) {
            FokKaosProtocol.LOGGER.info(
                    "Outbreak Protocol has no noise handler; gunfire does not draw the infected");
        }
    }
}
