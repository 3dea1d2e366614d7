// Stand-in for TaCZ (Timeless and Classics Zero): SoundPlayManager; the stand-in host plays no sound, so calls are dropped.
package com.tacz.guns.client.sound;

import com.tacz.guns.client.resource.GunDisplayInstance;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SoundPlayManager {
    public static void stopPlayGunSound() {
    }

    public static void playClientSound(LivingEntity entity, ResourceLocation sound, float volume, float pitch, int distance) {
    }

    public static void playInspectSound(LivingEntity entity, GunDisplayInstance display, boolean noAmmo) {
    }
}
