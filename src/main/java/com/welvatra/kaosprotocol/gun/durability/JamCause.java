/*
 * byId maps an ordinal back to a cause, so constant order fixes each id. Out-of-range ids such as
 * -1 or 3 fall back to UNKNOWN.
 */
package com.welvatra.kaosprotocol.gun.durability;

public enum JamCause {
    UNKNOWN,
    WORN,
    FOULED;

    public static JamCause byId(int id) {
        JamCause[] causes = values();
        return (id >= 0 && id < causes.length) ? causes[id] : UNKNOWN;
    }
}
