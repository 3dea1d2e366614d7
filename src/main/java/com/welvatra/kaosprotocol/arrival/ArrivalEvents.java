/*
 * Handles a new player's arrival at the generated camp and watches for the first-day jobs. Server
 * start and stop clear the cooked-food cache and story playback. Stop and logout also empty the
 * static per-player watch maps keyed by UUID. Right-clicks and mess-tin use open short cook or
 * torch watches, which the server tick re-checks every fourth tick against the shared TICKS
 * counter. A per-player tick polls sleeping-bag counts while a quartermaster catalog is open.
 * Direct deeds complete a job through ArrivalJobs at once, and selected monster spawns are refused
 * near the camp while SafeNight reports the spot protected.
 */
package com.welvatra.kaosprotocol.arrival;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.capability.ModCapabilities;
import com.welvatra.kaosprotocol.config.KaosConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** First-day watchers and safe-night enforcement. */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArrivalEvents {
    private ArrivalEvents() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // The cache is rebuilt lazily from the recipes of the server now starting, so foods of an
        // earlier server are not carried over.
        COOK_FOODS = null;
        StoryPlayback.reset();
        FobKaosGenerator.onServerStarted(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        COOK_FOODS = null;
        // The watch maps are static and outlive a single server, so they must be emptied here.
        COOK_WATCHES.clear();
        TORCH_WATCHES.clear();
        BAG_WATCHES.clear();
        StoryPlayback.reset();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is counted, so TICKS rises exactly once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        TICKS++;
        StoryPlayback.tick(event.getServer());
        // Watches are checked only when TICKS is a multiple of 4 (4, 8, 12 and so on), and not at
        // all while both the cook and torch maps are empty; bag watches are handled per player
        // instead.
        if ((TICKS & 3) != 0 || (COOK_WATCHES.isEmpty() && TORCH_WATCHES.isEmpty())) {
            return;
        }
        checkWatches(event.getServer());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops every per-player watch, so a player who logs out during a watch starts fresh on
        // return.
        UUID id = event.getEntity().m_20148_();
        StoryPlayback.forget(id);
        COOK_WATCHES.remove(id);
        TORCH_WATCHES.remove(id);
        BAG_WATCHES.remove(id);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Polls only when the player's f_19797_ value is a multiple of BAG_WATCH_INTERVAL, and
        // only while the bag job is still pending.
        if (player.f_19797_ % BAG_WATCH_INTERVAL != 0 || !ArrivalJobs.pending(player, FirstDayJob.BAG)) {
            return;
        }
        var catalog = ArrivalBridges.brokerCatalog(player.f_36096_);
        // With no quartermaster catalog open, the stored count is forgotten, so each visit starts
        // from a new baseline.
        if (catalog == null || !catalog.m_135815_().startsWith(QUARTERMASTER_CATALOG_PREFIX)) {
            BAG_WATCHES.remove(player.m_20148_());
            return;
        }
        int bags = countSleepingBags(player);
        // The first poll only records a baseline, because before is null; a later poll completes
        // the job when the count has grown, e.g. 0 recorded, then 1 after a purchase. Dropping
        // bags stores the lower count as the new baseline.
        Integer before = BAG_WATCHES.put(player.m_20148_(), bags);
        if (before != null && bags > before) {
            BAG_WATCHES.remove(player.m_20148_());
            ArrivalJobs.complete(player, FirstDayJob.BAG);
        }
    }

    /**
     * Sums stack sizes, not stacks, of the items in SLEEPING_BAGS, so two bags in one stack count
     * as 2.
     */
    private static int countSleepingBags(ServerPlayer player) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && SLEEPING_BAGS.contains(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * First-join work: the move-in, the back pay, and the welcome.
     */
    public static void onFirstJoin(ServerPlayer player) {
        // A disabled config or a FakePlayer skips all first-join work.
        if (!KaosConfig.ARRIVAL_ENABLED.get() || player instanceof FakePlayer) {
            return;
        }
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }
        ArrivalSavedData data = ArrivalSavedData.get(server);
        // Move a new player to the camp spawn if they start in another dimension
        // or more than TELEPORT_DISTANCE blocks away from it.
        if (data.generated() && KaosConfig.ARRIVAL_TELEPORT_NEW_PLAYERS.get()) {
            ServerLevel overworld = server.m_129783_();
            BlockPos spawn = data.spawn();
            // The distance is compared squared: with TELEPORT_DISTANCE 48 the limit is 2304, so a
            // player 50 blocks away (2500) is moved.
            boolean far = player.m_9236_() != overworld
                    || player.m_20183_().m_123331_(spawn) > TELEPORT_DISTANCE * TELEPORT_DISTANCE;
            if (far) {
                // Adding 0.5 to x and z places the player in the middle of the spawn block.
                player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5,
                        player.m_146908_(), 0f);
            }
        }

        int backPay = KaosConfig.ARRIVAL_BACK_PAY.get();
        if (backPay > 0) {
            // The back-pay flag is set and the gold message sent only when the bridge reports a
            // positive amount paid; a zero result leaves no trace.
            long paid = ArrivalBridges.pay(player, backPay, ArrivalBridges.BACK_PAY);
            if (paid > 0) {
                ModCapabilities.getOrThrow(player).setArrivalBackPay(true);
                player.m_213846_(Component
                        .m_237110_("arrival.fok_kaos_protocol.back_pay", paid)
                        .m_130940_(ChatFormatting.GOLD));
            }
        }

        // Welcome messages, then share the base location (optionally as a waypoint).
        if (data.generated()) {
            player.m_213846_(Component.m_237115_("arrival.fok_kaos_protocol.welcome.1")
                    .m_130940_(ChatFormatting.GRAY));
            player.m_213846_(Component.m_237115_("arrival.fok_kaos_protocol.welcome.2")
                    .m_130940_(ChatFormatting.GRAY));

            ArrivalBridges.shareBase(player, data.centre(), KaosConfig.ARRIVAL_WAYPOINT.get());
        }
    }

    // --- mob suppression for the safe night ------------------------------------

    /**
     * The spawn types suppressed near the camp during the safe night;
     * {@code EVENT} spawns only when configured.
     */
    private static boolean suppressedType(MobSpawnType type) {
        // NATURAL, REINFORCEMENT, PATROL and JOCKEY always count, EVENT follows its config flag,
        // and every other type passes through.
        return switch (type) {
            case NATURAL, REINFORCEMENT, PATROL, JOCKEY -> true;
            case EVENT -> KaosConfig.ARRIVAL_SAFE_NIGHT_EVENT_SPAWNS.get();
            default -> false;
        };
    }

    private static boolean protectedSpot(ServerLevel level, double x, double z) {
        // Protection applies only in the level whose key equals Level.f_46428_, and only with
        // arrival enabled, a positive safe-night duration and a generated camp.
        if (level.m_46472_() != Level.f_46428_ || !KaosConfig.ARRIVAL_ENABLED.get()) {
            return false;
        }
        long duration = KaosConfig.ARRIVAL_SAFE_NIGHT_TICKS.get();
        if (duration <= 0) {
            return false;
        }
        ArrivalSavedData data = ArrivalSavedData.get(level.m_7654_());
        if (!data.generated()) {
            return false;
        }
        BlockPos centre = data.centre();
        // SafeNight.protects decides from the camp centre's x and z, the camp's generation time,
        // the level's current time value, the configured duration and radius, and the queried
        // point.
        return SafeNight.protects(centre.m_123341_(), centre.m_123343_(), data.generatedAt(), level.m_46467_(),
                duration, KaosConfig.ARRIVAL_SAFE_NIGHT_RADIUS.get(), x, z);
    }

    /** Primary: never run the spawn for protected monster types. */
    @SubscribeEvent
    public static void onSpawnPlacementCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        // Only MONSTER-category types are checked here, while the finalize backstop filters on the
        // Enemy interface instead.
        if (event.getEntityType().m_20674_() != MobCategory.MONSTER) {
            return;
        }
        if (!suppressedType(event.getSpawnType())) {
            return;
        }
        // The block position is shifted by 0.5 so the radius test uses the block centre.
        if (protectedSpot(event.getLevel().m_6018_(), event.getPos().m_123341_() + 0.5,
                event.getPos().m_123343_() + 0.5)) {
            // Only DENY is ever set; when the spot is unprotected the result is left for other
            // listeners.
            event.setResult(Event.Result.DENY);
        }
    }

    /** Backstop: cancel the finalized spawn even if another rule still allowed it. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Filtering on Enemy rather than the category lets this catch entities the placement check
        // did not cover.
        if (!(event.getEntity() instanceof Enemy)) {
            return;
        }
        if (!suppressedType(event.getSpawnType())) {
            return;
        }
        if (protectedSpot(event.getLevel().m_6018_(), event.getX(), event.getZ())) {
            // Both the spawn-cancelled flag and the event cancellation are set; the HIGH priority
            // runs this ahead of normal-priority listeners.
            event.setSpawnCancelled(true);
            event.setCanceled(true);
        }
    }

    // --- first-day jobs: the deeds ---------------------------------------------

    private static final int TELEPORT_DISTANCE = 48;
    /**
     * This is a deadline offset added to TICKS; the watch is dropped at the first check after
     * TICKS has passed it.
     */
    private static final int COOK_WATCH_TICKS = 200; // 10s window to cook
    /**
     * With checks only on every fourth tick, this window gives the torch two or three checks in
     * which to be seen lit.
     */
    private static final int TORCH_WATCH_TICKS = 10; // half a second to light it
    /**
     * Being listed is not enough: litTorch also needs the lit property to be true where the block
     * has one, which matters for the tallow torches also listed as unlit.
     */
    private static final Set<ResourceLocation> LIT_TORCHES =
            Set.of(
                    new ResourceLocation("minecraft", "torch"),
                    new ResourceLocation("minecraft", "wall_torch"),
                    new ResourceLocation("minecraft", "soul_torch"),
                    new ResourceLocation("minecraft", "soul_wall_torch"),
                    new ResourceLocation("fok_survival_protocol", "tallow_torch"),
                    new ResourceLocation("fok_survival_protocol", "tallow_wall_torch"));
    /** Torches that can be lit by right-clicking; a watch then checks whether they became lit. */
    private static final Set<ResourceLocation> UNLIT_TORCHES =
            Set.of(
                    new ResourceLocation("fok_survival_protocol", "unlit_torch"),
                    new ResourceLocation("fok_survival_protocol", "unlit_wall_torch"),
                    new ResourceLocation("fok_survival_protocol", "tallow_torch"),
                    new ResourceLocation("fok_survival_protocol", "tallow_wall_torch"));
    /**
     * These are cooking blocks added beyond the block tag that isCookBlock tests.
     */
    private static final Set<ResourceLocation> COOK_BLOCKS =
            Set.of(
                    new ResourceLocation("fok_survival_protocol", "field_campfire"),
                    new ResourceLocation("fok_survival_protocol", "stew_pot"));
    /**
     * Starting to use this item opens a cook watch.
     */
    private static final ResourceLocation MESS_TIN =
            new ResourceLocation("fok_survival_protocol", "mess_tin");
    /** Composite meals worth counting beyond vanilla recipe outputs. */
    private static final Set<ResourceLocation> EXTRA_MEALS =
            Set.of(
                    new ResourceLocation("minecraft", "mushroom_stew"),
                    new ResourceLocation("minecraft", "rabbit_stew"),
                    new ResourceLocation("minecraft", "beetroot_soup"),
                    new ResourceLocation("fok_survival_protocol", "bone_broth"),
                    new ResourceLocation("fok_survival_protocol", "hunters_stew"),
                    new ResourceLocation("fok_survival_protocol", "survivors_porridge"),
                    new ResourceLocation("fok_survival_protocol", "infected_zone_chili"));

    /**
     * until is the TICKS deadline; cookedBefore is the player's cooked-item count when the watch
     * first began.
     */
    private record CookWatch(long until, int cookedBefore) {
    }

    /**
     * pos is the clicked torch position, read again on each check.
     */
    private record TorchWatch(long until, BlockPos pos) {
    }

    private static final Map<UUID, CookWatch> COOK_WATCHES = new HashMap<>();
    private static final Map<UUID, TorchWatch> TORCH_WATCHES = new HashMap<>();
    /** Last-seen sleeping-bag count per watched player — the buy watcher's counter. */
    private static final Map<UUID, Integer> BAG_WATCHES = new HashMap<>();
    /** Sleeping bag items counted by the bag job. */
    private static final Set<ResourceLocation> SLEEPING_BAGS =
            Set.of(
                    new ResourceLocation("fok_survival_protocol", "sleeping_bag"),
                    new ResourceLocation("fok_survival_protocol", "insulated_sleeping_bag"));
    /** Catalog path prefix of the broker menu the bag has to be bought from. */
    private static final String QUARTERMASTER_CATALOG_PREFIX = "quartermaster";
    private static final int BAG_WATCH_INTERVAL = 10;
    /**
     * Lazy cache, null until cookedFoods first runs, and reset to null on server start and stop.
     */
    private static Set<Item> COOK_FOODS;
    /**
     * TICKS is never reset, so only its differences against stored deadlines matter.
     */
    private static long TICKS;

    /**
     * A listed block without a lit property counts as lit by membership alone, a listed block with
     * one counts only while it is true, and an unlisted block never counts.
     */
    private static boolean litTorch(BlockState state) {
        var key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (key == null || !LIT_TORCHES.contains(key)) {
            return false;
        }
        var lit = BlockStateProperties.f_61443_;
        return !state.m_61138_(lit) || state.m_61143_(lit);
    }

    /** Campfires plus the survival mod's cooking stations. */
    private static boolean isCookBlock(BlockState state, ResourceLocation key) {
        // A block qualifies by the f_13087_ block tag or by its registry key being in COOK_BLOCKS.
        return state.m_204336_(BlockTags.f_13087_) || COOK_BLOCKS.contains(key);
    }

    /** Whether a cooking block stands within two blocks of the position. */
    private static boolean nearHeat(Level level, BlockPos at) {
        // Scans a 5 by 4 by 5 box, two blocks below and one above the position (100 states at
        // most), and stops at the first cooking block.
        for (BlockPos pos : BlockPos.m_121940_(at.m_7918_(-2, -2, -2), at.m_7918_(2, 1, 2))) {
            var state = level.m_8055_(pos);
            var key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            if (key != null && isCookBlock(state, key)) {
                return true;
            }
        }
        return false;
    }

    /** Picking up a cooked food item that lay next to a cooking block. */
    @SubscribeEvent
    public static void onPickup(PlayerEvent.ItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !ArrivalJobs.pending(player, FirstDayJob.MEAL)) {
            return;
        }
        // Items that are not cooked foods are rejected before the heat search.
        if (!isCooked(player.m_20194_(), event.getStack())) {
            return;
        }
        var origin = event.getOriginalEntity();
        // The heat search runs around the picked-up item entity, not the player; a null original
        // entity never completes the job.
        if (origin != null && nearHeat(origin.m_9236_(), origin.m_20183_())) {
            ArrivalJobs.complete(player, FirstDayJob.MEAL);
        }
    }

    /** Right-clicking an unlit torch or a cooking block starts the matching watch. */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        var state = event.getLevel().m_8055_(event.getPos());
        var key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (key == null) {
            return;
        }
        // The block must be in UNLIT_TORCHES and not already lit; a new watch replaces the
        // player's earlier torch watch, so only the last clicked torch is checked.
        if (UNLIT_TORCHES.contains(key) && !litTorch(state)
                && ArrivalJobs.pending(player, FirstDayJob.TORCH)) {
            TORCH_WATCHES.put(player.m_20148_(), new TorchWatch(TICKS + TORCH_WATCH_TICKS, event.getPos().m_7949_()));
        }
        if (isCookBlock(state, key) && ArrivalJobs.pending(player, FirstDayJob.MEAL)) {
            startCookWatch(player);
        }
    }

    /** Using the mess tin starts a cook watch too. */
    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        // Only an item whose registry key equals MESS_TIN opens a watch.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !MESS_TIN.equals(ForgeRegistries.ITEMS.getKey(event.getItem().m_41720_()))
                || !ArrivalJobs.pending(player, FirstDayJob.MEAL)) {
            return;
        }
        startCookWatch(player);
    }

    private static void startCookWatch(ServerPlayer player) {
        // An existing watch keeps its baseline and only gets a new deadline, so food cooked
        // between clicks still counts: with 3 cooked at the first click and 4 at the second, the
        // baseline stays 3 and the next check completes the job.
        CookWatch existing = COOK_WATCHES.get(player.m_20148_());
        int before = existing != null ? existing.cookedBefore() : countCooked(player);
        COOK_WATCHES.put(player.m_20148_(), new CookWatch(TICKS + COOK_WATCH_TICKS, before));
    }

    /** Block placed by the player — the torch deed. */
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Placing a block that litTorch accepts completes the job at once, without a watch.
        if (litTorch(event.getPlacedBlock()) && ArrivalJobs.pending(player, FirstDayJob.TORCH)) {
            ArrivalJobs.complete(player, FirstDayJob.TORCH);
        }
    }

    /** Waking in the morning after a full sleep. */
    @SubscribeEvent
    public static void onWake(PlayerWakeUpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !ArrivalJobs.pending(player, FirstDayJob.SLEEP)) {
            return;
        }
        // Folds the level time into a 24000-tick day; morning means below 3000 or above 23000, so
        // 23500 or 1000 qualify and 13000 does not.
        long timeOfDay = player.m_9236_().m_46468_() % 24000;
        boolean morning = timeOfDay < 3000 || timeOfDay > 23000;
        // The player's m_36317_() check must also hold; a wake outside the window leaves the job
        // pending.
        if (player.m_36317_() && morning) {
            ArrivalJobs.complete(player, FirstDayJob.SLEEP);
        }
    }

    /** Smelting finished = cooking done, wherever the furnace stands. */
    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !ArrivalJobs.pending(player, FirstDayJob.MEAL)) {
            return;
        }
        // Unlike the pickup path, no position check is made here.
        if (isCooked(player.m_20194_(), event.getSmelting())) {
            ArrivalJobs.complete(player, FirstDayJob.MEAL);
        }
    }

    /** Checks the cook and torch watches, dropping expired ones and those of absent players. */
    private static void checkWatches(MinecraftServer server) {
        var cooks = COOK_WATCHES.entrySet().iterator();
        while (cooks.hasNext()) {
            var entry = cooks.next();
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            // Entries are removed through the iterator; a null player or a passed deadline (until
            // below TICKS) drops the watch without completing.
            if (player == null || entry.getValue().until() < TICKS) {
                cooks.remove();
                continue;
            }
            // Completes only on a strict rise over the baseline, and the watch is removed first.
            if (countCooked(player) > entry.getValue().cookedBefore()) {
                cooks.remove();
                ArrivalJobs.complete(player, FirstDayJob.MEAL);
            }
        }
        var torches = TORCH_WATCHES.entrySet().iterator();
        while (torches.hasNext()) {
            var entry = torches.next();
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if (player == null || entry.getValue().until() < TICKS) {
                torches.remove();
                continue;
            }
            // The stored position is read in the player's current level on each check.
            if (litTorch(player.m_9236_().m_8055_(entry.getValue().pos()))) {
                torches.remove();
                ArrivalJobs.complete(player, FirstDayJob.TORCH);
            }
        }
    }

    private static int countCooked(ServerPlayer player) {
        int count = 0;
        // Sums the stack sizes of cooked items over every slot index of the inventory container.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && isCooked(player.m_20194_(), stack)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    private static boolean isCooked(MinecraftServer server, ItemStack stack) {
        // An empty stack or a null server never counts as cooked.
        if (stack.m_41619_() || server == null) {
            return false;
        }
        return cookedFoods(server).contains(stack.m_41720_());
    }

    /**
     * The set of items some cooking recipe produces: food results of smelting,
     * smoking and campfire cooking, plus the extra meals. Cached until the
     * server starts or stops again.
     */
    private static Set<Item> cookedFoods(MinecraftServer server) {
        if (COOK_FOODS == null) {
            Set<Item> foods = new HashSet<>();
            var access = server.m_206579_();
            for (var type : List.of(
                    RecipeType.f_44111_,
                    RecipeType.f_44110_,
                    RecipeType.f_44108_)) {
                // For each recipe of these types, the result is read with the server's registry
                // access and kept when it is non-empty and its item passes m_41472_().
                for (var recipe : server.m_129894_().m_44013_(type)) {
                    ItemStack result = recipe.m_8043_(access);
                    if (!result.m_41619_() && result.m_41720_().m_41472_()) {
                        foods.add(result.m_41720_());
                    }
                }
            }
            // An extra-meal id that is not registered is skipped without error.
            for (var id : EXTRA_MEALS) {
                if (ForgeRegistries.ITEMS.containsKey(id)) {
                    foods.add(ForgeRegistries.ITEMS.getValue(id));
                }
            }
            // The cache is stored only once the whole set is built.
            COOK_FOODS = foods;
            FokKaosProtocol.LOGGER.debug("Arrival: {} cooked foods count for the meal order", foods.size());
        }
        return COOK_FOODS;
    }
}
