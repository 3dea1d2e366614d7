// Stand-in for TaCZ (Timeless and Classics Zero): CommonAttachmentIndex, one attachment of the stand-in gun pack.
package com.tacz.guns.resource.index;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;

public class CommonAttachmentIndex {
    private AttachmentType type;
    private AttachmentData data;

    public AttachmentType getType() {
        return type;
    }

    public AttachmentData getData() {
        return data;
    }
}
