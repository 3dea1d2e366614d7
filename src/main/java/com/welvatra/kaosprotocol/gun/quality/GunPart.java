/*
 * Names the barrel, action and frame slots, each with an id used in translation keys and a
 * separate key for its NBT entry.
 */
package com.welvatra.kaosprotocol.gun.quality;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** The three quality-tiered components a gun is made of. */
public enum GunPart {

    BARREL("barrel", "Barrel"),
    ACTION("action", "Action"),
    FRAME("frame", "Frame");

    private final String id;
    /**
     * GunQualityData reads and writes each part's tier under this key inside the FokQuality tag,
     * so renaming it orphans tiers already saved on stacks.
     */
    private final String nbtKey;

    GunPart(String id, String nbtKey) {
        this.id = id;
        this.nbtKey = nbtKey;
    }

    public String id() {
        return id;
    }

    String nbtKey() {
        return nbtKey;
    }

    public MutableComponent displayName() {
        return Component.m_237115_("fok_kaos_protocol.gun_part." + id);
    }

    public MutableComponent statsDescription() {
        return Component.m_237115_("fok_kaos_protocol.gun_part." + id + ".stats");
    }
}
