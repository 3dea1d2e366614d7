/*
 * Overrides repair, enchanting, damage and durability-bar behaviour of ModernKineticGunItem for
 * stacks that have a GunDurabilityDefinition from GunDurabilityLookup. Every override looks up
 * that definition first. When it is null, the stack keeps the superclass result unchanged.
 * Otherwise the answer is a fixed value or comes from DurabilityItemHooks, which is often handed
 * the superclass result to adjust.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.durability.DurabilityItemHooks;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityDefinition;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityLookup;
import com.tacz.guns.item.ModernKineticGunItem;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ModernKineticGunItem.class, remap = false)
public abstract class MixinModernKineticGunDurability extends Item {
    protected MixinModernKineticGunDurability(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isRepairable(ItemStack stack) {
        // A null definition means the stack is outside the durability system, and configured guns
        // always refuse repair.
        if (GunDurabilityLookup.getModifiers(stack) == null) {
            return super.isRepairable(stack);
        }
        return false;
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairMaterial) {
        // Configured guns accept no repair material, in line with isRepairable above.
        if (GunDurabilityLookup.getModifiers(stack) == null) {
            return super.m_6832_(stack, repairMaterial);
        }
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(stack);
        if (config == null) {
            return super.canApplyAtEnchantingTable(stack, enchantment);
        }
        // An enchantment is allowed only when DurabilityItemHooks does not block it and either its
        // f_44672_ accepts the item through m_7454_ or it is Enchantments.f_44986_. A blocked
        // enchantment is refused even when that check passes.
        return !DurabilityItemHooks.blocksEnchantment(enchantment) &&
                (enchantment.f_44672_.m_7454_(stack.m_41720_()) || enchantment == Enchantments.f_44986_);
    }

    @Override
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        // The superclass level is read first so the hook adjusts the stored level instead of
        // computing one from nothing.
        int vanilla = super.getEnchantmentLevel(stack, enchantment);
        if (GunDurabilityLookup.getModifiers(stack) == null) {
            return vanilla;
        }
        return DurabilityItemHooks.enchantmentLevel(enchantment, vanilla);
    }

    @Override
    public Map<Enchantment, Integer> getAllEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> vanilla = super.getAllEnchantments(stack);
        if (GunDurabilityLookup.getModifiers(stack) == null) {
            return vanilla;
        }
        // The whole map goes through the hooks, so listings agree with the per-enchantment levels
        // from getEnchantmentLevel.
        return DurabilityItemHooks.allEnchantments(vanilla);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        if (GunDurabilityLookup.getModifiers(stack) == null) {
            return super.isDamageable(stack);
        }
        // Configured guns are damageable even when the superclass says otherwise, so the maximum
        // from getMaxDamage takes effect.
        return true;
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(stack);
        if (config == null) {
            return super.getMaxDamage(stack);
        }
        return DurabilityItemHooks.maxDamage(stack, config);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        boolean vanilla = super.m_142522_(stack);
        if (GunDurabilityLookup.getModifiers(stack) == null) {
            return vanilla;
        }
        return DurabilityItemHooks.barVisible(stack, vanilla);
    }

    @Override
    public int m_142158_(ItemStack stack) {
        GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(stack);
        // The superclass width is computed for every stack and handed to the hook along with the
        // definition.
        int vanilla = super.m_142158_(stack);
        if (config == null) {
            return vanilla;
        }
        return DurabilityItemHooks.barWidth(stack, config, vanilla);
    }
}
