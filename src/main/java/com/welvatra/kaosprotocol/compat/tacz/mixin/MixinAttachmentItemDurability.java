/*
 * Overrides Item methods on TaCZ's AttachmentItem so that a stack for which
 * GunDurabilityLookup.getModifiers returns a definition gets durability and its own enchanting
 * rules, while any other stack keeps the superclass result. Each override repeats the lookup, so
 * the choice is made per stack on every call. Where a superclass value is computed, it is handed
 * to DurabilityItemHooks as the base to adjust rather than being discarded.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.durability.DurabilityItemHooks;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityDefinition;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityLookup;
import com.tacz.guns.item.AttachmentItem;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Enchanting / durability compatibility for TaCZ {@link AttachmentItem}s that carry {@code Modifiers}.
 *
 * <p>All overrides keep vanilla behaviour unless {@link GunDurabilityLookup#getModifiers} is non-null
 * for the stack; then durability, durability bar and enchantment queries go through
 * {@link DurabilityItemHooks}.
 */
@Mixin(value = AttachmentItem.class, remap = false)
public abstract class MixinAttachmentItemDurability extends Item {

    protected MixinAttachmentItemDurability(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isRepairable(ItemStack stack) {
        // Repair is refused for any stack with modifiers whatever super says; plain attachments
        // fall through to super.
        return GunDurabilityLookup.getModifiers(stack) == null && super.isRepairable(stack);
    }

    /** SRG name for {@link Item#isValidRepairItem}. */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairMaterial) {
        return GunDurabilityLookup.getModifiers(stack) == null && super.m_6832_(stack, repairMaterial);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(stack);
        if (config == null) {
            return super.canApplyAtEnchantingTable(stack, enchantment);
        }
        if (DurabilityItemHooks.blocksEnchantment(enchantment)) {
            return false;
        }
        // The enchantment's f_44672_ is tested against the item with m_7454_, and
        // Enchantments.f_44986_ is allowed as an extra case even when that test fails.
        return enchantment.f_44672_.m_7454_(stack.m_41720_()) || enchantment == Enchantments.f_44986_;
    }

    @Override
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        // super runs first even for modifier stacks, because DurabilityItemHooks.enchantmentLevel
        // takes the vanilla level as its input.
        int vanilla = super.getEnchantmentLevel(stack, enchantment);
        return GunDurabilityLookup.getModifiers(stack) != null
                ? DurabilityItemHooks.enchantmentLevel(enchantment, vanilla)
                : vanilla;
    }

    @Override
    public Map<Enchantment, Integer> getAllEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> vanilla = super.getAllEnchantments(stack);
        return GunDurabilityLookup.getModifiers(stack) != null
                ? DurabilityItemHooks.allEnchantments(vanilla)
                : vanilla;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        // Either condition is enough, so a stack with modifiers is damageable even when super says
        // no.
        return GunDurabilityLookup.getModifiers(stack) != null || super.isDamageable(stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(stack);
        return config != null ? DurabilityItemHooks.maxDamage(stack, config) : super.getMaxDamage(stack);
    }

    /** SRG name for the durability bar visibility check. */
    @Override
    public boolean m_142522_(ItemStack stack) {
        // super is always evaluated so its answer can be passed to barVisible as the base value.
        boolean vanilla = super.m_142522_(stack);
        return GunDurabilityLookup.getModifiers(stack) != null
                ? DurabilityItemHooks.barVisible(stack, vanilla)
                : vanilla;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(stack);
        int vanilla = super.m_142158_(stack);
        return config != null ? DurabilityItemHooks.barWidth(stack, config, vanilla) : vanilla;
    }
}
