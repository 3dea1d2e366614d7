// Stand-in for TaCZ (Timeless and Classics Zero): ExtraDamage, only the members this mod calls.
package com.tacz.guns.resource.pojo.data.gun;

public class ExtraDamage {

    /** Damage dealt up to a distance. */
    public static class DistanceDamagePair {
        private final float distance;
        private final float damage;

        public DistanceDamagePair(float distance, float damage) {
            this.distance = distance;
            this.damage = damage;
        }

        public float getDistance() {
            return distance;
        }

        public float getDamage() {
            return damage;
        }
    }
}
