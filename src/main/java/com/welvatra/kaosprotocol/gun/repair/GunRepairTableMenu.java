/*
 * Serves the repair table's menu, whose single button runs GunRepair.apply on the server. On the
 * server, PlanData derives nine integers from the live slots on each read. The menu's data slots
 * carry them to the client, where a SimpleContainerData receives them and the accessor methods
 * decode them for the screen. Closing hands both slots' contents back to the player, and validity
 * requires the table block.
 */
package com.welvatra.kaosprotocol.gun.repair;

import com.welvatra.kaosprotocol.block.ModBlocks;
import com.welvatra.kaosprotocol.gun.durability.ScarState;
import com.welvatra.kaosprotocol.registry.ModMenus;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of the gun repair table: one gun slot, one repair-material slot, the player
 * inventory, and a button that enables only when there is something to do. The plan comes
 * from the preview ContainerData, and the button's click is applied server-side through
 * {@link GunRepair}, so the client never sends an amount.
 */
public class GunRepairTableMenu extends AbstractContainerMenu {

    /**
     * Button id the screen sends; m_6366_ rejects every other id.
     */
    public static final int BUTTON_REPAIR = 0;

    public static final int SLOT_TARGET = 0;
    public static final int SLOT_PARTS = 1;

    public static final int TARGET_X = 17;
    public static final int TARGET_Y = 24;
    public static final int PARTS_X = 17;
    public static final int PARTS_Y = 50;
    public static final int INVENTORY_Y = 84;

    /**
     * Target and material slots; the player slots follow at menu indices 2 to 37.
     */
    private static final int CONTAINER_SLOTS = 2;
    private static final int PLAYER_SLOTS_END = CONTAINER_SLOTS + 36;

    /**
     * Indices into the synced data; DATA_COUNT must stay one past the highest, since both the
     * client store and PlanData size themselves by it.
     */
    private static final int DATA_MAX_DURABILITY = 0;
    private static final int DATA_DAMAGE = 1;
    private static final int DATA_PARTS_USED = 2;
    private static final int DATA_RESTORED = 3;
    private static final int DATA_FLAGS = 4;
    private static final int DATA_BASE_MAX = 5;
    private static final int DATA_SCAR = 6;
    private static final int DATA_SCAR_ADDED = 7;
    private static final int DATA_REFUSAL = 8;
    private static final int DATA_COUNT = 9;

    /**
     * Bits of DATA_FLAGS: a jammed, unfouled target reads 1 | 2 = 3, while 0 means the target slot
     * holds nothing repairable.
     */
    private static final int FLAG_REPAIRABLE = 1;
    private static final int FLAG_JAMMED = 2;
    private static final int FLAG_FOULED = 4;

