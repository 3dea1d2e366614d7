package com.welvatra.kaosprotocol.gun;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.GunProperty;
import com.tacz.guns.api.modifier.ParameterizedCache;
import com.tacz.guns.api.modifier.ParameterizedCachePair;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.ExtraDamage;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;
import com.tacz.guns.resource.pojo.data.gun.MoveSpeed;

import it.unimi.dsi.fastutil.Pair;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Multiplies a single TaCZ gun property in an attachment property cache by a fixed
 * factor.
 *
 * <ul>
 *   <li>{@link #apply} reads each cached value as its property's type, so a cached value
 *       whose runtime type doesn't match throws; {@link #scale} catches that per
 *       property, logs it once and skips only that property.</li>
 *   <li>{@link #PAIR_CONSTRUCTOR} is resolved reflectively; if it can't be reached,
 *       recoil scaling fails (and is skipped by {@link #scale}) instead of breaking
 *       class initialization.</li>
 * </ul>
 */
public final class GunPropertyScaler {

    /**
     * Properties already logged after a {@link RuntimeException} from {@link #apply},
     * so a single broken property doesn't spam the log.
     */
    private static final Set<GunProperty<?>> FAILED_PROPERTIES = ConcurrentHashMap.newKeySet();

    private GunPropertyScaler() {}

    /**
     * Scales {@code property} by {@code factor} in {@code cache}. Properties without a
     * scaling rule are left untouched.
     *
     * <p>Never throws a {@link RuntimeException}: failures are caught and skipped,
     * logged once per property.</p>
     */
    public static void scale(AttachmentCacheProperty cache, GunProperty<?> property, float factor, String source) {
        // A factor of 1 returns before any cast, so an unsuppressed gun never touches the cache.
        if (factor == 1F) {
            return;
        }
        try {
            apply(cache, property, factor);
        } catch (RuntimeException e) {
            // Skip ONLY this property; log once per property.
            if (FAILED_PROPERTIES.add(property)) {
                FokKaosProtocol.LOGGER.error("{} could not scale TaCZ property {}; skipping it", source, property, e);
            }
        }
    }

    private static void apply(AttachmentCacheProperty cache, GunProperty<?> property, float factor) {
        // Properties are matched by identity against the GunProperties constants; each call
        // multiplies the current cached value once more.
        if (property == GunProperties.ROUNDS_PER_MINUTE) {
            int rpm = cache.getCache(GunProperties.ROUNDS_PER_MINUTE);
            // Clamped to at least 1 so the fire rate never rounds to 0, e.g. 300 × 0.001 = 0.3 → 0
            // → 1.
            cache.setCache(GunProperties.ROUNDS_PER_MINUTE, Math.max(1, Math.round(rpm * factor)));
        } else if (property == GunProperties.PIERCE) {
            int pierce = cache.getCache(GunProperties.PIERCE);
            // No clamp here: pierce may round to 0, e.g. 1 × 0.4 = 0.4 → 0.
            cache.setCache(GunProperties.PIERCE, Math.round(pierce * factor));
        } else if (property == GunProperties.ADS_TIME) {
            float ads = cache.getCache(GunProperties.ADS_TIME);
            cache.setCache(GunProperties.ADS_TIME, ads * factor);
        } else if (property == GunProperties.DAMAGE) {
            // Build a new list rather than mutating the cached one.
            LinkedList<ExtraDamage.DistanceDamagePair> damagePairs = cache.getCache(GunProperties.DAMAGE);
            LinkedList<ExtraDamage.DistanceDamagePair> scaled = new LinkedList<>();
            for (ExtraDamage.DistanceDamagePair pair : damagePairs) {
                // Distances are kept and only the damage at each point is scaled, e.g. (10, 8.0) ×
                // 0.8 → (10, 6.4).
                scaled.add(new ExtraDamage.DistanceDamagePair(pair.getDistance(), pair.getDamage() * factor));
            }
            cache.setCache(GunProperties.DAMAGE, scaled);
        } else if (property == GunProperties.RECOIL) {
            // Build a new pair of wrapped caches.
            ParameterizedCachePair<Float, Float> current = cache.getCache(GunProperties.RECOIL);
            // The current caches are wrapped, not copied, so their own evaluation still runs
            // underneath.
            ParameterizedCache<Float> newLeft = new ScaledCache(current.left(), factor);
            ParameterizedCache<Float> newRight = new ScaledCache(current.right(), factor);
            // Throws IllegalStateException when the constructor is unreachable; scale catches it
            // and recoil stays unscaled.
            ParameterizedCachePair<Float, Float> newPair = recoilPair(newLeft, newRight);
            cache.setCache(GunProperties.RECOIL, newPair);
        } else if (property == GunProperties.MOVE_SPEED) {
            MoveSpeed speed = cache.getCache(GunProperties.MOVE_SPEED);
            // All three move-speed multipliers scale by the same factor.
            cache.setCache(GunProperties.MOVE_SPEED, new MoveSpeed(
                speed.getBaseMultiplier() * factor,
                speed.getAimMultiplier() * factor,
                speed.getReloadMultiplier() * factor
            ));
        } else if (property == GunProperties.INACCURACY) {
            // Copy into a new map rather than mutating the cached one.
            Map<InaccuracyType, Float> inaccuracy = cache.getCache(GunProperties.INACCURACY);
            // EnumMap keeps the entries in InaccuracyType order.
            Map<InaccuracyType, Float> scaled = new EnumMap<>(InaccuracyType.class);
            inaccuracy.forEach((type, value) -> scaled.put(type, value * factor));
            cache.setCache(GunProperties.INACCURACY, scaled);
        } else if (property == GunProperties.AMMO_SPEED
                || property == GunProperties.WEIGHT
                || property == GunProperties.ARMOR_IGNORE
                || property == GunProperties.HEADSHOT_MULTIPLIER
                || property == GunProperties.KNOCKBACK
                || property == GunProperties.EFFECTIVE_RANGE) {
            // Any property not listed in this chain falls through and is left unchanged.
            float value = (float) cache.getCache(property);
            cache.setCache(property, value * factor);
        }
    }

    /**
     * Builds a recoil {@link ParameterizedCachePair} from two wrapped caches via its
     * {@code (Pair)} constructor. Throws {@link IllegalStateException} if that
     * constructor isn't available or can't be invoked.
     */
    private static ParameterizedCachePair<Float, Float> recoilPair(ParameterizedCache<Float> left, ParameterizedCache<Float> right) {
        // The field is only read from calls made after class initialization, so its later
        // declaration is fine.
        if (PAIR_CONSTRUCTOR == null) {
            throw new IllegalStateException("TaCZ ParameterizedCachePair has no accessible (Pair) constructor");
        }
        try {
            return (ParameterizedCachePair<Float, Float>) PAIR_CONSTRUCTOR.newInstance(Pair.of(left, right));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build TaCZ recoil cache", e);
        }
    }

    // Null when the constructor can't be reached.
    private static final Constructor<?> PAIR_CONSTRUCTOR = pairConstructor();

    private static Constructor<?> pairConstructor() {
        try {
            // The constructor is not public, hence setAccessible.
            Constructor<?> c = ParameterizedCachePair.class.getDeclaredConstructor(Pair.class);
            c.setAccessible(true);
            return c;
        } catch (ReflectiveOperationException | RuntimeException e) {
            FokKaosProtocol.LOGGER.error(
                "Gun recoil scaling disabled: cannot reach TaCZ ParameterizedCachePair(Pair)", e);
            return null;
        }
    }

    /**
     * A {@link ParameterizedCache} that scales another one's {@code eval()} output by
     * a fixed factor, rather than replacing the cache entirely.
     */
    private static final class ScaledCache extends ParameterizedCache<Float> {
        private final ParameterizedCache<Float> base;
        private final float scale;

        private ScaledCache(ParameterizedCache<Float> base, float scale) {
            // Empty step list — both eval() overloads delegate to the base cache.
            super(List.of(), base.getDefaultValue() * scale);
            this.base = base;
            this.scale = scale;
        }

        @Override
        public double eval(double distance) {
            // Scaled on every call, e.g. base 1.5 at some distance with scale 0.8 → 1.2.
            return base.eval(distance) * scale;
        }

        @Override
        public double eval(double distance, double arg1, double arg2, double arg3) {
            return base.eval(distance, arg1, arg2, arg3) * scale;
        }
    }
}
