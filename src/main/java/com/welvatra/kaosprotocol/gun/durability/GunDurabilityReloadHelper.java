/*
 * Wears down and ejects the EXTENDED_MAG attachment of a ModernKineticGunItem around a reload.
 * Both entry points run through handleExtendedMag: the pre-reload call only checks the mag against
 * its limit, and the post-reload call first adds one point of damage. Only a mag with an
 * attachment definition is touched, and ejection goes ahead only when ejectMag's inventory guard
 * passes.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.modifier.AttachmentPropertyManager;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GunDurabilityReloadHelper {

    private GunDurabilityReloadHelper() {
    }

    public static void ejectBrokenMagBeforeReload(Player player, ItemStack gunStack) {
        handleExtendedMag(player, gunStack, false);
    }

    public static void wearMagAfterReload(Player player, ItemStack gunStack) {
        handleExtendedMag(player, gunStack, true);
    }

    private static void handleExtendedMag(Player player, ItemStack gunStack, boolean incrementDamage) {
        if (!(gunStack.m_41720_() instanceof ModernKineticGunItem gunItem)) {
            return;
        }

        ItemStack mag = gunItem.getAttachment(gunStack, AttachmentType.EXTENDED_MAG);
        if (mag.m_41619_()) {
            return;
        }

        GunDurabilityDefinition config = GunDurabilityLookup.getAttachmentModifiers(mag);
        if (config == null) {
            return;
        }

        // Damage is raised before the limit check, so the reload that wears the mag can also eject
        // it: at 9 with m_41776_ returning 10, it becomes 10, and 10 >= 10 triggers ejection.
        if (incrementDamage) {
            int nextDamage = mag.m_41773_() + 1;
            mag.m_41721_(nextDamage);
        }

        if (mag.m_41773_() >= mag.m_41776_()) {
            ejectMag(player, gunStack, gunItem, mag);
        }
    }

    private static void ejectMag(Player player, ItemStack gunStack, ModernKineticGunItem gunItem, ItemStack mag) {
        if (mag.m_41619_() || !player.m_150109_().m_36054_(mag)) {
            return;
        }

        // The attachment is removed only after the guard's inventory call has returned true. The
        // change event and the ammo drop then run against the gun with no mag.
        gunItem.unloadAttachment(gunStack, AttachmentType.EXTENDED_MAG);
        AttachmentPropertyManager.postChangeEvent(player, gunStack);
        gunItem.dropAllAmmo(player, gunStack);
        player.f_36096_.m_38946_();
        player.m_6330_(SoundEvents.f_11664_, SoundSource.PLAYERS, 2.5F, 0.6F);
    }
}
