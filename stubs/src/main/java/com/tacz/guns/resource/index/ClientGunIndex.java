// Stand-in for TaCZ (Timeless and Classics Zero): ClientGunIndex, the client's copy of one gun of the gun pack.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.data.gun.GunData;

public class ClientGunIndex {
    private GunData data;

    public GunData getGunData() {
        return data;
    }
}
