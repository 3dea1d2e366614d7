// Stand-in for TaCZ (Timeless and Classics Zero): EntityHurtByGunEvent, posted when a gun's bullet hurts an entity.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.fml.LogicalSide;

public class EntityHurtByGunEvent extends net.minecraftforge.eventbus.api.Event {
    private final Entity hurtEntity;
    private final LivingEntity attacker;
    private float baseAmount;
    private final LogicalSide logicalSide;

    public EntityHurtByGunEvent(Entity hurtEntity, LivingEntity attacker, float baseAmount, LogicalSide logicalSide) {
        this.hurtEntity = hurtEntity;
        this.attacker = attacker;
        this.baseAmount = baseAmount;
        this.logicalSide = logicalSide;
    }

    public Entity getHurtEntity() {
        return hurtEntity;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(float baseAmount) {
        this.baseAmount = baseAmount;
    }

    public LogicalSide getLogicalSide() {
        return logicalSide;
    }

    /** Posted before the damage is dealt; listeners may change the base amount or cancel the hit. */
    @Cancelable
    public static class Pre extends com.tacz.guns.api.event.common.EntityHurtByGunEvent {
        public Pre(Entity hurtEntity, LivingEntity attacker, float baseAmount, LogicalSide logicalSide) {
            super(hurtEntity, attacker, baseAmount, logicalSide);
        }
    }

    /** Posted after the damage is dealt, with the amount dealt. */
    public static class Post extends com.tacz.guns.api.event.common.EntityHurtByGunEvent {
        public Post(Entity hurtEntity, LivingEntity attacker, float amount, LogicalSide logicalSide) {
            super(hurtEntity, attacker, amount, logicalSide);
        }
    }
}
