/*
 * Serves a menu that installs quality parts into a gun: the gun slot comes first, then one slot
 * per part, then the player's inventory. The part slots are backed by PartsView, which builds each
 * part stack from the gun's quality data on every read and writes placed parts back into that
 * data, so the gun stack is the only real storage. Every edit marks the gun container changed,
 * which calls back into the menu's m_6199_. A station block and position, when present, govern
 * validity, the install sound, and handing the gun back on close.
 */
package com.welvatra.kaosprotocol.gun.quality;

import com.welvatra.kaosprotocol.item.GunPartItem;
import com.welvatra.kaosprotocol.item.GunPartItems;
import com.welvatra.kaosprotocol.registry.ModMenus;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.network.NetworkHooks;

public class GunUpgradeMenu extends AbstractContainerMenu {

    /** Gun slot. */
    public static final int SLOT_GUN = 0;
    /** First of the part slots. */
    private static final int PART_SLOTS_START = 1;
    /**
     * Counts the gun slot and the three part slots; menu indices from here up to PLAYER_SLOTS_END
     * (exclusive) are the 36 player slots.
     */
    private static final int CONTAINER_SLOTS = 4;
    private static final int PLAYER_SLOTS_END = CONTAINER_SLOTS + 36;

    /** Layout coordinates consumed by the screen. */
    public static final int GUN_X = 17;
    public static final int SLOT_Y = 36;
    public static final int FIRST_PART_X = 62;
    public static final int PART_PITCH = 36;
    public static final int INVENTORY_Y = 84;

    /**
     * Squared reach: 64 lets the player stand up to 8 blocks from the station block's centre.
     */
    private static final double MAX_DISTANCE_SQR = 64.0;

