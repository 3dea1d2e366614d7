package com.welvatra.kaosprotocol.gun.quality;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Quality tier of an individual gun part. Ordinal order is the tier order, lowest first.
 *
 * The ordinal is what gets stored in NBT and is used as the index into the config value lists.
 * Reordering or inserting a tier changes saved stacks and shifts config entries.
 */
public enum GunQuality {

    COMMON("common", ChatFormatting.GRAY, 0xB0B0B0),
    RARE("rare", ChatFormatting.BLUE, 0x4F8CFF),
    EPIC("epic", ChatFormatting.LIGHT_PURPLE, 0xB45CFF),
    LEGENDARY("legendary", ChatFormatting.GOLD, 0xFFB029);

    private static final GunQuality[] VALUES = values();

    private final String id;
    private final ChatFormatting color;
    /** The tier's colour as a flat 0xRRGGBB int. */
    private final int tint;

    GunQuality(String id, ChatFormatting color, int tint) {
        this.id = id;
        this.color = color;
        this.tint = tint;
    }

    public String id() {
        return id;
    }

    public ChatFormatting color() {
        return color;
    }

    public int tint() {
        return tint;
    }

    public MutableComponent displayName() {
        return Component.m_237115_("fok_kaos_protocol.quality." + id).m_130940_(color);
    }

    public static GunQuality byOrdinal(int ordinal) {
        // Out-of-range ordinals are clamped instead of throwing: -1 reads as COMMON, 9 as
        // LEGENDARY.
        return VALUES[Math.max(0, Math.min(VALUES.length - 1, ordinal))];
    }

    /** The weakest of the given tiers. */
    public static GunQuality lowest(GunQuality first, GunQuality... rest) {
        // Ties keep the earlier argument, and with no rest the result is first. For example,
        // lowest(EPIC, RARE, LEGENDARY) is RARE.
        GunQuality lowest = first;
        for (GunQuality quality : rest) {
            if (quality.ordinal() < lowest.ordinal()) {
                lowest = quality;
            }
        }
        return lowest;
    }
}
