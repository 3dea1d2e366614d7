/*
 * Intercepts TaCZ's inspect action on the client. When the player's stack is a jammed gun, the
 * stack goes to GunJamClientHandler.tryUnjam along with the gun's display data, and the inspect is
 * cancelled; any other stack inspects as usual.
 */
package com.welvatra.kaosprotocol.client.mixin;

import com.welvatra.kaosprotocol.client.durability.GunJamClientHandler;
import com.welvatra.kaosprotocol.gun.durability.JamState;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gameplay.LocalPlayerInspect;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The inspect key on a jammed gun starts the unjam instead of TaCZ's plain inspect. */
@Mixin(value = LocalPlayerInspect.class, remap = false)
public abstract class MixinLocalPlayerInspectUnjam {
    @Shadow @Final private LocalPlayer player;

    /**
     * Injected at HEAD and cancellable, so the jam check runs before any of TaCZ's inspect code,
     * and cancelling skips the whole original method.
     */
    @Inject(method = "inspect", at = @At("HEAD"), cancellable = true, remap = false)
    private void fokUnjam(CallbackInfo ci) {
        ItemStack stack = player.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun != null && JamState.isJammed(stack)) {
            TimelessAPI.getGunDisplay(stack).ifPresent(display -> GunJamClientHandler.tryUnjam(player, stack, gun, display));
            // Cancelled even when no display is found, so a jammed gun never falls back to the
            // plain inspect.
            ci.cancel();
        }
    }
}
