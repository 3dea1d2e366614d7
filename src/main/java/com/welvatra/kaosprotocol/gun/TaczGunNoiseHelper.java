package com.welvatra.kaosprotocol.gun;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.config.common.GunConfig;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.FireSound;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * TACZ's own noise model (from {@code GunConfig} and the per-gun / attachment data),
 * reused by this mod's AI aggro logic via {@code TimelessAPI} rather than hardcoding values.
 */
public final class TaczGunNoiseHelper {

    /** TACZ's attachment modifier key for silencer-type muzzles. */
    private static final String SILENCE_MODIFIER_ID = "silence";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private TaczGunNoiseHelper() {
    }

    /**
     * Blocks within which hostile mobs will start aggroing on the shooter of this gun.
     * Derived from TACZ's own fire-sound radius (see {@link #resolveTaczFireSoundBlocks}),
     * so every gun keeps its own distinct loudness. A silencer-type muzzle attachment
     * (see {@link #isSilenced}) scales that radius down by the configured silenced sound
     * reduction, never below one block.
     */
    public static int resolveAggroRadiusBlocks(ItemStack gunStack) {
        int fireSoundBlocks = resolveTaczFireSoundBlocks(gunStack);
        if (!isSilenced(gunStack)) {
            return fireSoundBlocks;
        }
        // Example: a 64-block fire sound with a reduction of 0.75 keeps 0.25 of it, giving 16
        // blocks. Any result below one block is raised to 1.
        double retention = 1.0D - KaosConfig.SILENCED_SOUND_REDUCTION.get();
        return Math.max(1, (int) Math.round(fireSoundBlocks * retention));
    }

    /**
     * TACZ's own fire-sound radius for this gun: TACZ's global default distance scaled by
     * the gun-specific fire multiplier (1 when the gun has none).
     */
    public static int resolveTaczFireSoundBlocks(ItemStack gunStack) {
        int defaultDistance = GunConfig.DEFAULT_GUN_FIRE_SOUND_DISTANCE.get();
        float fireMultiplier = 1.0F;
        ResourceLocation gunId = TaczGunHelper.getGunId(gunStack);
        if (gunId != null) {
            // If any step is missing (an unknown gun id, no gun data, no fire sound), the
            // multiplier falls back to 1.
            fireMultiplier = TimelessAPI.getCommonGunIndex(gunId)
                    .map(CommonGunIndex::getGunData)
                    .map(GunData::getFireSound)
                    .map(FireSound::getFireMultiplier)
                    .orElse(1.0F);
        }
        // Example: a default of 64 with a multiplier of 1.5 rounds to 96. A zero or negative
        // product still gives 1 block.
        return Math.max(1, Math.round(defaultDistance * fireMultiplier));
    }

    /**
     * Whether this gun's currently equipped muzzle attachment is a silencer-type
     * attachment: either its id path names a silencer, or the attachment's own data
     * (read via {@link TimelessAPI#getCommonAttachmentIndex}) carries TACZ's silence
     * modifier, so packs can add their own silencers without this mod knowing about them.
     */
    public static boolean isSilenced(ItemStack gunStack) {
        IGun gun = TaczGunHelper.asGun(gunStack);
        if (gun == null) {
            return false;
        }
        ResourceLocation muzzleId = gun.getAttachmentId(gunStack, AttachmentType.MUZZLE);
        // An "empty" path means no muzzle is fitted, just like a null id.
        if (muzzleId == null || muzzleId.m_135815_().equals("empty")) {
            return false;
        }
        // This cheap name check comes first, so the index lookup below runs only when the path
        // does not already name a silencer.
        if (muzzleId.m_135815_().contains("silencer")) {
            return true;
        }
        // An attachment id the index does not know counts as not silenced.
        return TimelessAPI.getCommonAttachmentIndex(muzzleId)
                .map(CommonAttachmentIndex::getData)
                .map(data -> data.getModifier().containsKey(SILENCE_MODIFIER_ID))
                .orElse(false);
    }
}
