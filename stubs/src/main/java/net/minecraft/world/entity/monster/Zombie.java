// Stand-in for Minecraft 1.20.1: Zombie, a hostile mob of the monster category.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob implements Enemy {
    public Zombie(Level level) {
        super(EntityType.f_20501_, level);
    }
}
