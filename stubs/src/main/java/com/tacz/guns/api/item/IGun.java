// Stand-in for TaCZ (Timeless and Classics Zero): IGun, a gun item's view of the state stored in its stack.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof IGun gun ? gun : null;
    }

    /** The stack's GunId, or null when it has none. */
    ResourceLocation getGunId(ItemStack gun);

    int getCurrentAmmoCount(ItemStack gun);

    void setCurrentAmmoCount(ItemStack gun, int count);

    boolean hasBulletInBarrel(ItemStack gun);

    void setBulletInBarrel(ItemStack gun, boolean bullet);

    /** The fitted attachment's id, tacz:empty for a free slot. */
    ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type);

    /** The fitted attachment (its tag is the one stored in the gun, so changes to it stay), or the empty stack. */
    ItemStack getAttachment(ItemStack gun, AttachmentType type);

    /** Fits a copy of the attachment into the slot of its type, as the gun pack names it. */
    void installAttachment(ItemStack gun, ItemStack attachment);

    void unloadAttachment(ItemStack gun, AttachmentType type);

    /** Empties the magazine; the stand-in has no ammo items to hand back. */
    void dropAllAmmo(Player player, ItemStack gun);
}
