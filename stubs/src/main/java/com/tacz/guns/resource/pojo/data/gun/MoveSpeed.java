// Stand-in for TaCZ (Timeless and Classics Zero): MoveSpeed, the holder's move-speed multipliers.
package com.tacz.guns.resource.pojo.data.gun;

public class MoveSpeed {
    private final float baseMultiplier;
    private final float aimMultiplier;
    private final float reloadMultiplier;

    public MoveSpeed(float baseMultiplier, float aimMultiplier, float reloadMultiplier) {
        this.baseMultiplier = baseMultiplier;
        this.aimMultiplier = aimMultiplier;
        this.reloadMultiplier = reloadMultiplier;
    }

    public float getBaseMultiplier() {
        return baseMultiplier;
    }

    public float getAimMultiplier() {
        return aimMultiplier;
    }

    public float getReloadMultiplier() {
        return reloadMultiplier;
    }
}
