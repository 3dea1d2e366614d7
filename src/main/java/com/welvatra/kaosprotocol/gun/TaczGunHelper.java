package com.welvatra.kaosprotocol.gun;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Thin helper layer over TaCZ's {@link IGun} API.
 */
public final class TaczGunHelper {

    private TaczGunHelper() {}

    public static boolean isModernKineticGun(ItemStack stack) {
        // Empty stacks are rejected first, so an emptied slot never counts as a gun.
        return !stack.m_41619_() && stack.m_41720_() instanceof IGun;
    }

    public static IGun asGun(ItemStack stack) {
        Item item = stack.m_41720_();
        // Null for non-guns; unlike isModernKineticGun this does not check for an empty stack.
        return item instanceof IGun gun ? gun : null;
    }

    public static ResourceLocation getGunId(ItemStack stack) {
        IGun gun = asGun(stack);
        return gun != null ? gun.getGunId(stack) : null;
    }

    /**
     * A heavy gun: one the {@link GunProgressionRegistry} marks loot-only.
     */
    public static boolean isHeavy(ItemStack stack) {
        ResourceLocation id = getGunId(stack);
        // Stacks that aren't guns or report no id are never heavy.
        return id != null && GunProgressionRegistry.isLootOnly(id);
    }

    /**
     * Whether the player carries any modern kinetic gun, in main or off hand or in
     * the main inventory.
     */
    public static boolean hasGunInInventory(Player player) {
        if (isModernKineticGun(player.m_21205_()) || isModernKineticGun(player.m_21206_())) {
            return true;
        }
        // The hands are checked first; the stream stops at the first gun found.
        return player.m_150109_().f_35974_.stream().anyMatch(TaczGunHelper::isModernKineticGun);
    }

    /** Either of the two salvage gems. */
    public static boolean isGemStack(ItemStack stack) {
        // Either gem passes here; gemMatchesTier decides whether it fits the gun.
        return !stack.m_41619_()
                && (stack.m_150930_(Items.f_42415_) || stack.m_150930_(Items.f_41959_));
    }

    /** Whether {@code gemStack} is the right gem for {@code tier} (at least one item of matching type). */
    public static boolean gemMatchesTier(ItemStack gemStack, GunSalvageTier tier) {
        return switch (tier) {
            // Only a count of at least 1 is checked here, no larger cost.
            case TIER_3 -> gemStack.m_150930_(Items.f_41959_) && gemStack.m_41613_() >= 1;
            case TIER_1_2 -> gemStack.m_150930_(Items.f_42415_) && gemStack.m_41613_() >= 1;
            // The switch covers every tier with no default, so a new tier will not compile until
            // it is handled here.
            case LOOT_ONLY -> false;
        };
    }

    /**
     * Pre-flight salvage check: a gun is only salvageable with an empty magazine,
     * an empty chamber and no attachments. The non-ready values tell the player
     * <em>why</em>.
     */
    public enum SalvageReadiness {
        /** Not a modern kinetic gun at all. */
        NOT_A_GUN,
        READY,
        AMMO_IN_MAG,
        BULLET_IN_CHAMBER,
        HAS_ATTACHMENTS
    }

    public static SalvageReadiness checkSalvageReadiness(ItemStack gunStack) {
        IGun gun = asGun(gunStack);
        if (gun == null) {
            return SalvageReadiness.NOT_A_GUN;
        }
        // This order fixes which reason the player sees first: magazine, then chamber, then
        // attachments.
        if (gun.getCurrentAmmoCount(gunStack) > 0) {
            return SalvageReadiness.AMMO_IN_MAG;
        }
        if (gun.hasBulletInBarrel(gunStack)) {
            return SalvageReadiness.BULLET_IN_CHAMBER;
        }
        for (AttachmentType type : AttachmentType.values()) {
            // NONE is not a slot, so it is skipped.
            if (type == AttachmentType.NONE) {
                continue;
            }
            ResourceLocation attachmentId = gun.getAttachmentId(gunStack, type);
            // An id whose path is "empty" marks a free slot and doesn't count.
            if (attachmentId != null && !attachmentId.m_135815_().equals("empty")) {
                ItemStack attachment = gun.getAttachment(gunStack, type);
                // The attachment stack must also be non-empty before the slot counts as filled.
                if (!attachment.m_41619_()) {
                    return SalvageReadiness.HAS_ATTACHMENTS;
                }
            }
        }
        return SalvageReadiness.READY;
    }
}
