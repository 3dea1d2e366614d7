// Stand-in for Minecraft 1.20.1: LivingEntity, an entity with health, hands and item use.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        // Not clamped here; Minecraft's setHealth keeps the value between zero and the maximum
        // health.
        this.health = health;
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /** startUsingItem: Forge's use-start event first; canceled, the use does not start. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // A duration set by a Start listener is ignored here; Forge takes it as the use length.
        if (!stack.m_41619_() && !m_6117_() && !MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack))) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.m_41720_().m_8105_(stack);
        }
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    /** stopUsingItem */
    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** broadcastBreakEvent: the break particles are not drawn by the stand-in host. */
    public void m_21190_(InteractionHand hand) {
    }

    /** tick: the held use counts down, calls the item each tick and finishes at zero. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_6117_()) {
            return;
        }
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        // No Forge Tick event is posted each tick and no Finish event when the use ends, so their
        // listeners cannot change duration or result as under Forge.
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, --useItemRemaining);
        if (useItemRemaining <= 0) {
            ItemStack used = useItem;
            m_5810_();
            ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
            if (result != used) {
                m_8061_(usedHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, result);
            }
        }
    }
}
