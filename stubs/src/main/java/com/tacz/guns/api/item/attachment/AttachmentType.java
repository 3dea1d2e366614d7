// Stand-in for TaCZ (Timeless and Classics Zero): AttachmentType, only the members this mod calls.
package com.tacz.guns.api.item.attachment;

public enum AttachmentType {
    SCOPE, MUZZLE, STOCK, GRIP, LASER, EXTENDED_MAG, NONE;
}
