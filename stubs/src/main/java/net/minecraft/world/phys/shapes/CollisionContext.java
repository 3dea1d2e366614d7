// Stand-in for Minecraft 1.20.1: CollisionContext, who a shape is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

}
