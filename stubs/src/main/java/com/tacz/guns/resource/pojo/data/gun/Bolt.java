// Stand-in for TaCZ (Timeless and Classics Zero): Bolt, only the members this mod calls.
package com.tacz.guns.resource.pojo.data.gun;

public enum Bolt {
    OPEN_BOLT, CLOSED_BOLT, MANUAL_ACTION;
}
