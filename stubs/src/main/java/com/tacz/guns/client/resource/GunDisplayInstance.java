// Stand-in for TaCZ (Timeless and Classics Zero): GunDisplayInstance, a gun's client display (animations, sounds).
package com.tacz.guns.client.resource;

import com.tacz.guns.api.client.animation.statemachine.LuaAnimationStateMachine;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class GunDisplayInstance {
    private final LuaAnimationStateMachine<GunAnimationStateContext> animationStateMachine;
    private final Map<String, ResourceLocation> sounds;

    public GunDisplayInstance(LuaAnimationStateMachine<GunAnimationStateContext> animationStateMachine, Map<String, ResourceLocation> sounds) {
        this.animationStateMachine = animationStateMachine;
        this.sounds = sounds;
    }

    public LuaAnimationStateMachine<GunAnimationStateContext> getAnimationStateMachine() {
        return animationStateMachine;
    }

    /** The sound of a named clip, or null. */
    public ResourceLocation getSounds(String name) {
        return sounds.get(name);
    }
}
