// Stand-in for TaCZ (Timeless and Classics Zero): ShooterDataHolder, a shooter's gun-action state: when its reload started.
package com.tacz.guns.entity.shooter;

public class ShooterDataHolder {
    /** When the current reload started, in ms of the host's clock; -1 when not reloading. */
    public long reloadTimestamp = -1L;
}
