// Stand-in for TaCZ (Timeless and Classics Zero): ShooterDataHolder, a shooter's gun-action state (none kept yet).
package com.tacz.guns.entity.shooter;

public class ShooterDataHolder {
}
