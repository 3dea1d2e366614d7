// Stand-in for TaCZ (Timeless and Classics Zero): GunProperty, a named key of the attachment property cache.
package com.tacz.guns.api;

public class GunProperty<T> {
    private final String name;

    public GunProperty(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
