// Stand-in for TaCZ (Timeless and Classics Zero): LocalPlayerInspect, the local player's inspect of the held gun.
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.sound.SoundPlayManager;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class LocalPlayerInspect {
    private final LocalPlayer player;

    public LocalPlayerInspect(LocalPlayer player) {
        this.player = player;
    }

    /** Plays the held gun's inspect clip and sound. */
    public void inspect() {
        ItemStack stack = player.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        TimelessAPI.getGunDisplay(stack).ifPresent(display -> {
            SoundPlayManager.stopPlayGunSound();
            SoundPlayManager.playInspectSound(player, display, gun.getCurrentAmmoCount(stack) <= 0);
            display.getAnimationStateMachine().trigger("inspect");
        });
    }
}
