package com.welvatra.kaosprotocol.client.mixin;

import com.tacz.guns.api.client.animation.AnimationController;
import com.tacz.guns.api.client.animation.ObjectAnimation;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads TaCZ's clip prototypes by name, so the unjam request can use a clip's length. */
@Mixin(value = AnimationController.class, remap = false)
public interface MixinAnimationControllerAccessor {
    @Accessor("prototypes")
    Map<String, ObjectAnimation> fokGetPrototypes();
}
