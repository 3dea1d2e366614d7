// Stand-in for TaCZ (Timeless and Classics Zero): EntityKillByGunEvent, posted instead of the hurt Post when a bullet kills.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.LogicalSide;

public class EntityKillByGunEvent extends net.minecraftforge.eventbus.api.Event {
    private final LivingEntity attacker;
    private final LogicalSide logicalSide;

    public EntityKillByGunEvent(LivingEntity attacker, LogicalSide logicalSide) {
        this.attacker = attacker;
        this.logicalSide = logicalSide;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public LogicalSide getLogicalSide() {
        return logicalSide;
    }
}
