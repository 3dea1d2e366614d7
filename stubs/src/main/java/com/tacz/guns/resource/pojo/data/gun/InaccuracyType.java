// Stand-in for TaCZ (Timeless and Classics Zero): InaccuracyType, only the members this mod calls.
package com.tacz.guns.resource.pojo.data.gun;

public enum InaccuracyType {
    STAND, MOVE, SNEAK, LIE, AIM;
}
