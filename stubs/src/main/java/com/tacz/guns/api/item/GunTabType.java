// Stand-in for TaCZ (Timeless and Classics Zero): GunTabType, only the members this mod calls.
package com.tacz.guns.api.item;

public enum GunTabType {
    PISTOL, SNIPER, RIFLE, SHOTGUN, SMG, RPG, MG;
}
