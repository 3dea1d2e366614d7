/*
 * Exercises the Gun Repair Table from block placement through its server menu, the client menu and
 * the drawn screen. Helpers place the table, load a gun and parts by shift-click from hotbar slot
 * 1 (menu slot 30), and press Repair at the spot where it was drawn. The tests compare
 * GunRepair.plan, or the expected refusal, with the values the client menu holds. They then press
 * Repair and check the gun's damage, scar, jam and fouling on the server stack. The last test
 * checks that the two halves of the tall station are removed together.
 */
package com.welvatra.kaosprotocol.gun.repair;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.block.ModBlocks;
import com.welvatra.kaosprotocol.block.TallStationBlock;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;
import com.welvatra.kaosprotocol.gun.durability.JamState;
import com.welvatra.kaosprotocol.gun.durability.ScarState;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Actions;
import standin.Host;
import standin.Menus;

class GunRepairTableTest {

    private static ItemStack gun(String id, int damage) {
        ItemStack gun = TestHost.gun(id);
        // m_41721_ sets the damage. A glock_17 at 600 shows as Condition 400 on the screen, since
        // 1000 minus 600 is 400.
        gun.m_41721_(damage);
        return gun;
    }

    /** Empties the player's inventory and places a table beside them at x; the table's lower half is returned. */
    private static BlockPos table(ServerPlayer player, int x) {
        BlockPos pos = new BlockPos(x, -60, 300);
        player.m_150109_().m_6211_();
        player.m_6034_(x + 0.5, -60, 302.5);
        assertTrue(Actions.place(player, pos, ModBlocks.GUN_REPAIR_TABLE.get()));
        return pos;
    }

