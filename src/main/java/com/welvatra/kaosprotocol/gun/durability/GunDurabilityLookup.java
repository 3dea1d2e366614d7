/*
 * Finds the durability definition that applies to a gun or attachment stack, preferring a
 * target-specific definition over its category. Results are cached per id in
 * GunDurabilityRegistry, including a disabled placeholder when nothing matches, so later lookups
 * for that id take the cache path. Callers get null both for stacks that are not guns or
 * attachments and for targets whose definition is disabled.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.GunTabType;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GunDurabilityLookup {
    private GunDurabilityLookup() {
    }

    /**
     * Dispatches on the item class; any other item gives null.
     */
    public static GunDurabilityDefinition getModifiers(ItemStack stack) {
        if (stack.m_41720_() instanceof AttachmentItem) {
            return getAttachmentModifiers(stack);
        }
        if (stack.m_41720_() instanceof ModernKineticGunItem) {
            return getGunModifiers(stack);
        }
        return null;
    }

    public static GunDurabilityDefinition getGunModifiers(ItemStack stack) {
        // The id comes from the stack's GunId tag. A stack without a tag or without that key gives
        // null, and nothing is cached.
        if (!(stack.m_41720_() instanceof ModernKineticGunItem) || !stack.m_41782_() || stack.m_41783_() == null) {
            return null;
        }
        if (!stack.m_41783_().m_128441_("GunId")) {
            return null;
        }
        ResourceLocation gunId = ResourceLocation.parse(stack.m_41783_().m_128461_("GunId"));
        GunDurabilityRegistry registry = GunDurabilityRegistry.get();
        // Guns and attachments share this cache, keyed by their ids.
        if (registry.hasCachedGun(gunId)) {
            GunDurabilityDefinition cached = registry.getCachedGun(gunId);
            return cached != null && cached.enabled() ? cached : null;
        }
        // If the common index has no entry for the id, null is returned and nothing is cached, so
        // the index is asked again next time. The index type is upper-cased and passed to valueOf,
        // which throws if it names no GunTabType constant.
        return TimelessAPI.getCommonGunIndex(gunId).map(index -> {
            GunTabType tabType = GunTabType.valueOf(index.getType().toUpperCase());
            GunDurabilityDefinition specific = findSpecific(gunId);
            GunDurabilityDefinition resolved = specific != null ? specific : findGunCategory(tabType);
            // A specific definition wins over the category one. When neither exists, a disabled
            // placeholder is cached so this search is not repeated for the id.
            registry.cacheGun(gunId, resolved != null
                    ? resolved
                    : GunDurabilityDefinition.disabled(new GunDurabilityTarget.SpecificId(gunId)));
            return resolved != null && resolved.enabled() ? resolved : null;
        }).orElse(null);
    }

    public static GunDurabilityDefinition getAttachmentModifiers(ItemStack stack) {
        if (!(stack.m_41720_() instanceof AttachmentItem) || !stack.m_41782_() || stack.m_41783_() == null) {
            return null;
        }
        if (!stack.m_41783_().m_128441_("AttachmentId")) {
            return null;
        }
        // Follows the same path as getGunModifiers, using the AttachmentId tag and attachment
        // categories in place of GunId and gun tab types.
        ResourceLocation attachmentId = ResourceLocation.parse(stack.m_41783_().m_128461_("AttachmentId"));
        GunDurabilityRegistry registry = GunDurabilityRegistry.get();
        if (registry.hasCachedGun(attachmentId)) {
            GunDurabilityDefinition cached = registry.getCachedGun(attachmentId);
            return cached != null && cached.enabled() ? cached : null;
        }
        return TimelessAPI.getCommonAttachmentIndex(attachmentId).map(index -> {
            AttachmentType type = index.getType();
            GunDurabilityDefinition specific = findSpecific(attachmentId);
            GunDurabilityDefinition resolved = specific != null ? specific : findAttachmentCategory(type);
            registry.cacheGun(attachmentId, resolved != null
                    ? resolved
                    : GunDurabilityDefinition.disabled(new GunDurabilityTarget.SpecificId(attachmentId)));
            return resolved != null && resolved.enabled() ? resolved : null;
        }).orElse(null);
    }

    /**
     * Each finder scans allDefinitions in order and returns the first definition whose target
     * matches, or null if none does.
     */
    private static GunDurabilityDefinition findSpecific(ResourceLocation id) {
        for (GunDurabilityDefinition definition : GunDurabilityRegistry.get().allDefinitions()) {
            if (definition.target() instanceof GunDurabilityTarget.SpecificId specific && specific.id().equals(id)) {
                return definition;
            }
        }
        return null;
    }

    private static GunDurabilityDefinition findGunCategory(GunTabType tabType) {
        for (GunDurabilityDefinition definition : GunDurabilityRegistry.get().allDefinitions()) {
            if (definition.target() instanceof GunDurabilityTarget.GunCategory category
                    && category.tabType() == tabType) {
                return definition;
            }
        }
        return null;
    }

    private static GunDurabilityDefinition findAttachmentCategory(AttachmentType attachmentType) {
        for (GunDurabilityDefinition definition : GunDurabilityRegistry.get().allDefinitions()) {
            if (definition.target() instanceof GunDurabilityTarget.AttachmentCategory category
                    && category.attachmentType() == attachmentType) {
                return definition;
            }
        }
        return null;
    }
}
