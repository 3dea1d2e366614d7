// Stand-in for TaCZ (Timeless and Classics Zero): LuaAnimationStateMachine, a display's animation state machine.
package com.tacz.guns.api.client.animation.statemachine;

import com.tacz.guns.api.client.animation.AnimationController;

public class LuaAnimationStateMachine<T> {
    private final AnimationController animationController;
    private final T context;

    public LuaAnimationStateMachine(AnimationController animationController, T context) {
        this.animationController = animationController;
        this.context = context;
    }

    public AnimationController getAnimationController() {
        return animationController;
    }

    public T getContext() {
        return context;
    }

    /** Feeds an input (such as "inspect") to the states; the stand-in plays no animation, so it is dropped. */
    public void trigger(String input) {
    }
}