    /** Moves the stacks into the open table by shift-click from the hotbar, then ticks. */
    private static void load(ServerPlayer player, ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            // Hotbar slot 1 is menu slot 30 here. The shift-click puts the gun where target()
            // reads it and the parts where parts() reads them.
            player.m_150109_().m_6836_(1, stack);
            Menus.quickMove(player, 30);
        }
        // The tick comes after all stacks are loaded, so clientMenu() and the screen reflect them
        // when read.
        Host.tick();
    }

    private static GunRepairTableMenu clientMenu() {
        // This reads the client side's menu through Minecraft.m_91087_(). The tests compare it
        // with the server menu in player.f_36096_.
        return (GunRepairTableMenu) Minecraft.m_91087_().f_91074_.f_36096_;
    }

    /** Clicks the screen's Repair button where it is drawn. */
    private static void press() {
        GuiGraphics graphics = new GuiGraphics();
        // The screen is rendered once, at mouse 0,0, into a GuiGraphics whose ops list keeps each
        // draw. This lets the op with the text "Repair" be found. orElseThrow fails the test if no
        // such op was drawn.
        Minecraft.m_91087_().f_91080_.m_88315_(graphics, 0, 0, 0F);
        GuiGraphics.Op button = graphics.ops.stream().filter(op -> "Repair".equals(op.text())).findFirst().orElseThrow();
        // The click lands at x1 + 1, y1 + 1 with mouse button 0, just inside the drawn corner.
        Minecraft.m_91087_().f_91080_.m_6375_(button.x1() + 1, button.y1() + 1, 0);
    }

    @Test
    void tableRepairsAWornGunThroughItsMenuAndScreen() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Smith");
        Level level = player.m_9236_();
        BlockPos pos = table(player, 700);
        // pos.m_7494_() holds the UPPER half, so one placement fills two positions.
        assertEquals(DoubleBlockHalf.UPPER, level.m_8055_(pos.m_7494_()).m_61143_(TallStationBlock.HALF));

        Actions.use(player, pos.m_7494_());
        GunRepairTableMenu menu = (GunRepairTableMenu) player.f_36096_;
        ItemStack worn = gun("glock_17", 600);
        // The worn Glock is also jammed and fouled to 40, so the plan must both clear the jam and
        // clean the fouling.
        JamState.set(worn, null, true);
        FoulingState.set(worn, 40F);
        load(player, worn, new ItemStack(Items.f_42416_, 4));
        ItemStack glock = menu.target();
        GunRepair.Plan plan = GunRepair.plan(glock, menu.parts());
        GunRepairTableMenu seen = clientMenu();
        // Every plan field must match the client menu. The plan calls the scar field scar, while
        // the menu calls it scarAdded.
        assertEquals(List.of(plan.partsUsed(), plan.restored(), plan.scar(), plan.refusal(), plan.clearsJam(),
                plan.cleans()), List.of(seen.partsUsed(), seen.restored(), seen.scarAdded(), seen.refusal(),
                seen.clearsJam(), seen.cleans()));
        String text = TestHost.screenText();
        // Worked example: max 1000 and damage 600 give condition 400. A new 150 scar lowers the
        // max to 850. Three of the four f_42416_ are used and restore 450, since 400 + 450 = 850,
        // and the fourth stays in parts.
        for (String line : List.of("Condition: 400 -> 850 / 850", "Uses 3 x", "New scar: max 1000 -> 850",
                "Clears the jam and cleans the fouling")) {
            assertTrue(text.contains(line), line);
        }

        // press() clicks the client screen, while the assertions that follow read the server
        // menu's stacks.
        press();
        assertEquals(1, menu.parts().m_41613_());
        assertEquals(850, glock.m_41776_());
        assertEquals(0, glock.m_41773_());
        assertEquals(150, ScarState.scar(glock));
        assertFalse(JamState.isJammed(glock));
        assertEquals(0F, FoulingState.get(glock));
        // The last recorded sound must be f_12471_ at the table's lower position.
        assertEquals(new Level.Sound(SoundEvents.f_12471_, pos), level.sounds.get(level.sounds.size() - 1));
        assertTrue(TestHost.told(player, "repaired by 450, max now 850"));

        // After m_6915_, the scarred gun and the leftover f_42416_ are both back in the inventory,
        // and the client screen field is null.
        player.m_6915_();
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(stack -> ScarState.scar(stack) == 150));
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(Items.f_42416_)));
        assertNull(Minecraft.m_91087_().f_91080_);
        Host.leave(player);
    }

    @Test
    void refusedOrForeignRepairsChangeNothingAndScrapCountsANinth() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Tinker");
        Actions.use(player, table(player, 710));
        ItemStack scarred = gun("glock_17", 100);
        ScarState.add(scarred, 800);
        // Each row gives a gun, a part item loaded as 3, the expected refusal and the screen text.
        // An m249 is HEAVY. A glock with 800 of scar is WORN_OUT. Damage 100 is NOT_WORN_ENOUGH.
        // With f_42415_ the refusal is NONE, yet nothing is restored and the screen asks for
        // parts.
        Object[][] cases = {
                {gun("m249", 2000), Items.f_42416_, GunRepair.Refusal.HEAVY, "Heavy weapons can't be repaired here."},
                {scarred, Items.f_42416_, GunRepair.Refusal.WORN_OUT, "Too scarred to repair again."},
                {gun("glock_17", 100), Items.f_42416_, GunRepair.Refusal.NOT_WORN_ENOUGH, "Not worn enough to repair yet."},
                {gun("glock_17", 600), Items.f_42415_, GunRepair.Refusal.NONE, "Add repair parts or scrap."}};
        for (Object[] c : cases) {
            // load reuses hotbar slot 1, so both of the previous row's stacks are shift-clicked
            // out at the end of each pass.
            load(player, (ItemStack) c[0], new ItemStack((Item) c[1], 3));
            assertEquals(c[2], clientMenu().refusal());
            assertEquals(0, clientMenu().restored());
            assertTrue(TestHost.screenText().contains((String) c[3]), (String) c[3]);
            GunRepairTableMenu menu = (GunRepairTableMenu) player.f_36096_;
            int damage = menu.target().m_41773_();
            press();
            // Pressing Repair on a refused plan must leave the damage and all 3 parts unchanged.
            assertEquals(damage, menu.target().m_41773_());
            assertEquals(3, menu.parts().m_41613_());
            Menus.quickMove(player, GunRepairTableMenu.SLOT_TARGET);
            Menus.quickMove(player, GunRepairTableMenu.SLOT_PARTS);
        }
        Item nugget = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:iron_nugget"));
        load(player, gun("glock_17", 600), new ItemStack(nugget, 5));
        // All five nuggets are used, and each restores 23: 5 × 23 = 115, far short of the 600
        // damage.
        assertEquals(5, clientMenu().partsUsed());
        assertEquals(5 * 23, clientMenu().restored());
        Host.leave(player);
    }

    @Test
    void stationHalvesStandAndFallTogether() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Mason");
        Level level = player.m_9236_();
        // Placing at y 319, the top build row, must fail, because the upper half would need the
        // row beyond it.
        assertFalse(Actions.place(player, new BlockPos(720, 319, 300), ModBlocks.GUN_REPAIR_TABLE.get()));
        BlockPos pos = table(player, 720);
        Actions.use(player, pos);
        load(player, gun("glock_17", 600));
        // Destroying the upper half also clears the lower one. After the tick, f_36096_ is
        // f_36095_ again and the loaded gun, still at 600, is back in the inventory.
        Menus.destroy(level, pos.m_7494_());
        assertTrue(level.m_8055_(pos).m_60795_());
        Host.tick();
        assertSame(player.f_36095_, player.f_36096_);
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_41773_() == 600));

        // The bench is set at pos through m_7731_ with flag 3 rather than placed by the player.
        // After use, pos.m_7494_() still holds the UPPER half and a menu other than f_36095_ is
        // open.
        level.m_7731_(pos, ModBlocks.GUN_UPGRADE_BENCH.get().m_49966_(), 3);
        Actions.use(player, pos);
        assertEquals(DoubleBlockHalf.UPPER, level.m_8055_(pos.m_7494_()).m_61143_(TallStationBlock.HALF));
        assertNotSame(player.f_36095_, player.f_36096_);
        // This time the lower half is destroyed, and the upper one must go with it.
        Menus.destroy(level, pos);
        assertTrue(level.m_8055_(pos.m_7494_()).m_60795_());
        Host.leave(player);
    }
}
