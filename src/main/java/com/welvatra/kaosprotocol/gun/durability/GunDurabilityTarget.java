/*
 * A closed set of three target kinds: a gun tab category, an attachment type, or one specific id.
 * Because the interface is sealed, a switch over it can cover all three without a default.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.tacz.guns.api.item.GunTabType;
import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.resources.ResourceLocation;

public sealed interface GunDurabilityTarget
        permits GunDurabilityTarget.GunCategory,
                GunDurabilityTarget.AttachmentCategory,
                GunDurabilityTarget.SpecificId {

    record GunCategory(GunTabType tabType) implements GunDurabilityTarget {
    }

    record AttachmentCategory(AttachmentType attachmentType) implements GunDurabilityTarget {
    }

    record SpecificId(ResourceLocation id) implements GunDurabilityTarget {
    }
}