    /**
     * Single-slot store for the gun; the override forwards every change to the menu's m_6199_,
     * including the changes PartsView triggers after editing part qualities.
     */
    private final Container gunContainer = new SimpleContainer(1) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            GunUpgradeMenu.this.m_6199_(this);
        }
    };

    /**
     * Empty when built by the client constructor, so callbacks run through it only when the menu
     * has a real level and position.
     */
    private final ContainerLevelAccess access;
    /** The station block when opened through it; {@code null} for a standalone menu. */
    private final Block station;

    /** Client-side constructor, without a station. */
    public GunUpgradeMenu(int containerId, Inventory inventory) {
        // With no position and no station, m_6875_ falls back to the default true passed to
        // m_39299_.
        this(containerId, inventory, ContainerLevelAccess.f_39287_, null);
    }

    /** Opens the menu at a station block; validity checks that block and the distance. */
    public static void openAt(ServerPlayer player, BlockPos pos) {
        // The block is captured when the menu opens, so validity later requires that same block to
        // still stand at pos.
        final Block station = player.m_9236_().m_8055_(pos).m_60734_();
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (containerId, inventory, p) -> new GunUpgradeMenu(containerId, inventory,
                        ContainerLevelAccess.m_39289_(player.m_9236_(), pos), station),
                Component.m_237115_("container.fok_kaos_protocol.gun_upgrade")));
    }

    public GunUpgradeMenu(int containerId, Inventory inventory, ContainerLevelAccess access,
                          Block station) {
        super(ModMenus.GUN_UPGRADE.get(), containerId);
        this.access = access;
        this.station = station;

        // Gun slot: accepts only stacks GunQualityData recognises as guns, one at a time.
        m_38897_(new Slot(gunContainer, SLOT_GUN, GUN_X, SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return GunQualityData.isGun(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });

        // One shared PartsView backs every PartSlot; each slot's container index is its part's
        // ordinal, which is also how PartsView picks the part.
        final Container parts = new PartsView();
        for (GunPart part : GunPart.values()) {
            m_38897_(new PartSlot(parts, part));
        }

        // Main inventory rows: inventory indices 9 to 35 follow the menu slots, 18 pixels apart,
        // with rows at INVENTORY_Y, +18 and +36.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        // Hotbar: inventory indices 0 to 8, drawn 58 pixels below INVENTORY_Y and placed after the
        // main rows in menu order.
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, INVENTORY_Y + 58));
        }
    }

    /**
     * Ordinal 0 gives 62, ordinal 1 gives 98, ordinal 2 gives 134.
     */
    public static int partX(GunPart part) {
        return FIRST_PART_X + part.ordinal() * PART_PITCH;
    }

    public ItemStack gun() {
        return gunContainer.m_8020_(SLOT_GUN);
    }

    /**
     * Empty whenever GunPartCategory.of finds no category for the gun stack; the part slots go
     * inactive and PartsView reads empty in that case.
     */
    public Optional<GunPartCategory> category() {
        return GunPartCategory.of(gun());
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
        } else if (GunQualityData.isGun(stack)) {
            if (!m_38903_(stack, SLOT_GUN, SLOT_GUN + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (stack.m_41720_() instanceof GunPartItem part) {
            // Part slots start right after the gun slot, so a part with ordinal 2 targets menu
            // index 3.
            final int target = PART_SLOTS_START + part.part().ordinal();
            // Fails when GunUpgrade.fits rejects this part for the current gun, leaving the stack
            // where it is.
            if (!this.f_38839_.get(target).m_5857_(stack) || !m_38903_(stack, target, target + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // An unchanged count means nothing moved, which is reported as empty; a real move returns
        // the copy taken before it.
        if (stack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, stack);
        return original;
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) {
        // Double-click collecting never pulls from the part slots.
        return !(slot instanceof PartSlot) && super.m_5882_(stack, slot);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Hands the gun container's contents back through m_150411_ only when there is a real
        // level and position; the part slots own nothing, so only the gun needs returning.
        this.access.m_39292_((level, pos) -> m_150411_(player, this.gunContainer));
    }

    @Override
    public boolean m_6875_(Player player) {
        // With a position, valid only while the captured station block still stands there and the
        // player is within MAX_DISTANCE_SQR of its centre; a null station fails.
        return this.access.m_39299_((level, pos) ->
                        station != null
                                && level.m_8055_(pos).m_60713_(station)
                                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5)
                                <= MAX_DISTANCE_SQR,
                true);
    }

    /** Plays the install sound at the station. */
    private void partInstalled() {
        // Pitch varies randomly between 0.9 and 1.1.
        this.access.m_39292_((level, pos) -> level.m_5594_(null, pos, SoundEvents.f_12471_,
                SoundSource.BLOCKS, 1.0F, 0.9F + level.f_46441_.m_188501_() * 0.2F));
    }

    /**
     * The gun's three parts as a container view: reads and writes go to the gun's quality data.
     */
    private final class PartsView implements Container {

        @Override
        public int m_6643_() {
            return 3;
        }

        @Override
        public boolean m_7983_() {
            for (int i = 0; i < m_6643_(); i++) {
                if (!m_8020_(i).m_41619_()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int index) {
            // Builds a fresh stack on every read from the gun's category and that part's stored
            // quality, so nothing is cached; without a category it reads empty.
            final ItemStack gun = gun();
            final GunPart part = GunPart.values()[index];
            return category()
                    .map(category -> GunPartItems.stack(category, part, GunQualityData.get(gun, part)))
                    .orElse(ItemStack.f_41583_);
        }

        @Override
        public ItemStack m_7407_(int index, int amount) {
            // Returns the part as it read before the reset; amounts of zero or less leave the gun
            // untouched.
            final ItemStack current = m_8020_(index);
            if (!current.m_41619_() && amount > 0) {
                // Taking a part off resets it to common.
                m_6836_(index, ItemStack.f_41583_);
            }
            return current;
        }

        @Override
        public ItemStack m_8016_(int index) {
            return m_7407_(index, 1);
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
            final ItemStack gun = gun();
            // Without a category the part slots are inactive, and writes are ignored.
            if (category().isEmpty()) {
                return;
            }
            final GunPart part = GunPart.values()[index];
            // Only a part item for this same part installs its quality; an empty stack or any
            // other item sets COMMON.
            final GunQuality quality = stack.m_41720_() instanceof GunPartItem p && p.part() == part
                    ? p.quality() : GunQuality.COMMON;
            // An unchanged quality returns early, so no change is flagged and no sound plays.
            if (GunQualityData.get(gun, part) == quality) {
                return;
            }
            GunQualityData.set(gun, part, quality);
            // Marks the gun slot changed so the menu sees the new gun data.
            gunContainer.m_6596_();
            if (quality != GunQuality.COMMON) {
                // Removals reset the part to COMMON and stay silent; only installs play the sound.
                partInstalled();
            }
        }

        @Override
        public int m_6893_() {
            return 1;
        }

        @Override
        public void m_6211_() {
        }

        @Override
        public void m_6596_() {
            // The parts are views of the gun: slot changes are edits through m_6836_.
        }

        @Override
        public boolean m_6542_(Player player) {
            // The menu's own m_6875_ governs validity.
            return true;
        }
    }

    /**
     * Slot for one GunPart, placed by partX and indexed by the part's ordinal into PartsView; it
     * holds at most one item.
     */
    private final class PartSlot extends Slot {

        private final GunPart part;

        private PartSlot(Container container, GunPart part) {
            super(container, part.ordinal(), partX(part), SLOT_Y);
            this.part = part;
        }

        @Override
        public boolean m_6659_() {
            // Inactive while the gun has no category; m_8010_ gates pickups the same way.
            return category().isPresent();
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Acceptance depends on the current gun as well as the stack, through GunUpgrade.fits.
            return GunUpgrade.fits(gun(), part, stack);
        }

        @Override
        public boolean m_8010_(Player player) {
            return category().isPresent();
        }

        @Override
        public int m_6641_() {
            return 1;
        }
    }
}
