/*
 * A wear rule: the affected properties, the threshold at which wear starts, and the cap on
 * reduction.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.tacz.guns.api.GunProperty;

public record StatModifierDefinition(GunProperty<?>[] types, float reductionThreshold, float maxReduction) {
}
