// Stand-in for TaCZ (Timeless and Classics Zero): CommonGunIndex, one gun of the stand-in gun pack.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.data.gun.GunData;

public class CommonGunIndex {
    /** TaCZ's gun type, such as "pistol" or "rifle". */
    private String type;
    private GunData data;

    public String getType() {
        return type;
    }

    public GunData getGunData() {
        return data;
    }
}
