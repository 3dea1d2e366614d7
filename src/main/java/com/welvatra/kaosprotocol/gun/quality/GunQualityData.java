package com.welvatra.kaosprotocol.gun.quality;

import com.tacz.guns.api.item.IGun;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Stores a gun's part qualities on the stack itself, under the {@code FokQuality} tag.
 *
 * A missing tag reads as all-{@code COMMON}.
 */
public final class GunQualityData {

    /**
     * Renaming this key makes every existing gun read as all-COMMON.
     */
    public static final String TAG = "FokQuality";

    private GunQualityData() {
    }

    public static boolean isGun(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof IGun;
    }

    /** The gun's id, or null for anything that is not a gun. */
    public static ResourceLocation gunId(ItemStack stack) {
        // Only the item type is checked here. Use isGun when empty stacks must be excluded too.
        return stack.m_41720_() instanceof IGun gun ? gun.getGunId(stack) : null;
    }

    /** Whether the stack is a gun of a known category. */
    public static boolean hasQuality(ItemStack stack) {
        // A gun whose TACZ type is not a known family has no quality at all, even if the stack
        // carries a FokQuality tag.
        return isGun(stack) && GunPartCategory.of(stack).isPresent();
    }

    public static GunQuality get(ItemStack gun, GunPart part) {
        CompoundTag tag = gun.m_41783_();
        if (tag == null || !tag.m_128441_(TAG)) {
            return GunQuality.COMMON;
        }
        // Values are read back through byOrdinal, so a corrupt or out-of-range number clamps to a
        // valid tier instead of failing.
        return GunQuality.byOrdinal(tag.m_128469_(TAG).m_128451_(part.nbtKey()));
    }

    public static Map<GunPart, GunQuality> parts(ItemStack gun) {
        Map<GunPart, GunQuality> parts = new EnumMap<>(GunPart.class);
        for (GunPart part : GunPart.values()) {
            parts.put(part, get(gun, part));
        }
        return parts;
    }

    /** The weakest part's tier: the level the gun performs at overall. */
    public static GunQuality overall(ItemStack gun) {
        return GunQuality.lowest(
                get(gun, GunPart.BARREL), get(gun, GunPart.ACTION), get(gun, GunPart.FRAME));
    }

    public static void set(ItemStack gun, GunPart part, GunQuality quality) {
        // Stores the ordinal, so tier meanings depend on GunQuality's declaration order.
        gun.m_41698_(TAG).m_128405_(part.nbtKey(), quality.ordinal());
    }

    /** Whether any part is above common. */
    public static boolean hasUpgrades(ItemStack gun) {
        for (GunPart part : GunPart.values()) {
            if (get(gun, part) != GunQuality.COMMON) {
                return true;
            }
        }
        return false;
    }
}
