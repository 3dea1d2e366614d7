// Stand-in for TaCZ (Timeless and Classics Zero): AttachmentItem, the one item every attachment is (its stack carries AttachmentId).
package com.tacz.guns.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class AttachmentItem extends net.minecraft.world.item.Item {
    /** Registry name; the host registers {@link #INSTANCE} under it. */
    public static final ResourceLocation ID = new ResourceLocation("tacz", "attachment");
    public static final AttachmentItem INSTANCE = new AttachmentItem();

    private AttachmentItem() {
        super(new Item.Properties().m_41487_(1));
    }
}
