// Stand-in for TaCZ (Timeless and Classics Zero): GunProperties, the cache keys this mod scales.
package com.tacz.guns.api;

import com.tacz.guns.api.modifier.ParameterizedCachePair;
import com.tacz.guns.resource.pojo.data.gun.ExtraDamage;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;
import com.tacz.guns.resource.pojo.data.gun.MoveSpeed;

import java.util.LinkedList;
import java.util.Map;

public class GunProperties {
    public static final GunProperty<Integer> ROUNDS_PER_MINUTE = new GunProperty<>("rounds_per_minute"),
            PIERCE = new GunProperty<>("pierce");
    public static final GunProperty<Float> ADS_TIME = new GunProperty<>("ads_time"),
            AMMO_SPEED = new GunProperty<>("ammo_speed"),
            WEIGHT = new GunProperty<>("weight"),
            ARMOR_IGNORE = new GunProperty<>("armor_ignore"),
            HEADSHOT_MULTIPLIER = new GunProperty<>("headshot_multiplier"),
            KNOCKBACK = new GunProperty<>("knockback"),
            EFFECTIVE_RANGE = new GunProperty<>("effective_range");
    public static final GunProperty<LinkedList<ExtraDamage.DistanceDamagePair>> DAMAGE = new GunProperty<>("damage");
    public static final GunProperty<ParameterizedCachePair<Float, Float>> RECOIL = new GunProperty<>("recoil");
    public static final GunProperty<MoveSpeed> MOVE_SPEED = new GunProperty<>("move_speed");
    public static final GunProperty<Map<InaccuracyType, Float>> INACCURACY = new GunProperty<>("inaccuracy");
}
