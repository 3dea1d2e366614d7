// Stand-in for TaCZ (Timeless and Classics Zero): FireSound, a gun's fire-sound data from the gun pack.
package com.tacz.guns.resource.pojo.data.gun;

public class FireSound {
    private float fireMultiplier = 1.0F;

    public float getFireMultiplier() {
        return fireMultiplier;
    }
}
