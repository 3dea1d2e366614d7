// Stand-in for TaCZ (Timeless and Classics Zero): GunData, a gun's base data read from the stand-in gun pack.
package com.tacz.guns.resource.pojo.data.gun;

import java.util.List;
import java.util.Map;

public class GunData {
    private int ammoAmount;
    private Bolt bolt;
    private FireSound fireSound;
    /** Reload time in milliseconds. */
    private long reloadTime;
    private int rpm;
    private List<ExtraDamage.DistanceDamagePair> damage;
    private float ammoSpeed, weight, adsTime, armorIgnore, headshotMultiplier, knockback, effectiveRange;
    private int pierce;
    /**
     * TaCZ describes recoil with keyframed pitch and yaw data, but here each is a single float.
     */
    private float recoilPitch, recoilYaw;
    private Map<InaccuracyType, Float> inaccuracy;
    private MoveSpeed moveSpeed;

    public int getAmmoAmount() { return ammoAmount; }
    public Bolt getBolt() { return bolt; }
    public FireSound getFireSound() { return fireSound; }
    public long getReloadTime() { return reloadTime; }
    public int getRpm() { return rpm; }
    public List<ExtraDamage.DistanceDamagePair> getDamage() { return damage; }
    public float getAmmoSpeed() { return ammoSpeed; }
    public float getWeight() { return weight; }
    public float getAdsTime() { return adsTime; }
    public float getArmorIgnore() { return armorIgnore; }
    public float getHeadshotMultiplier() { return headshotMultiplier; }
    public float getKnockback() { return knockback; }
    public float getEffectiveRange() { return effectiveRange; }
    public int getPierce() { return pierce; }
    public float getRecoilPitch() { return recoilPitch; }
    public float getRecoilYaw() { return recoilYaw; }
    public Map<InaccuracyType, Float> getInaccuracy() { return inaccuracy; }
    public MoveSpeed getMoveSpeed() { return moveSpeed; }
}