    /**
     * The override forwards every slot change to the menu's m_6199_.
     */
    private final Container container = new SimpleContainer(CONTAINER_SLOTS) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            GunRepairTableMenu.this.m_6199_(this);
        }
    };

    private final ContainerLevelAccess access;
    private final ContainerData data;

    /**
     * Client side: an empty position and a plain data store that synced values fill in.
     */
    public GunRepairTableMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.f_39287_, new SimpleContainerData(DATA_COUNT));
    }

    /**
     * Server side: null data makes the private constructor build a live PlanData.
     */
    public GunRepairTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        this(containerId, inventory, access, null);
    }

    private GunRepairTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access, ContainerData data) {
        super(ModMenus.GUN_REPAIR_TABLE.get(), containerId);
        this.access = access;
        this.data = data != null ? data : new PlanData();

        m_38897_(new Slot(container, SLOT_TARGET, TARGET_X, TARGET_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return GunRepair.canHold(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });
        // The material slot has no filter; any item can sit there, and pointsPerUnit values
        // unknown items at 0.
        m_38897_(new Slot(container, SLOT_PARTS, PARTS_X, PARTS_Y));

        // Inventory indices 9 to 35 fill menu indices 2 to 28, then hotbar indices 0 to 8 fill 29
        // to 37.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, INVENTORY_Y + 58));
        }

        // Registers the nine values so the client receives them.
        m_38884_(this.data);
    }

    public ItemStack target() {
        return container.m_8020_(SLOT_TARGET);
    }

    public ItemStack parts() {
        return container.m_8020_(SLOT_PARTS);
    }

    /** Whether the target slot holds a repairable item. */
    public boolean repairable() {
        return (data.m_6413_(DATA_FLAGS) & FLAG_REPAIRABLE) != 0;
    }

    public int maxDurability() {
        // Never below 1, even when the data reads 0 for an empty or undamageable target.
        return Math.max(1, data.m_6413_(DATA_MAX_DURABILITY));
    }

    public int damage() {
        return data.m_6413_(DATA_DAMAGE);
    }

    public int partsUsed() {
        return data.m_6413_(DATA_PARTS_USED);
    }

    /** Durability this press will restore. */
    public int restored() {
        return data.m_6413_(DATA_RESTORED);
    }

    /** The target's maximum durability without its scar. */
    public int baseMax() {
        return Math.max(1, data.m_6413_(DATA_BASE_MAX));
    }

    /** Accumulated scar on the target. */
    public int scar() {
        return data.m_6413_(DATA_SCAR);
    }

    /** Scar the current plan adds. */
    public int scarAdded() {
        return data.m_6413_(DATA_SCAR_ADDED);
    }

    public GunRepair.Refusal refusal() {
        return GunRepair.Refusal.byId(data.m_6413_(DATA_REFUSAL));
    }

    public boolean clearsJam() {
        return (data.m_6413_(DATA_FLAGS) & FLAG_JAMMED) != 0;
    }

    public boolean cleans() {
        return (data.m_6413_(DATA_FLAGS) & FLAG_FOULED) != 0;
    }

    /** Anything to click the button for - what the button enables on. */
    public boolean canRepair() {
        // Mirrors Plan.doesAnything from the synced values, gated on the target being repairable.
        return repairable() && (restored() > 0 || clearsJam() || cleans());
    }

    @Override
    public boolean m_6366_(Player player, int buttonId) {
        if (buttonId != BUTTON_REPAIR) {
            return false;
        }
        // Only the server applies the repair; on the client the repair button returns true without
        // touching the stacks, and the view follows once the server resyncs.
        if (player instanceof ServerPlayer serverPlayer) {
            final ItemStack target = target();
            final GunRepair.Plan done = GunRepair.apply(target, parts());
            // A plan that does nothing returns false with no sound and no message.
            if (!done.doesAnything()) {
                return false;
            }
            // Marks the container changed so the edited stacks resync.
            container.m_6596_();
            access.m_39292_((level, pos) -> level.m_5594_(null, pos,
                    SoundEvents.f_12471_, SoundSource.BLOCKS, 1.0F, 0.9F + level.f_46441_.m_188501_() * 0.2F));
            // Reports the restored amount against the new maximum when durability changed;
            // otherwise a servicing message covers a jam or fouling fix.
            serverPlayer.m_5661_(done.restored() > 0
                    ? Component.m_237110_("message.fok_kaos_protocol.gun_repair_table.repaired",
                            target.m_41786_(), done.restored(), target.m_41776_())
                    : Component.m_237110_("message.fok_kaos_protocol.gun_repair_table.serviced", target.m_41786_()),
                    true);
            return true;
        }
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        final Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        final ItemStack original = stack.m_41777_();

        if (index < CONTAINER_SLOTS) {
            if (!m_38903_(stack, CONTAINER_SLOTS, PLAYER_SLOTS_END, true)) {
                return ItemStack.f_41583_;
            }
        } else if (GunRepair.canHold(stack)) {
            if (!m_38903_(stack, SLOT_TARGET, SLOT_TARGET + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, SLOT_PARTS, SLOT_PARTS + 1, false)) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        if (stack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, stack);
        return original;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Hands both slots' contents back through m_150411_ only when there is a real level and
        // position.
        this.access.m_39292_((level, pos) -> m_150411_(player, this.container));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only at a GUN_REPAIR_TABLE block, checked through the access.
        return m_38889_(this.access, player, ModBlocks.GUN_REPAIR_TABLE.get());
    }

    /**
     * Plan data read straight from the live stacks on every query.
     */
    private final class PlanData implements ContainerData {

        @Override
        public int m_6413_(int index) {
            // Each read recomputes the whole plan, so every index costs a full GunRepair.plan. All
            // indices read 0 when the target is not a repair target, which also clears
            // FLAG_REPAIRABLE.
            final ItemStack target = target();
            if (!GunRepair.isRepairTarget(target)) {
                return 0;
            }
            final GunRepair.Plan plan = GunRepair.plan(target, parts());
            return switch (index) {
                // Durability and damage read 0 for stacks that cannot be damaged.
                case DATA_MAX_DURABILITY -> target.m_41763_() ? target.m_41776_() : 0;
                case DATA_DAMAGE -> target.m_41763_() ? target.m_41773_() : 0;
                case DATA_PARTS_USED -> plan.partsUsed();
                case DATA_RESTORED -> plan.restored();
                case DATA_FLAGS -> FLAG_REPAIRABLE
                        | (plan.clearsJam() ? FLAG_JAMMED : 0)
                        | (plan.cleans() ? FLAG_FOULED : 0);
                // The current maximum plus the accumulated scar gives the unscarred maximum: a
                // maximum of 380 with scar 20 reads 400.
                case DATA_BASE_MAX -> target.m_41776_() + ScarState.scar(target);
                case DATA_SCAR -> ScarState.scar(target);
                case DATA_SCAR_ADDED -> plan.scar();
                // Sent as the ordinal, which Refusal.byId turns back into a Refusal.
                case DATA_REFUSAL -> plan.refusal().ordinal();
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
        }

        @Override
        public int m_6499_() {
            return DATA_COUNT;
        }
    }
}
