/*
 * Builds and hands out the starter kit: two pieces of worn armor, a worn loaded gun, a canteen or
 * potion, a cleaning kit and items from other mods, each at a fixed inventory index. tryGrant
 * gives it once per player, gated by config and by StarterLoadoutFlags, then records the grant,
 * messages the player and starts the arrival sequence. forceReload gives it again with no checks.
 * Items whose mod is not loaded are skipped, and the gun and drink fall back to an empty or
 * vanilla stack.
 */
package com.welvatra.kaosprotocol.player;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.arrival.ArrivalEvents;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;
import com.welvatra.kaosprotocol.item.ModItems;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class StarterLoadoutService {
    private static final ResourceLocation STARTER_GLOCK = new ResourceLocation("tacz", "glock_17");
    private static final ResourceLocation FIELD_RATION = new ResourceLocation("fok_survival_protocol", "field_ration");
    private static final ResourceLocation HOODED_LANTERN = new ResourceLocation("fok_survival_protocol", "hooded_lantern");
    private static final ResourceLocation LSO_CANTEEN = new ResourceLocation("legendarysurvivaloverhaul", "canteen");
    private static final String LSO_CAPACITY_TAG = "legendarysurvivaloverhaul:HydrationCapacity";
    private static final String LSO_PURITY_TAG = "legendarysurvivaloverhaul:HydrationPurity";
    private static final String LSO_PURIFIED = "purified";
    /**
     * Hydration capacity written into the canteen's tag under LSO_CAPACITY_TAG.
     */
    private static final int STARTER_CANTEEN_WATER = 5;
    private static final String LANTERN_OIL_TAG = "LanternOil";
    private static final int STARTER_LANTERN_OIL = 5;
    /**
     * Fraction of durability left on the starter gun, passed through applyRemainingDurability; the
     * fouling value is set separately through FoulingState.
     */
    private static final double STARTER_GLOCK_DURABILITY = 0.15D;
    private static final float STARTER_GLOCK_FOULING = 80.0F;
    private static final ResourceLocation TACTICAL_HUD = new ResourceLocation("fok_augment_protocol", "tactical_hud");
    private static final ResourceLocation PATCHOULI_BOOK = new ResourceLocation("patchouli", "guide_book");
    private static final ResourceLocation CARRION_AMPOULE = new ResourceLocation("fok_outbreak_protocol", "carrion_ampoule");

    private StarterLoadoutService() {
    }

    public static void tryGrant(ServerPlayer player) {
        if (!KaosConfig.STARTER_LOADOUT_ENABLED.get()) {
            return;
        }

        // The check comes before granting, and the mark is set only after grantLoadout returns, so
        // an exception while building items leaves the player unmarked and eligible on a later
        // call.
        if (StarterLoadoutFlags.hasReceived(player)) {
            return;
        }

        grantLoadout(player);
        StarterLoadoutFlags.markGranted(player);
        player.m_213846_(Component.m_237115_("message.fok_kaos_protocol.starter_loadout.granted"));
        FokKaosProtocol.LOGGER.debug("Granted starter loadout to {}", player.m_36316_().getName());

        // Start the first-join arrival sequence.
        ArrivalEvents.onFirstJoin(player);
    }

    public static boolean forceReload(ServerPlayer player) {
        // Skips the config switch and the received check, so the kit is added again on each call;
        // the method always returns true.
        grantLoadout(player);
        StarterLoadoutFlags.markGranted(player);
        player.m_213846_(Component.m_237115_("message.fok_kaos_protocol.starter_loadout.granted"));
        FokKaosProtocol.LOGGER.debug("Force-reloaded starter loadout for {}", player.m_36316_().getName());
        return true;
    }

    private static void grantLoadout(ServerPlayer player) {
        // Armor goes into armor list indices 3 and 0, with 20% and 5% of durability left.
        player.m_150109_().f_35975_.set(3, wornArmor(Items.f_42468_, 0.20D));
        player.m_150109_().f_35975_.set(0, wornArmor(Items.f_42471_, 0.05D));
        // Inventory indices 0 to 11 are fixed. The Patchouli book id is used four times, told
        // apart only by the book tag each stack gets.
        giveInventoryItem(player, 0, createStarterGlock());
        giveInventoryItem(player, 1, new ItemStack(Items.f_42409_));
        // Optional items are only given when their mod is loaded; the lantern is seeded with oil.
        giveOptionalItem(player, 2, HOODED_LANTERN, createLanternOilTag(STARTER_LANTERN_OIL));
        giveOptionalItem(player, 3, FIELD_RATION);
        giveOptionalItem(player, 4, CARRION_AMPOULE);
        giveOptionalItem(player, 5, PATCHOULI_BOOK, createBookTag("patchouli:fok_field_manual"));
        giveOptionalItem(player, 6, TACTICAL_HUD);
        giveInventoryItem(player, 7, createStarterWater());
        giveInventoryItem(player, 8, new ItemStack(ModItems.CLEANING_KIT.get()));
        giveOptionalItem(player, 9, PATCHOULI_BOOK, createBookTag("patchouli:fok_augment_protocol_guide"));
        giveOptionalItem(player, 10, PATCHOULI_BOOK, createBookTag("patchouli:fok_kaos_protocol_guide"));
        giveOptionalItem(player, 11, PATCHOULI_BOOK, createBookTag("patchouli:fok_outbreak_protocol_guide"));

        player.m_150109_().m_6596_();
    }

    private static void giveInventoryItem(ServerPlayer player, int slot, ItemStack stack) {
        // Empty stacks, such as the gun when its mod is absent, are skipped, so nothing is written
        // to that slot.
        if (stack.m_41619_()) {
            return;
        }
        player.m_150109_().m_6836_(slot, stack);
    }

    private static void giveOptionalItem(ServerPlayer player, int slot, ResourceLocation itemId) {
        giveOptionalItem(player, slot, itemId, null);
    }

    private static void giveOptionalItem(ServerPlayer player, int slot, ResourceLocation itemId, CompoundTag extraTag) {
        Item item = itemOrNull(itemId);
        // null here means the namespace's mod is not loaded or the registry lookup returned null.
        if (item == null) {
            FokKaosProtocol.LOGGER.debug("Starter loadout skipped missing item {} for {}", itemId, player.m_36316_().getName());
            return;
        }

        ItemStack stack = new ItemStack(item);
        if (extraTag != null) {
            stack.m_41751_(extraTag.m_6426_());
        }
        giveInventoryItem(player, slot, stack);
    }

    private static ItemStack wornArmor(Item item, double remainingFraction) {
        ItemStack stack = new ItemStack(item);
        applyRemainingDurability(stack, remainingFraction);
        return stack;
    }

    static ItemStack createStarterGlock() {
        if (!ModList.get().isLoaded("tacz")) {
            return ItemStack.f_41583_;
        }

        // Magazine size comes from the gun's common index data, falling back to 17 when the lookup
        // is empty. The gun is then built with that ammo count plus ammo in the barrel.
        int magazineSize = TimelessAPI.getCommonGunIndex(STARTER_GLOCK)
                .map(CommonGunIndex::getGunData)
                .map(GunData::getAmmoAmount)
                .orElse(17);

        ItemStack stack = GunItemBuilder.create()
                .setId(STARTER_GLOCK)
                .setAmmoCount(magazineSize)
                .setAmmoInBarrel(true)
                .build();
        applyRemainingDurability(stack, STARTER_GLOCK_DURABILITY);
        FoulingState.set(stack, STARTER_GLOCK_FOULING);
        return stack;
    }

    static ItemStack createStarterWater() {
        Item canteen = itemOrNull(LSO_CANTEEN);
        if (canteen == null) {
            // Without the canteen mod, the slot gets a vanilla item with a potion applied through
            // PotionUtils instead.
            return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
        }

        ItemStack stack = new ItemStack(canteen);
        CompoundTag tag = stack.m_41784_();
        // Seed hydration capacity and purity.
        tag.m_128405_(LSO_CAPACITY_TAG, STARTER_CANTEEN_WATER);
        tag.m_128359_(LSO_PURITY_TAG, LSO_PURIFIED);
        return stack;
    }

    // Damages the stack so that about the given fraction of durability remains, clamped to
    // [0.01, 0.99] and never leaving the item at full durability.
    static void applyRemainingDurability(ItemStack stack, double remainingFraction) {
        int maxDamage = stack.m_41776_();
        if (maxDamage <= 0) {
            return;
        }

        double clamped = Math.max(0.01D, Math.min(0.99D, remainingFraction));
        // Example: maxDamage 100 with fraction 0.20 gives remaining ceil(20.0) = 20, so damage is
        // set to 80; the outer max keeps at least one point for tiny fractions.
        int remaining = Math.max(1, (int) Math.ceil(maxDamage * clamped));
        // Keep at least one point of damage even if rounding reached maxDamage.
        remaining = Math.min(maxDamage - 1, remaining);
        stack.m_41721_(maxDamage - remaining);
    }

    private static CompoundTag createBookTag(String bookId) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("patchouli:book", bookId);
        return tag;
    }

    private static CompoundTag createLanternOilTag(int oil) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(LANTERN_OIL_TAG, oil);
        return tag;
    }

    private static Item itemOrNull(ResourceLocation itemId) {
        // The id's namespace is used as the mod id, so the registry is queried only when a mod
        // with that id is loaded.
        if (!ModList.get().isLoaded(itemId.m_135827_())) {
            return null;
        }
        return ForgeRegistries.ITEMS.getValue(itemId);
    }

}
