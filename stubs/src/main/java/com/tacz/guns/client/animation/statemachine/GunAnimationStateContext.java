// Stand-in for TaCZ (Timeless and Classics Zero): GunAnimationStateContext, only the members this mod calls.
package com.tacz.guns.client.animation.statemachine;

public class GunAnimationStateContext {
}
