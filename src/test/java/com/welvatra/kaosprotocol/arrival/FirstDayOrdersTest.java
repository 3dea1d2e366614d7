/*
 * Tests the four first-day arrival orders. Each finished order is stored as a bit in the player's
 * arrival-jobs mask in KaosPlayerData, is paid once through CreditsApi and is announced in chat.
 * The helpers drive real deeds through Host and Actions: pickup drops an item entity and has the
 * player take it, and buyBag adds a sleeping bag while a BrokerMenu is open, with ticks on both
 * sides. The three tests cover completion and pay, which deeds count and when, and the order list
 * that ArrivalApi builds.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.broker.BrokerMenu;
import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.api.ArrivalApi;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;
import com.welvatra.kaosprotocol.config.KaosConfig;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Actions;
import standin.Host;

class FirstDayOrdersTest {
    /**
     * Returns the raw bitmask, not a count; the tests compare it with 15 once all four order bits
     * are set.
     */
    private static int jobs(ServerPlayer player) {
        return KaosPlayerData.get(player).getArrivalJobs();
    }

    private static void pickup(ServerPlayer player, BlockPos at, Item food) {
        // Adds 0.5 on x and z so the dropped item sits at the middle of the block column; y is
        // used as given.
        ItemEntity item = new ItemEntity(player.m_9236_(), at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, new ItemStack(food));
        // The entity is put into the world before Actions.pickup is called on it.
        player.m_9236_().m_7967_(item);
        Actions.pickup(player, item);
    }

    /** With the broker's catalog open, a sleeping bag arrives between two samples of the bag watch. */
    private static void buyBag(ServerPlayer player, String catalog) {
        // The catalog name is part of the menu's ResourceLocation; the bag counts with
        // "quartermaster" in the first test but not with "armory" in the second.
        player.f_36096_ = new BrokerMenu(1, new ResourceLocation("fok_credits", catalog));
        // Ten ticks before and ten after the bag is added give the bag watch one sample without
        // the bag and one with it.
        Host.tick(10);
        player.m_150109_().m_36054_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fok_survival_protocol", "sleeping_bag"))));
        Host.tick(10);
        player.m_6915_();
    }

    @Test
    void eachOrderCompletesOncePaysAndAnnounces() throws Exception {
        // The balance before any order is kept so the pay can be checked as a difference.
        TestHost.start();
        ServerPlayer fay = Host.join("Fay");
        ServerLevel level = Host.server.m_129783_();
        BlockPos yard = new BlockPos(2000, -60, 0);
        long before = CreditsApi.balance(fay);

        // A single placement at the yard is enough to finish the torch order and pay 5 credits.
        Actions.place(fay, yard, Blocks.f_50081_);
        assertTrue(TestHost.told(fay, "Order done: Light a torch. +5 credits"));
        // The other three orders follow: a block beside the yard, a food pickup next to it, sleep
        // at night time 14_000, then the quartermaster bag.
        Actions.place(fay, yard.m_7918_(2, 0, 0), Blocks.f_50683_);
        pickup(fay, yard.m_7918_(3, 0, 0), Items.f_42580_);
        level.m_8615_(14_000);
        Actions.sleep(fay, 100);
        buyBag(fay, "quartermaster");
        // All four bits set gives 15, and four orders at 5 credits each give a gain of 20.
        assertEquals(15, jobs(fay));
        assertEquals(before + 20, CreditsApi.balance(fay));
        assertTrue(TestHost.told(fay, "All first-day orders done. The camp is yours, soldier."));

        // Repeating the torch deed finishes nothing new: there are still four "Order done" lines
        // and the balance has not moved.
        Actions.place(fay, yard.m_7918_(0, 0, 2), Blocks.f_50081_);
        assertEquals(4, fay.messages.stream().filter(m -> m.getString().startsWith("Order done: ")).count());
        assertEquals(before + 20, CreditsApi.balance(fay));
        Host.leave(fay);
    }

    @Test
    void onlyRealDeedsCountAndTheWatchedOnesInTime() throws Exception {
        TestHost.start();
        ServerPlayer gil = Host.join("Gil");
        BlockPos yard = new BlockPos(2100, -60, 0);
        BlockPos fire = yard.m_7918_(2, 0, 0);
        // The pickups before the fire is used, and the first pickup after it, leave the mask at 0.
        Actions.place(gil, fire, Blocks.f_50683_);
        pickup(gil, fire.m_7918_(1, 0, 0), Items.f_42579_);
        pickup(gil, fire.m_7918_(10, 0, 0), Items.f_42580_);
        assertEquals(0, jobs(gil));
        Actions.use(gil, fire);
        pickup(gil, fire.m_7918_(10, 0, 0), Items.f_42580_);
        assertEquals(0, jobs(gil));
        // The meal bit appears only after four more ticks, not at the moment of the pickup.
        Host.tick(4);
        assertEquals(FirstDayJob.MEAL.bit(), jobs(gil));

        BlockPos torch = yard.m_7918_(0, 0, 3);
        // Placing the tallow torch alone does not finish the order; using it and waiting four
        // ticks does.
        Actions.place(gil, torch, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("fok_survival_protocol", "tallow_torch")));
        assertFalse(FirstDayJob.TORCH.isDone(jobs(gil)));
        Actions.use(gil, torch);
        Host.tick(4);
        assertTrue(FirstDayJob.TORCH.isDone(jobs(gil)));

        // Sleeping from time 23_400 and buying the bag from the "armory" catalog both leave the
        // mask at MEAL and TORCH only.
        Host.server.m_129783_().m_8615_(23_400);
        Actions.sleep(gil, 20);
        buyBag(gil, "armory");
        assertEquals(FirstDayJob.MEAL.bit() | FirstDayJob.TORCH.bit(), jobs(gil));

        // The mask is set by hand to every bit but MEAL, so the smelt below is the deed that
        // finishes the last order.
        KaosPlayerData.get(gil).setArrivalJobs(FirstDayJob.TORCH.bit() | FirstDayJob.SLEEP.bit() | FirstDayJob.BAG.bit());
        // While fok_kaos_missions is reported as loaded, the all-done message points to the
        // mission board; the finally block marks it unloaded again for later tests.
        ModList.get().setLoaded("fok_kaos_missions", true);
        try {
            Actions.smelt(gil, new ItemStack(Items.f_42579_));
        } finally {
            ModList.get().setLoaded("fok_kaos_missions", false);
        }
        assertEquals(15, jobs(gil));
        assertTrue(TestHost.told(gil, "Check the mission board for more work."));
        Host.leave(gil);
    }

    @Test
    void orderBoardListsTheFourOrders() throws Exception {
        TestHost.start();
        ServerPlayer hal = Host.join("Hal");
        Actions.place(hal, new BlockPos(2200, -60, 0), Blocks.f_50081_);
        // After the torch placement, each entry is a map with id, done, pay, title and blurb,
        // listed in a fixed order.
        List<Map<String, Object>> orders = ArrivalApi.orders(hal);
        assertEquals(List.of("torch", "meal", "sleep", "bag"), orders.stream().map(o -> o.get("id")).toList());
        assertEquals(List.of(true, false, false, false), orders.stream().map(o -> o.get("done")).toList());
        // Pay comes back as Long values, so the expected list uses 5L.
        assertEquals(List.of(5L, 5L, 5L, 5L), orders.stream().map(o -> o.get("pay")).toList());
        assertEquals("Cook a meal", ((Component) orders.get(1).get("title")).getString());
        assertEquals("Pick up a sleeping bag from the quartermaster.", ((Component) orders.get(3).get("blurb")).getString());
        // With arrival jobs turned off in the config the list is empty; the finally block turns
        // the setting back on.
        KaosConfig.ARRIVAL_JOBS_ENABLED.set(false);
        try {
            assertEquals(List.of(), ArrivalApi.orders(hal));
        } finally {
            KaosConfig.ARRIVAL_JOBS_ENABLED.set(true);
        }
        Host.leave(hal);
    }
}
