/*
 * Holds every durability, repair, jam and fouling setting for one gun or attachment target.
 * GunDurabilityConfigLoader builds these from JSON, and the disabled factory marks targets that
 * have no config.
 */
package com.welvatra.kaosprotocol.gun.durability;

import net.minecraft.world.item.crafting.Ingredient;

public record GunDurabilityDefinition(
        boolean enabled,
        GunDurabilityTarget target,
        StatModifierDefinition[] statModifiers,
        Ingredient repairItem,
        int maxDurability,
        int repairCost,
        float xpCost,
        boolean preventFiring,
        boolean jam,
        float jamChance,
        float jamOnset,
        float jamThreshold,
        float jamCeiling,
        float foulingPerShot,
        float foulingJamMax,
        float foulingGrace) {
    /**
     * Placeholder with enabled false, zero max durability and jamming off. GunDurabilityLookup
     * caches it for ids that have no definition, then returns null for it.
     */
    public static GunDurabilityDefinition disabled(GunDurabilityTarget target) {
        return new GunDurabilityDefinition(false, target, new StatModifierDefinition[0], Ingredient.f_43901_, 0,
                0, 0.0F, false, false, 0.0F, 0.30F, 0.05F, 0.35F, 0.0F, 0.0F, 25.0F);
    }
}
