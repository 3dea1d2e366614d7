/*
 * Reads a gun stack's GunId, finds a stack's slot in a player's inventory, and writes a damage
 * value back to a slot only if the stack there still matches. slotOf compares by reference, so it
 * finds that exact stack object and returns -1 otherwise. applyDamage does nothing when the player
 * or id is null, the slot is out of range, or the stack no longer matches.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GunDurabilityStackSync {

    private GunDurabilityStackSync() {
    }

    public static ResourceLocation readGunId(ItemStack stack) {
        // Returns null when any of the tag guards fails or there is no GunId key, so callers must
        // handle a missing id.
        if (!stack.m_41782_() || stack.m_41783_() == null || !stack.m_41783_().m_128441_("GunId")) {
            return null;
        }
        return ResourceLocation.parse(stack.m_41783_().m_128461_("GunId"));
    }

    public static int slotOf(Player player, ItemStack gun) {
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            if (inventory.m_8020_(slot) == gun) {
                return slot;
            }
        }
        return -1;
    }

    public static void applyDamage(Player player, int slot, ResourceLocation gunId, int damage) {
        if (player == null || gunId == null) {
            return;
        }

        Inventory inventory = player.m_150109_();
        if (slot < 0 || slot >= inventory.m_6643_()) {
            return;
        }

        ItemStack stack = inventory.m_8020_(slot);
        if (matchesGun(stack, gunId)) {
            stack.m_41721_(damage);
        }
    }

    private static boolean matchesGun(ItemStack stack, ResourceLocation gunId) {
        if (!(stack.m_41720_() instanceof ModernKineticGunItem)) {
            return false;
        }

        ResourceLocation stackGunId = readGunId(stack);
        // The stack needs both the same GunId and a non-null modifiers lookup, so a gun with no
        // durability definition is never written to.
        return gunId.equals(stackGunId) && GunDurabilityLookup.getModifiers(stack) != null;
    }
}
