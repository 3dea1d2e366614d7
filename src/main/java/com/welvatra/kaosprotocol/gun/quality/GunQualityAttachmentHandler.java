/*
 * Hooks TACZ's attachment property event and, for guns with a known category while quality is
 * enabled in config, multiplies six cached stats by the tier multipliers from GunQualityStats.
 * Damage follows the weakest of the three parts; the barrel drives headshot and range, the action
 * drives fire rate, and the frame drives spread and recoil.
 */
package com.welvatra.kaosprotocol.gun.quality;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.GunPropertyScaler;
import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.event.common.AttachmentPropertyEvent;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

/**
 * Applies the three part tiers to a gun's attachment-modified stats through
 * {@link AttachmentPropertyEvent}.
 */
public final class GunQualityAttachmentHandler {

    /**
     * Label handed to GunPropertyScaler with every multiplier this handler applies.
     */
    private static final String SOURCE = "Gun quality";

    private GunQualityAttachmentHandler() {
    }

    public static void register() {
        // Until this runs, no gun gets its part tiers applied to its stats.
        MinecraftForge.EVENT_BUS.addListener(GunQualityAttachmentHandler::onAttachmentProperty);
    }

    private static void onAttachmentProperty(AttachmentPropertyEvent event) {
        ItemStack gun = event.getGunItem();
        if (!KaosConfig.gunQualityEnabled() || !GunQualityData.hasQuality(gun)) {
            return;
        }
        AttachmentCacheProperty cache = event.getCacheProperty();
        GunQuality barrel = GunQualityData.get(gun, GunPart.BARREL);
        GunQuality action = GunQualityData.get(gun, GunPart.ACTION);
        GunQuality frame = GunQualityData.get(gun, GunPart.FRAME);

        // With barrel EPIC, action RARE and frame LEGENDARY, lowest returns RARE, so damage uses
        // RARE's multiplier even though the other two parts rank higher.
        GunPropertyScaler.scale(cache, GunProperties.DAMAGE,
                GunQualityStats.damage(GunQuality.lowest(barrel, action, frame)), SOURCE);
        GunPropertyScaler.scale(cache, GunProperties.HEADSHOT_MULTIPLIER,
                GunQualityStats.headshot(barrel), SOURCE);
        GunPropertyScaler.scale(cache, GunProperties.EFFECTIVE_RANGE,
                GunQualityStats.range(barrel), SOURCE);
        GunPropertyScaler.scale(cache, GunProperties.ROUNDS_PER_MINUTE,
                GunQualityStats.fireRate(action), SOURCE);
        GunPropertyScaler.scale(cache, GunProperties.INACCURACY,
                GunQualityStats.spread(frame), SOURCE);
        GunPropertyScaler.scale(cache, GunProperties.RECOIL,
                GunQualityStats.recoil(frame), SOURCE);
    }
}
