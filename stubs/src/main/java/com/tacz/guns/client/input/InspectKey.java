// Stand-in for TaCZ (Timeless and Classics Zero): InspectKey, the key that inspects the held gun.
package com.tacz.guns.client.input;

import net.minecraft.client.KeyMapping;

public class InspectKey {
    /** Bound to I (GLFW key 73). */
    public static final KeyMapping INSPECT_KEY = new KeyMapping("key.tacz.inspect.desc", 73, "key.category.tacz");
}
