// Stand-in for TaCZ (Timeless and Classics Zero): ObjectAnimation, one animation clip of a gun display.
package com.tacz.guns.api.client.animation;

public class ObjectAnimation {
    private final float maxEndTimeS;

    public ObjectAnimation(float maxEndTimeS) {
        this.maxEndTimeS = maxEndTimeS;
    }

    /** The clip's length in seconds. */
    public float getMaxEndTimeS() {
        return maxEndTimeS;
    }
}
