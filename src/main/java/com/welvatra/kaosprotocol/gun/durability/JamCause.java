package com.welvatra.kaosprotocol.gun.durability;

public enum JamCause {
    UNKNOWN,
    WORN,
    FOULED;

    /**
     * Decodes an ordinal; out-of-range ids give UNKNOWN. Keep the constant order stable.
     */
    public static JamCause byId(int id) {
        JamCause[] v = values();
        return (id >= 0 && id < v.length) ? v[id] : UNKNOWN;
    }
}
