package com.welvatra.kaosprotocol.client.durability;

import com.welvatra.kaosprotocol.client.mixin.MixinAnimationControllerAccessor;
import com.welvatra.kaosprotocol.gun.durability.network.DurabilityNetworking;
import com.welvatra.kaosprotocol.gun.durability.network.StartJamWorkerPacket;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.client.animation.AnimationController;
import com.tacz.guns.api.client.animation.ObjectAnimation;
import com.tacz.guns.api.client.animation.statemachine.LuaAnimationStateMachine;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.sound.SoundPlayManager;
import com.tacz.guns.config.common.GunConfig;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Drives the local unjam attempt: a jammed gun plays the pack's {@code unjam} clip, or the inspect
 * animation when the pack has none, and asks the server to start clearing for the clip's length.
 */
public final class GunJamClientHandler {
    private static final float TICKS_PER_SECOND = 20.0F;
    /** Floor for the locked clearing window. */
    private static final int MIN_UNJAM_TICKS = 20;
    /** Ceiling for the locked clearing window. */
    private static final int MAX_UNJAM_TICKS = 160;

    /** Shooting is rejected client-side while the local shooter is inside one of these windows. */
    private static long clearingUntilMs;

    private GunJamClientHandler() {
    }

    public static boolean isClearing() {
        return System.currentTimeMillis() < clearingUntilMs;
    }

    /** Ends the current clearing window. */
    public static void endClearing() {
        clearingUntilMs = 0L;
        clearingSlot = -1;
    }

    /** Hotbar slot the clearing started in, so {@link #tickClearing} can detect a swap-away. */
    private static int clearingSlot = -1;

    /** Ends the clearing window when the selected hotbar slot is no longer the one it started in. */
    public static void tickClearing(int selectedSlot) {
        if (clearingSlot >= 0 && selectedSlot != clearingSlot) {
            endClearing();
        }
    }

    public static void tryUnjam(LivingEntity shooter, ItemStack gunStack, IGun gun, GunDisplayInstance display) {
        // Returns while a window is open, so repeated presses don't restart the clip or resend the
        // request.
        if (isClearing() || !(gunStack.m_41720_() instanceof ModernKineticGunItem gunItem)) {
            return;
        }

        GunData gunData = TimelessAPI.getClientGunIndex(gunItem.getGunId(gunStack)).map(index -> index.getGunData()).orElse(null);
        if (gunData == null) {
            return;
        }

        LuaAnimationStateMachine<GunAnimationStateContext> stateMachine = display.getAnimationStateMachine();
        SoundPlayManager.stopPlayGunSound();
        // A pack with an unjam clip but no state machine context takes the inspect path instead.
        if (stateMachine != null && stateMachine.getAnimationController().containPrototype("unjam") && stateMachine.getContext() != null) {
            SoundPlayManager.playClientSound(shooter, display.getSounds("unjam"), 1.0F, 1.0F, GunConfig.DEFAULT_GUN_OTHER_SOUND_DISTANCE.get());
            stateMachine.trigger("unjam");
            requestUnjam(stateMachine.getAnimationController(), "unjam");
            return;
        }

        // Sounds were already stopped above; without a state machine nothing else plays and no
        // request is sent.
        if (stateMachine == null) {
            return;
        }

        // No unjam clip in the pack: fall back to the inspect animation.
        boolean noAmmo = gunData.getBolt() == Bolt.OPEN_BOLT ? gun.getCurrentAmmoCount(gunStack) <= 0 : !gun.hasBulletInBarrel(gunStack);
        SoundPlayManager.playInspectSound(shooter, display, noAmmo);
        stateMachine.trigger("inspect");
        requestUnjam(stateMachine.getAnimationController(), "inspect");
    }

    private static void requestUnjam(AnimationController controller, String animation) {
        ObjectAnimation prototype = ((MixinAnimationControllerAccessor) controller).fokGetPrototypes().get(animation);
        float seconds = prototype == null ? 0.0F : prototype.getMaxEndTimeS();
        int ticks = Math.round(seconds * TICKS_PER_SECOND);
        // The server receives the unclamped tick count.
        DurabilityNetworking.sendToServer(new StartJamWorkerPacket(ticks));
        // Lock shooting locally for the clamped length of the clip.
        int serverTicks = Math.max(MIN_UNJAM_TICKS, Math.min(MAX_UNJAM_TICKS, ticks));
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no player the slot is -1, so only the timer ends this window.
        clearingSlot = player == null ? -1 : player.m_150109_().f_35977_;
        // One tick is 50 ms at 20 ticks per second, so a 2.4 s clip gives 48 ticks and locks 2400
        // ms.
        clearingUntilMs = System.currentTimeMillis() + serverTicks * 50L;
    }
}
