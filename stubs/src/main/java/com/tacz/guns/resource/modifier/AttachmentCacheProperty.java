// Stand-in for TaCZ (Timeless and Classics Zero): AttachmentCacheProperty, a gun's stat values after attachments.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.api.GunProperty;

import java.util.HashMap;
import java.util.Map;

public class AttachmentCacheProperty {
    private final Map<GunProperty<?>, Object> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getCache(GunProperty<T> property) {
        return (T) cache.get(property);
    }

    public void setCache(GunProperty<?> property, Object value) {
        cache.put(property, value);
    }
}
