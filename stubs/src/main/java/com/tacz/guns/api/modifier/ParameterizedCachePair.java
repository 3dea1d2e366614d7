// Stand-in for TaCZ (Timeless and Classics Zero): ParameterizedCachePair, two caches (recoil pitch and yaw).
package com.tacz.guns.api.modifier;

import it.unimi.dsi.fastutil.Pair;

public class ParameterizedCachePair<L, R> {
    private final ParameterizedCache<L> left;
    private final ParameterizedCache<R> right;

    ParameterizedCachePair(Pair<ParameterizedCache<L>, ParameterizedCache<R>> pair) {
        this.left = pair.left();
        this.right = pair.right();
    }

    public static <L, R> ParameterizedCachePair<L, R> of(ParameterizedCache<L> left, ParameterizedCache<R> right) {
        return new ParameterizedCachePair<>(Pair.of(left, right));
    }

    public ParameterizedCache<L> left() {
        return left;
    }

    public ParameterizedCache<R> right() {
        return right;
    }
}
