/*
 * Tests what a player gets the first time they join. They are moved to the camp spawn recorded in
 * ArrivalSavedData and given a starter loadout, 30 credits of back pay and welcome lines, and none
 * of this repeats when they rejoin. A second test marks three sibling mods as absent and checks
 * that their items and the minimap waypoint line are left out.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.api.item.IGun;
import com.welvatra.credits.api.CreditsApi;
import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Host;

class FirstJoinTest {

    private static String id(ItemStack stack) {
        // Empty stacks map to "", so empty inventory slots show up as "" in the expected lists.
        return stack.m_41619_() ? "" : ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
    }

    @Test
    void firstJoinFarFromCampGetsLoadoutPayAndWelcomeOnce() throws Exception {
        TestHost.start();
        ServerLevel level = Host.server.m_129783_();
        ArrivalSavedData ledger = ArrivalSavedData.get(Host.server);
        BlockPos spawn = level.m_220360_();
        // The world spawn is moved 500 blocks away on x and z before the join, so the assertion
        // below shows the player was placed at the ledger's spawn and not at the world spawn.
        level.m_8733_(spawn.m_7918_(500, 0, 500), 0F);
        ModList.get().setLoaded("xaerominimap", true);
        ServerPlayer eve;
        // The join sits inside try so that the world spawn and the xaerominimap flag are restored
        // even when the join fails.
        try {
            eve = Host.join("Eve");
        } finally {
            level.m_8733_(spawn, 0F);
            ModList.get().setLoaded("xaerominimap", false);
        }
        assertEquals(ledger.spawn(), eve.m_20183_());

        Inventory inv = eve.m_150109_();
        ItemStack glock = inv.m_8020_(0);
        assertEquals("tacz:glock_17", IGun.getIGunOrNull(glock).getGunId(glock).toString());
        int max = glock.m_41776_();
        assertTrue(max > 0);
        // Expected value is max - ceil(max * 0.15); for a max of 900 that is 900 - 135 = 765.
        assertEquals(max - (int) Math.ceil(max * 0.15), glock.m_41773_());
        assertEquals(80F, FoulingState.get(glock));
        // subList(1, 12) covers slots 1 to 11; slot 6 is expected to be empty.
        assertEquals(List.of("minecraft:bread", "fok_survival_protocol:hooded_lantern", "fok_survival_protocol:field_ration",
                "fok_outbreak_protocol:carrion_ampoule", "patchouli:guide_book", "", "minecraft:potion",
                "fok_kaos_protocol:cleaning_kit", "patchouli:guide_book", "patchouli:guide_book", "patchouli:guide_book"),
                inv.f_35974_.subList(1, 12).stream().map(FirstJoinTest::id).toList());
        // Slot 2 holds the hooded lantern with a LanternOil tag of 5, and slot 5 holds a guide
        // book tagged for the field manual.
        assertEquals(5, inv.m_8020_(2).m_41783_().m_128451_("LanternOil"));
        assertEquals("patchouli:fok_field_manual", inv.m_8020_(5).m_41783_().m_128461_("patchouli:book"));
        assertEquals(165 - 33, inv.f_35975_.get(3).m_41773_());
        assertEquals(195 - 10, inv.f_35975_.get(0).m_41773_());

        assertEquals(30, CreditsApi.balance(eve));
        assertTrue(KaosPlayerData.get(eve).hasArrivalBackPay());
        BlockPos c = ledger.centre();
        String at = c.m_123341_() + " " + c.m_123342_() + " " + c.m_123343_();
        // The camp's position is written as "x y z" in the chat line and colon-separated inside
        // the xaero waypoint line, which appears only because the minimap mod is reported as
        // loaded.
        for (String line : List.of("Back pay received: 30 credits.", "Welcome to FOB Kaos, soldier.", "The first night is quiet",
                "FOB Kaos is at " + at + ".", "xaero-waypoint:FOB Kaos:K:" + at.replace(' ', ':') + ":2:false:0:Internal-overworld-waypoints")) {
            assertTrue(TestHost.told(eve, line), line);
        }

        Host.leave(eve);
        // After a rejoin the balance is still 30 and no loadout or welcome message is sent again.
        ServerPlayer again = Host.join("Eve");
        assertEquals(30, CreditsApi.balance(again));
        assertFalse(TestHost.told(again, "starter loadout"));
        assertFalse(TestHost.told(again, "Welcome"));
        Host.leave(again);
    }

    @Test
    void absentSiblingsLeaveTheirPartsOut() throws Exception {
        TestHost.start();
        List<String> mods = List.of("fok_survival_protocol", "fok_outbreak_protocol", "patchouli");
        // All three mods are marked absent before the join, and the finally block marks them
        // loaded again for the other tests.
        mods.forEach(mod -> ModList.get().setLoaded(mod, false));
        try {
            ServerPlayer bare = Host.join("Bare");
            // Only bread, the potion and the cleaning kit are left; every slot that held an item
            // from those mods is empty.
            assertEquals(List.of("minecraft:bread", "", "", "", "", "", "minecraft:potion", "fok_kaos_protocol:cleaning_kit", "", "", ""),
                    bare.m_150109_().f_35974_.subList(1, 12).stream().map(FirstJoinTest::id).toList());
            assertTrue(TestHost.told(bare, "FOB Kaos is at "));
            // The camp position is still given in chat, but without xaerominimap being reported
            // loaded no waypoint line is sent.
            assertFalse(TestHost.told(bare, "xaero-waypoint"));
            Host.leave(bare);
        } finally {
            mods.forEach(mod -> ModList.get().setLoaded(mod, true));
        }
    }
}
