/*
 * Listens for TaCZ's AttachmentPropertyEvent and scales the gun's cached stats by wear. It
 * collects the durability definition for the gun and for each non-empty attachment, folds each
 * one's remaining durability fraction into one shared multiplier map through
 * StatDegradationService, then turns each multiplier into a stat factor applied through
 * GunPropertyScaler. register must run for any of this to happen.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.gun.GunPropertyScaler;
import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.GunProperty;
import com.tacz.guns.api.event.common.AttachmentPropertyEvent;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

/**
 * Merges durability-derived stat multipliers of the gun and each of its attachments into TaCZ's attachment
 * property-cache pass. Each stack's degradation follows its own remaining durability; multipliers are only
 * applied to stacks carrying a {@code GunId}.
 */
public final class GunDurabilityAttachmentHandler {

	private GunDurabilityAttachmentHandler() {
	}

	public static void register() {
		MinecraftForge.EVENT_BUS.addListener(GunDurabilityAttachmentHandler::onAttachmentProperty);
	}

	private static void onAttachmentProperty(AttachmentPropertyEvent event) {
		ItemStack gunStack = event.getGunItem();
		GunDurabilityDefinition gunConfig = GunDurabilityLookup.getGunModifiers(gunStack);

		Map<ItemStack, GunDurabilityDefinition> attachmentConfigs = new HashMap<>();
		// The cast requires the event's gun stack to be a ModernKineticGunItem; any other item
		// throws ClassCastException.
		ModernKineticGunItem gunItem = (ModernKineticGunItem) gunStack.m_41720_();
		for (AttachmentType type : AttachmentType.values()) {
			ItemStack attachment = gunItem.getAttachment(gunStack, type);
			if (attachment.m_41619_()) continue;
			GunDurabilityDefinition attachmentConfig = GunDurabilityLookup.getAttachmentModifiers(attachment);
			if (attachmentConfig != null) attachmentConfigs.put(attachment, attachmentConfig);
		}

		// When neither the gun nor any attachment has a definition, the cache is left untouched.
		if (gunConfig == null && attachmentConfigs.isEmpty()) return;

		AttachmentCacheProperty cache = event.getCacheProperty();

		Map<GunProperty<?>, Float> multipliers = StatDegradationService.emptyMultiplierMap();
		if (gunConfig != null) {
			float remaining = DurabilityMath.remainingFraction(gunStack.m_41773_(), gunStack.m_41776_());
			// Every definition writes into the same map, so gun and attachment effects combine
			// there, each driven by its own stack's remaining fraction.
			StatDegradationService.applyDefinition(gunConfig, remaining, multipliers);
		}
		for (Map.Entry<ItemStack, GunDurabilityDefinition> entry : attachmentConfigs.entrySet()) {
			ItemStack attachment = entry.getKey();
			float remaining = DurabilityMath.remainingFraction(attachment.m_41773_(), attachment.m_41776_());
			StatDegradationService.applyDefinition(entry.getValue(), remaining, multipliers);
		}

		// Multipliers are computed even without a GunId tag, but only reach the cache when that
		// tag is present.
		if (gunStack.m_41783_() != null && gunStack.m_41783_().m_128441_("GunId")) applyMultipliers(cache, multipliers);
	}

	private static void applyMultipliers(AttachmentCacheProperty cache, Map<GunProperty<?>, Float> multipliers) {
		for (Map.Entry<GunProperty<?>, Float> entry : multipliers.entrySet()) {
			GunProperty<?> property = entry.getKey();
			GunPropertyScaler.scale(cache, property, wearFactor(property, entry.getValue()), "Gun wear");
		}
	}

	private static float wearFactor(GunProperty<?> property, float multiplier) {
		// Recoil and inaccuracy grow as the multiplier falls, so 0.8 gives 1.2. ADS time is
		// inverted, so 0.8 gives 1.25 and aiming slows. Other properties scale by the multiplier
		// itself.
		if (property == GunProperties.RECOIL || property == GunProperties.INACCURACY) return 2.0F - multiplier;
		if (property == GunProperties.ADS_TIME) return 1.0F / multiplier;
		return multiplier;
	}
}
