// Stand-in for TaCZ (Timeless and Classics Zero): AbstractGunItem, a gun item keeping its state in the stack's NBT.
package com.tacz.guns.api.item.gun;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractGunItem extends net.minecraft.world.item.Item implements com.tacz.guns.api.item.IGun {
    private static final String AMMO = "GunCurrentAmmoCount";
    private static final String BARREL = "HasBulletInBarrel";
    private static final String ATTACHMENT = "Attachment";
    /** Last stack handed out per slot, so a caller gets the same object while the fitted attachment is unchanged. */
    private final ItemStack[] views = new ItemStack[AttachmentType.values().length];

    protected AbstractGunItem(Item.Properties properties) {
        super(properties);
    }

    private static CompoundTag tag(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag : new CompoundTag();
    }

    /** getName: the gun's name key, from its GunId. */
    @Override
    public Component m_7626_(ItemStack stack) {
        ResourceLocation id = getGunId(stack);
        return id == null ? super.m_7626_(stack) : Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_());
    }

    @Override
    public ResourceLocation getGunId(ItemStack gun) {
        CompoundTag tag = tag(gun);
        return tag.m_128441_("GunId") ? ResourceLocation.m_135820_(tag.m_128461_("GunId")) : null;
    }

    @Override
    public int getCurrentAmmoCount(ItemStack gun) {
        return tag(gun).m_128451_(AMMO);
    }

    @Override
    public void setCurrentAmmoCount(ItemStack gun, int count) {
        gun.m_41784_().m_128405_(AMMO, count);
    }

    @Override
    public boolean hasBulletInBarrel(ItemStack gun) {
        return tag(gun).m_128471_(BARREL);
    }

    @Override
    public void setBulletInBarrel(ItemStack gun, boolean bullet) {
        gun.m_41784_().m_128379_(BARREL, bullet);
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type) {
        ItemStack attachment = getAttachment(gun, type);
        return attachment.m_41619_() ? new ResourceLocation("tacz", "empty")
                : ResourceLocation.m_135820_(tag(attachment).m_128461_("AttachmentId"));
    }

    @Override
    public ItemStack getAttachment(ItemStack gun, AttachmentType type) {
        CompoundTag gunTag = tag(gun);
        String key = ATTACHMENT + type.name();
        if (!gunTag.m_128441_(key)) {
            return ItemStack.f_41583_;
        }
        CompoundTag saved = gunTag.m_128469_(key);
        if (!saved.m_128441_("tag")) {
            saved.m_128365_("tag", new CompoundTag());
        }
        CompoundTag attachmentTag = saved.m_128469_("tag");
        ItemStack view = views[type.ordinal()];
        if (view == null || view.m_41783_() != attachmentTag) {
            // ItemStack.of keeps the saved tag object, so damage written to the view stays in the gun.
            view = ItemStack.m_41712_(saved);
            views[type.ordinal()] = view;
        }
        return view;
    }

    @Override
    public void installAttachment(ItemStack gun, ItemStack attachment) {
        ResourceLocation id = ResourceLocation.m_135820_(tag(attachment).m_128461_("AttachmentId"));
        CompoundTag saved = attachment.m_41777_().m_41739_(new CompoundTag());
        TimelessAPI.getCommonAttachmentIndex(id).ifPresent(index -> gun.m_41784_().m_128365_(ATTACHMENT + index.getType().name(), saved));
    }

    @Override
    public void unloadAttachment(ItemStack gun, AttachmentType type) {
        tag(gun).m_128473_(ATTACHMENT + type.name());
    }

    @Override
    public void dropAllAmmo(Player player, ItemStack gun) {
        // Ignores the player and only sets the count to zero, unlike TaCZ's gun item, which gives
        // the unloaded rounds back to the player as ammo items.
        setCurrentAmmoCount(gun, 0);
    }
}
