// Stand-in for TaCZ (Timeless and Classics Zero): ParameterizedCache, a cached value evaluated per shot.
package com.tacz.guns.api.modifier;

import java.util.List;

public class ParameterizedCache<T> {
    private final List<?> steps;
    private final T defaultValue;

    public ParameterizedCache(List<?> steps, T defaultValue) {
        this.steps = steps;
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /** The default value times every numeric step; the default itself when there are no steps. */
    public double eval(double distance) {
        double value = ((Number) defaultValue).doubleValue();
        for (Object step : steps) {
            value *= ((Number) step).doubleValue();
        }
        return value;
    }

    public double eval(double distance, double arg1, double arg2, double arg3) {
        return eval(distance);
    }
}
