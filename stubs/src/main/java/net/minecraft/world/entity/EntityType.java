// Stand-in for Minecraft 1.20.1: EntityType, an entity kind and its spawn category.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Zombie;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(MobCategory.MONSTER);
    private final MobCategory category;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public MobCategory m_20674_() {
        return category;
    }
}
