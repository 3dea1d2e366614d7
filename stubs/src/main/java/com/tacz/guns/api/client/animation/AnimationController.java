// Stand-in for TaCZ (Timeless and Classics Zero): AnimationController, holds a gun display's clips by name.
package com.tacz.guns.api.client.animation;

import java.util.Map;

public class AnimationController {
    private final Map<String, ObjectAnimation> prototypes;

    public AnimationController(Map<String, ObjectAnimation> prototypes) {
        this.prototypes = prototypes;
    }

    public boolean containPrototype(String name) {
        return prototypes.containsKey(name);
    }
}
