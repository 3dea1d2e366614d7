// Stand-in for TaCZ (Timeless and Classics Zero): AttachmentData, an attachment's modifiers from the gun pack.
package com.tacz.guns.resource.pojo.data.attachment;

import com.google.gson.JsonElement;

import java.util.Map;

public class AttachmentData {
    private Map<String, JsonElement> modifier = Map.of();

    /** Modifier id (such as "silence") to its value. */
    public Map<String, JsonElement> getModifier() {
        return modifier;
    }
}
