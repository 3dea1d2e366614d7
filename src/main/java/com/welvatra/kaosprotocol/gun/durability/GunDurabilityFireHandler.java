/*
 * Applies durability, jamming and fouling when a player fires a gun, using the definitions found
 * by GunDurabilityLookup. register attaches two listeners. onGunShoot, at HIGH priority, cancels
 * shots from broken guns or from jams that firing can't clear. onGunFire, at LOWEST priority,
 * repeats those checks, then rolls for a jam, adds fouling, and adds damage to the gun and to each
 * configured attachment, ejecting attachments that break. wearSteps is taken before and after
 * these steps so the attachment property change event is posted only when a wear bucket moved.
 * Both listeners return at once on the client side.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.gun.durability.network.DurabilityNetworking;
import com.welvatra.kaosprotocol.gun.durability.network.SyncDamageNbtPacket;
import com.welvatra.kaosprotocol.gun.durability.network.SyncJammedPacket;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.modifier.AttachmentPropertyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.LogicalSide;

public final class GunDurabilityFireHandler {
    private static final Random RANDOM = new Random();

    private GunDurabilityFireHandler() {}

    /**
     * The false argument is Forge's receiveCancelled flag, so neither listener runs for an event
     * an earlier listener already cancelled. LOWEST makes onGunFire run after other fire
     * listeners.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, GunFireEvent.class,
                GunDurabilityFireHandler::onGunFire);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGH, false, GunShootEvent.class,
                GunDurabilityFireHandler::onGunShoot);
    }

    // Server side only: cancels shots from broken guns and from jams that firing can't clear.
    private static void onGunShoot(GunShootEvent event) {
        if (event.getLogicalSide() == LogicalSide.CLIENT) {
            return;
        }
        if (!(event.getShooter() instanceof ServerPlayer player)) {
            return;
        }
        // Only guns with an enabled definition are checked, because getGunModifiers returns null
        // for everything else.
        if (GunDurabilityLookup.getGunModifiers(event.getGunItemStack()) == null) {
            return;
        }
        // Update the broken mark before deciding whether the shot may happen.
        ItemStack gunStack = event.getGunItemStack();
        BrokenState.stamp(gunStack, gunStack.m_41776_());
        // A stack whose m_41773_ has reached m_41776_ counts as broken, and its shot is cancelled
        // before the jam check.
        if (gunStack.m_41773_() >= gunStack.m_41776_()) {
            event.setCanceled(true);
            return;
        }
        // A false result means a jam that firing can't clear. The shot is cancelled and the client
        // is told it is jammed, with cause UNKNOWN.
        if (!JamState.clearIfStandard(event.getGunItemStack(), player)) {
            event.setCanceled(true);
            DurabilityNetworking.sendToClient(new SyncJammedPacket(true, JamCause.UNKNOWN), player);
        }
    }

    private static void onGunFire(GunFireEvent event) {
        if (event.getLogicalSide() == LogicalSide.CLIENT) {
            return;
        }
        if (!(event.getShooter() instanceof Player player)) {
            return;
        }
        ItemStack gunStack = event.getGunItemStack();
        GunDurabilityDefinition gunConfig = GunDurabilityLookup.getGunModifiers(gunStack);
        // Attachments are collected before the null check, so a gun without its own definition
        // still wears its configured attachments. Collecting can also eject one attachment that is
        // already broken.
        Map<ItemStack, GunDurabilityDefinition> attachmentConfigs = collectAttachments(player, gunStack, gunConfig);
        if (gunConfig == null && attachmentConfigs.isEmpty()) {
            return;
        }
        // Snapshot the wear buckets so a change event is posted only when they move.
        long wearBefore = wearSteps(gunStack, gunConfig, attachmentConfigs);
        if (gunConfig != null) {
            // owner is null for a Player that is not a ServerPlayer. JamState and FoulingState
            // receive that null, and the broken message below is skipped.
            ServerPlayer owner = player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
            // A jam that firing can't clear cancels the shot.
            if (!JamState.clearIfStandard(gunStack, owner)) {
                event.setCanceled(true);
                return;
            }
            // Update the broken mark before deciding whether the shot may happen.
            BrokenState.stamp(gunStack, gunStack.m_41776_());
            if (gunStack.m_41773_() >= gunStack.m_41776_()) {
                event.setCanceled(true);
                return;
            }
            // The jam roll and fouling run before this shot's damage is added, so they see only
            // the damage from earlier shots.
            rollJam(gunStack, gunConfig, owner);
            FoulingState.accumulate(gunStack, gunConfig, owner);

            // Example: with Unbreaking level 3, nextInt(4) yields 0 to 3 and damage is added only
            // on 0, so about one shot in four. Level 0 adds damage on every shot.
            int unbreaking = gunStack.getEnchantmentLevel(Enchantments.f_44986_);
            if (unbreaking <= 0 || RANDOM.nextInt(unbreaking + 1) <= 0) {
                int nextDamage = gunStack.m_41773_() + 1;
                gunStack.m_41721_(nextDamage);
                if (player instanceof ServerPlayer serverPlayer) {
                    // The client gets the new damage only when both the gun id and a non-negative
                    // inventory slot are known.
                    ResourceLocation gunId = GunDurabilityStackSync.readGunId(gunStack);
                    int slot = GunDurabilityStackSync.slotOf(serverPlayer, gunStack);
                    if (gunId != null && slot >= 0) {
                        DurabilityNetworking.sendToClient(new SyncDamageNbtPacket(slot, gunId, nextDamage), serverPlayer);
                    }
                }
                // Notify the owner when this shot breaks the gun.
                if (nextDamage >= gunStack.m_41776_() && owner != null) {
                    owner.m_5661_(Component.m_237110_("fok_kaos_protocol.text.broke", gunStack.m_41786_()), true);
                    owner.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 0.9F);
                }
            }
            // Every shot that reaches this point resets REPAIR_COST to 0 on a stack that has a
            // tag.
            if (gunStack.m_41782_()) {
                gunStack.m_41783_().m_128405_(DurabilityTags.REPAIR_COST, 0);
            }
        }
        // This is reached only when the shot was not cancelled above, so a cancelled shot wears no
        // attachment.
        wearAttachments(player, gunStack, attachmentConfigs);
        // Post a change event only when a wear bucket actually moved.
        if (wearSteps(gunStack, gunConfig, attachmentConfigs) != wearBefore) {
            AttachmentPropertyManager.postChangeEvent(player, gunStack);
        }
    }

    /** Combines the wear buckets of the gun and its attachments; 101 means above every
     *  reduction threshold, otherwise the remaining durability as a 0–100 bucket. */
    private static long wearSteps(ItemStack gunStack, GunDurabilityDefinition gunConfig,
                                  Map<ItemStack, GunDurabilityDefinition> attachmentConfigs) {
        // -1 marks "no gun config." While each bucket stays between 0 and 101, which is below 131,
        // folding them as steps*131+bucket gives a different number whenever any single bucket
        // changes. The two calls compare the same map, iterated in the same order.
        long steps = gunConfig == null ? -1 : wearStep(gunStack, gunConfig);
        for (var entry : attachmentConfigs.entrySet()) {
            steps = steps * 131L + wearStep(entry.getKey(), entry.getValue());
        }
        return steps;
    }

    private static int wearStep(ItemStack stack, GunDurabilityDefinition definition) {
        // The largest ReductionThreshold among the stats is used. Example: with thresholds 0.5 and
        // 0.3, a remaining fraction of 0.6 gives 101 and 0.25 gives 25. With no stats the
        // threshold stays 0, so any remaining fraction above 0 gives 101.
        float remaining = DurabilityMath.remainingFraction(stack.m_41773_(), stack.m_41776_());
        float threshold = 0;
        for (StatModifierDefinition stat : definition.statModifiers()) {
            threshold = Math.max(threshold, stat.reductionThreshold());
        }
        return remaining > threshold ? 101 : (int) (remaining * 100.0F);
    }

    /**
     * Walks every attachment type on the gun and keeps each attachment that has an enabled
     * definition. When an attachment is already broken it is ejected and the method returns what
     * it has so far, so later attachment types are neither collected nor worn on this shot.
     */
    private static Map<ItemStack, GunDurabilityDefinition> collectAttachments(Player player, ItemStack gunStack, GunDurabilityDefinition gunConfig) {
        Map<ItemStack, GunDurabilityDefinition> configs = new HashMap<>();
        ModernKineticGunItem gunItem = (ModernKineticGunItem) gunStack.m_41720_();
        for (AttachmentType type : AttachmentType.values()) {
            ItemStack attachment = gunItem.getAttachment(gunStack, type);
            if (attachment.m_41619_()) {
                continue;
            }
            GunDurabilityDefinition attachmentConfig = GunDurabilityLookup.getAttachmentModifiers(attachment);
            if (attachmentConfig != null) {
                // An attachment that is already broken gets ejected.
                if (attachment.m_41773_() >= attachment.m_41776_()) {
                    ejectBrokenAttachment(player, gunStack, gunItem, type, attachment);
                    return configs; // stop collecting once an attachment was ejected
                }
                configs.put(attachment, attachmentConfig);
            }
        }
        return configs;
    }

    /**
     * Proceeds only when the gun has the IGun API, the slot still holds a stack, and
     * player.m_150109_().m_36054_ returns true for that stack. That call comes before
     * unloadAttachment, so if it returns false the attachment stays on the gun.
     */
    private static void ejectBrokenAttachment(Player player, ItemStack gunStack, ModernKineticGunItem gunItem, AttachmentType type, ItemStack attachment) {
        IGun api = IGun.getIGunOrNull(gunStack);
        if (api == null) {
            return;
        }
        ItemStack attached = api.getAttachment(gunStack, type);
        if (attached.m_41619_() || !player.m_150109_().m_36054_(attached)) {
            return;
        }
        api.unloadAttachment(gunStack, type);
        AttachmentPropertyManager.postChangeEvent(player, gunStack);
        // Removing an extended mag drops the ammo it held.
        if (type == AttachmentType.EXTENDED_MAG) {
            api.dropAllAmmo(player, gunStack);
        }
        player.f_36096_.m_38946_();
        player.m_6330_(SoundEvents.f_11664_, SoundSource.PLAYERS, 2.5F, 0.6F);
    }

    /**
     * The map keeps only the stack, not its slot, so the slot of a broken attachment is found by
     * comparing references with ==.
     */
    private static void wearAttachments(Player player, ItemStack gunStack, Map<ItemStack, GunDurabilityDefinition> attachmentConfigs) {
        if (attachmentConfigs.isEmpty()) {
            return;
        }
        ModernKineticGunItem gunItem = (ModernKineticGunItem) gunStack.m_41720_();
        // Each shot wears every tracked attachment by one; ones that break are ejected.
        for (var entry : attachmentConfigs.entrySet()) {
            ItemStack attachment = entry.getKey();
            // Unlike the gun, attachments ignore Unbreaking and gain exactly one damage per shot.
            int nextDamage = attachment.m_41773_() + 1;
            attachment.m_41721_(nextDamage);
            if (attachment.m_41773_() >= attachment.m_41776_()) {
                for (AttachmentType type : AttachmentType.values()) {
                    if (gunItem.getAttachment(gunStack, type) == attachment) {
                        ejectBrokenAttachment(player, gunStack, gunItem, type, attachment);
                        break;
                    }
                }
            }
        }
    }

    /** Rolls for a jam; does nothing when the chance is zero. */
    private static void rollJam(ItemStack gunStack, GunDurabilityDefinition gunConfig, ServerPlayer owner) {
        // One random roll decides both whether the gun jams and why. Example: with jamChance 0.1
        // and a wear term of 0.04, a roll of 0.03 jams as WORN, 0.07 jams as FOULED, and 0.5 does
        // not jam.
        float jamChance = FokJamService.calculateJamChance(gunStack, gunConfig);
        if (jamChance <= 0.0F) {
            return;
        }
        float roll = RANDOM.nextFloat();
        if (roll < jamChance) {
            JamCause cause = roll < FokJamService.wearTerm(gunStack, gunConfig)
                    ? JamCause.WORN : JamCause.FOULED;
            JamState.set(gunStack, owner, true, cause);
        }
    }
}
