/*
 * Stops the local player's jammed or broken gun on the client. High-priority shoot and reload
 * listeners cancel the event when the held gun is jammed, and shots, but not reloads, are also
 * cancelled when it is broken. Each blocked attempt shows a message and a throttled click sound.
 * applySync writes the server's jam flag into the held stack and ends any local clearing window.
 * The client tick ends a clearing once the player changes hotbar slot.
 */
package com.welvatra.kaosprotocol.client.durability;

import com.welvatra.kaosprotocol.gun.durability.BrokenState;
import com.welvatra.kaosprotocol.gun.durability.DurabilityTags;
import com.welvatra.kaosprotocol.gun.durability.JamCause;
import com.welvatra.kaosprotocol.gun.durability.JamState;
import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.client.input.InspectKey;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Makes a jammed gun visibly dead on the client: while {@code Jammed} is set no shot or reload starts
 * and a message with the inspect-key hint appears. Broken guns cannot shoot either.
 */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class GunJamClientGate {
    /**
     * One shared timestamp throttles both the jammed and the broken click, so a jammed click at 0
     * ms silences a broken click until 400 ms.
     */
    private static final long CLICK_INTERVAL_MS = 400L;

    /**
     * Millis of the last click. It starts at 0, so the first blocked shot clicks.
     */
    private static long lastClickAt;

    private GunJamClientGate() {
    }

    /**
     * HIGH priority cancels the shot before normal-priority listeners handle it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onShoot(GunShootEvent event) {
        // The jam check comes first and the || short-circuits, so a gun that is both jammed and
        // broken shows only the jam message.
        if (blocks(event.getLogicalSide(), event.getShooter(), event.getGunItemStack())
                || blocksBroken(event.getLogicalSide(), event.getShooter(), event.getGunItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onReload(GunReloadEvent event) {
        // A jammed gun cannot be reloaded either.
        if (blocks(event.getLogicalSide(), event.getEntity(), event.getGunItemStack())) {
            event.setCanceled(true);
        }
    }

    /**
     * Ends an unjam attempt once the player switches away from the hotbar slot it started in.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Acts only in the END phase, so it runs once per tick and only while a local player
        // exists.
        if (event.phase == TickEvent.Phase.END && player != null) {
            GunJamClientHandler.tickClearing(player.m_150109_().f_35977_);
        }
    }

    /** Applies the jam state sent by the server to the held gun. */
    public static void applySync(boolean jammed, JamCause cause) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player there is no held stack to update, so the sync is dropped.
        if (player == null) {
            return;
        }
        ItemStack stack = player.m_21205_();
        // A stack without a tag is left alone, and a flag that already matches is a no-op, so a
        // repeated sync shows no second message or sound.
        if (stack.m_41782_() && JamState.isJammed(stack) != jammed) {
            stack.m_41783_().m_128379_(DurabilityTags.JAMMED, jammed);
            // Any change ends the local clearing window, whether the gun just jammed or was just
            // cleared.
            GunJamClientHandler.endClearing();
            if (jammed) {
                player.m_5661_(jamMessage(cause), true);
                player.m_5496_(SoundEvents.f_11797_, 0.8F, 0.7F);
            } else {
                player.m_5661_(Component.m_237115_("fok_kaos_protocol.text.unjam"), true);
            }
        }
    }

    private static Component jamMessage(JamCause cause) {
        // Picks the translation key from the cause. The inspect key's name is passed as its
        // argument to show the player how to unjam.
        String key = switch (cause) {
            // UNKNOWN keeps the generic wording.
            case WORN -> "fok_kaos_protocol.text.jam.worn";
            case FOULED -> "fok_kaos_protocol.text.jam.fouled";
            case UNKNOWN -> "fok_kaos_protocol.text.jam";
        };
        return Component.m_237110_(key, InspectKey.INSPECT_KEY.m_90863_());
    }

    private static boolean blocksBroken(LogicalSide side, LivingEntity shooter, ItemStack gunStack) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Shots from the server side, from any other shooter, or with an intact gun pass
        // unchanged.
        if (side != LogicalSide.CLIENT || player == null || shooter != player
                || !BrokenState.isBroken(gunStack)) {
            return false;
        }
        // The message, which names the gun, shows on every blocked shot; only the sound is
        // throttled.
        player.m_5661_(Component.m_237110_("fok_kaos_protocol.text.broken",
                gunStack.m_41786_()), true);
        long now = System.currentTimeMillis();
        if (now - lastClickAt >= CLICK_INTERVAL_MS) {
            lastClickAt = now;
            player.m_5496_(SoundEvents.f_11797_, 0.6F, 1.2F);
        }
        return true;
    }

    private static boolean blocks(LogicalSide side, LivingEntity shooter, ItemStack gunStack) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (side != LogicalSide.CLIENT || player == null || shooter != player
                || !JamState.isJammed(gunStack)) {
            return false;
        }
        if (GunJamClientHandler.isClearing()) {
            // Shooting stays blocked silently while the unjam animation plays.
            return true;
        }
        // The generic wording is used here because only applySync carries a cause.
        player.m_5661_(jamMessage(JamCause.UNKNOWN), true);
        // Click sound, throttled so a held trigger doesn't repeat it every shot.
        long now = System.currentTimeMillis();
        // Shots at 0, 150 and 450 ms click only at 0 and 450.
        if (now - lastClickAt >= CLICK_INTERVAL_MS) {
            lastClickAt = now;
            // Same sound as the broken click but at a higher pitch (1.6 against 1.2), so the two
            // can be told apart.
            player.m_5496_(SoundEvents.f_11797_, 0.6F, 1.6F);
        }
        return true;
    }
}
