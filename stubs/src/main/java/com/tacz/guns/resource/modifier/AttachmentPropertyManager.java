// Stand-in for TaCZ (Timeless and Classics Zero): AttachmentPropertyManager, rebuilds a gun's property cache.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.AttachmentPropertyEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.modifier.ParameterizedCache;
import com.tacz.guns.api.modifier.ParameterizedCachePair;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

public class AttachmentPropertyManager {
    /**
     * Caches are held in this weak map keyed by entity, whereas TaCZ stores the rebuilt cache on
     * the shooter's gun operator.
     */
    private static final Map<LivingEntity, AttachmentCacheProperty> CACHES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Builds the cache from the gun's base data, lets listeners change it, and keeps it for the shooter. */
    public static void postChangeEvent(LivingEntity shooter, ItemStack gunStack) {
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null) {
            return;
        }
        TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).ifPresent(index -> {
            GunData data = index.getGunData();
            // Only the gun's base data is copied in. The attachment modifiers that TaCZ's cache
            // evaluation applies are skipped, so only event listeners change these values.
            AttachmentCacheProperty cache = new AttachmentCacheProperty();
            cache.setCache(GunProperties.ROUNDS_PER_MINUTE, data.getRpm());
            cache.setCache(GunProperties.PIERCE, data.getPierce());
            cache.setCache(GunProperties.ADS_TIME, data.getAdsTime());
            cache.setCache(GunProperties.AMMO_SPEED, data.getAmmoSpeed());
            cache.setCache(GunProperties.WEIGHT, data.getWeight());
            cache.setCache(GunProperties.ARMOR_IGNORE, data.getArmorIgnore());
            cache.setCache(GunProperties.HEADSHOT_MULTIPLIER, data.getHeadshotMultiplier());
            cache.setCache(GunProperties.KNOCKBACK, data.getKnockback());
            cache.setCache(GunProperties.EFFECTIVE_RANGE, data.getEffectiveRange());
            cache.setCache(GunProperties.DAMAGE, new LinkedList<>(data.getDamage()));
            cache.setCache(GunProperties.RECOIL, ParameterizedCachePair.of(
                    new ParameterizedCache<>(List.of(), data.getRecoilPitch()),
                    new ParameterizedCache<>(List.of(), data.getRecoilYaw())));
            cache.setCache(GunProperties.MOVE_SPEED, data.getMoveSpeed());
            cache.setCache(GunProperties.INACCURACY, new HashMap<>(data.getInaccuracy()));
            MinecraftForge.EVENT_BUS.post(new AttachmentPropertyEvent(gunStack, cache));
            CACHES.put(shooter, cache);
        });
    }

    /** The cache built by the shooter's last change event, or null when none was posted. */
    public static AttachmentCacheProperty getCacheProperty(LivingEntity shooter) {
        return CACHES.get(shooter);
    }
}
