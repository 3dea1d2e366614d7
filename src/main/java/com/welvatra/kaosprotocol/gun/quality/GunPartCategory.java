/*
 * Lists six gun families and maps a gun stack to one of them by asking TACZ for the gun's common
 * index and matching its type string against the family ids.
 */
package com.welvatra.kaosprotocol.gun.quality;

import com.tacz.guns.api.TimelessAPI;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * The gun families recognised by the quality system, matched against TACZ's gun type.
 */
public enum GunPartCategory {

    PISTOL("pistol"),
    SMG("smg"),
    RIFLE("rifle"),
    SHOTGUN("shotgun"),
    SNIPER("sniper"),
    MG("mg");

    private final String id;

    GunPartCategory(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public MutableComponent displayName() {
        return Component.m_237115_("fok_kaos_protocol.gun_category." + id);
    }

    /** {@link #displayName()} pluralised. */
    public MutableComponent pluralName() {
        return Component.m_237115_("fok_kaos_protocol.gun_category." + id + ".plural");
    }

    public static Optional<GunPartCategory> byId(String id) {
        // Matching ignores case, so a type of "Rifle" lowercases to "rifle" and yields RIFLE; any
        // string outside the six ids gives an empty result.
        String lower = id.toLowerCase(Locale.ROOT);
        for (GunPartCategory category : values()) {
            if (category.id.equals(lower)) {
                return Optional.of(category);
            }
        }
        return Optional.empty();
    }

    /** The category a gun stack fits into, straight off TACZ's own gun index. */
    public static Optional<GunPartCategory> of(ItemStack gun) {
        // Stacks that are not guns have no id, so they stop here with no category.
        ResourceLocation gunId = GunQualityData.gunId(gun);
        if (gunId == null) {
            return Optional.empty();
        }
        // Empty when TACZ has no index for the id or its type is not one of the six, which makes
        // hasQuality false and keeps the gun out of the quality system.
        return TimelessAPI.getCommonGunIndex(gunId).flatMap(index -> byId(index.getType()));
    }
}
