/*
 * Client-side timer for a hit marker: trigger stamps the current time, records whether it was a
 * kill and plays a sound; remainingFraction then falls from 1 to 0 over 250 ms for hits or 400 ms
 * for kills.
 */
package com.welvatra.kaosprotocol.client;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;

public final class ClientHitMarkerState {
    private static final long HIT_DURATION_MS = 250L;
    private static final long KILL_DURATION_MS = 400L;
    /**
     * -1 means never triggered, so remainingFraction returns 0 before the first hit.
     */
    private static long triggeredAtMillis = -1L;
    private static boolean kill;

    private ClientHitMarkerState() {}

    public static void trigger(boolean isKill) {
        triggeredAtMillis = System.currentTimeMillis();
        kill = isKill;

        Minecraft minecraft = Minecraft.m_91087_();
        // Kills sound louder (volume 0.6 vs 0.4) and lower (pitch 1.0 vs 1.8); the sound is
        // skipped when there is no local player.
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5496_(
                    SoundEvents.f_12490_.get(),
                    isKill ? 0.6F : 0.4F,
                    isKill ? 1.0F : 1.8F
            );
        }
    }

    public static boolean isKill() {
        return kill;
    }

    public static float remainingFraction() {
        if (triggeredAtMillis < 0L) {
            return 0.0F;
        }
        long duration = kill ? KILL_DURATION_MS : HIT_DURATION_MS;
        long elapsed = System.currentTimeMillis() - triggeredAtMillis;
        if (elapsed >= duration) {
            return 0.0F;
        }
        // A kill 100 ms ago gives 1 - 100/400 = 0.75.
        return 1.0F - (float) elapsed / duration;
    }
}
