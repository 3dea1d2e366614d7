/*
 * Drives the Gun Upgrade Bench end to end through the test host. The first test covers the part
 * items: registry ids, item colours, tooltips and creative-tab listing. The others use a bench
 * menu opened by placing and using the block. The bench and fit helpers rely on one slot layout:
 * menu slots 31, 32 and 33 are hotbar slots 0, 1 and 2, and parts are clicked into menu slots
 * starting at 1. Installed parts are read back from the gun stack with GunQualityData, and the
 * client screen is read through TestHost.screenText after Host.tick.
 */
package com.welvatra.kaosprotocol.gun.quality;

import static com.welvatra.kaosprotocol.gun.quality.GunPart.*;
import static com.welvatra.kaosprotocol.gun.quality.GunPartCategory.*;
import static com.welvatra.kaosprotocol.gun.quality.GunQuality.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.block.ModBlocks;
import com.welvatra.kaosprotocol.item.GunPartItem;
import com.welvatra.kaosprotocol.item.GunPartItems;
import com.welvatra.kaosprotocol.registry.ModCreativeTabs;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Actions;
import standin.Host;
import standin.Menus;

class GunUpgradeBenchTest {

    /** Empties the player's inventory, places a bench beside them at x, opens it and puts a Glock in it. */
    private static GunUpgradeMenu bench(ServerPlayer player, int x) {
        // The player stands at the block's x centre, 2.5 along z. Each test passes its own x (740,
        // 750), so the benches never share a position.
        BlockPos pos = new BlockPos(x, -60, 300);
        player.m_150109_().m_6211_();
        player.m_6034_(x + 0.5, -60, 302.5);
        assertTrue(Actions.place(player, pos, ModBlocks.GUN_UPGRADE_BENCH.get()));
        // The bench is used through pos.m_7494_(), the position the repair test finds holding the
        // UPPER half, so opening from that half is exercised.
        Actions.use(player, pos.m_7494_());
        // The Glock is built directly with GunItemBuilder in hotbar slot 0, then shift-clicked in
        // from menu slot 31.
        player.m_150109_().m_6836_(0, GunItemBuilder.create().setId(new ResourceLocation("tacz", "glock_17")).build());
        Menus.quickMove(player, 31);
        // The cast fails the test if the use above left anything other than a GunUpgradeMenu in
        // f_36096_.
        return (GunUpgradeMenu) player.f_36096_;
    }

    /** Puts the part in hotbar slot 1, picks it up and clicks it onto the menu slot. */
    private static void fit(ServerPlayer player, ItemStack part, int slot) {
        // Hotbar slot 1 is menu slot 32. The first click picks the part up, and the second puts it
        // on the target slot. A refused part stays in m_142621_.
        player.m_150109_().m_6836_(1, part);
        Menus.click(player, 32);
        Menus.click(player, slot);
    }

    @Test
    void partItemsAreRegisteredNamedTintedAndListed() throws Exception {
        TestHost.start();
        List<Item> parts = ForgeRegistries.ITEMS.getValues().stream().filter(item -> item instanceof GunPartItem).toList();
        // There are 72 part items in all. Each must resolve back to itself by the id
        // GunPartItems.id builds from its category, part and quality.
        assertEquals(72, parts.size());
        for (Item item : parts) {
            GunPartItem part = (GunPartItem) item;
            assertSame(item, ForgeRegistries.ITEMS.getValue(new ResourceLocation("fok_kaos_protocol",
                    GunPartItems.id(part.category(), part.part(), part.quality()))));
            ItemColor color = Host.itemColors.getItemColors().get(item);
            // Layer 1 takes the quality tint, while layer 0 is 0xFFFFFFFF, white at full alpha,
            // for every part.
            assertEquals(part.quality().tint(), color.m_92671_(new ItemStack(item), 1));
            assertEquals(0xFFFFFFFF, color.m_92671_(new ItemStack(item), 0));
        }
        assertEquals(List.of("Rare Pistol Barrel", "Fits: Pistols", "Barrel: headshot damage and range.",
                "Install at the Gun Upgrade Bench."), TestHost.tooltip(GunPartItems.icon(PISTOL, BARREL, RARE)));
        // A COMMON part's last tooltip line says it is stock rather than pointing to the bench,
        // unlike the RARE barrel above.
        assertEquals(List.of("Common Machine Gun Frame", "Fits: Machine guns", "Frame: spread and recoil.",
                "Stock part, fitted to every gun."), TestHost.tooltip(GunPartItems.icon(MG, FRAME, COMMON)));
        List<Item> listed = ModCreativeTabs.MAIN.get().m_261235_().stream().map(ItemStack::m_41720_)
                .filter(parts::contains).toList();
        // distinct() makes an item listed twice count once. 54 part items appear in MAIN, and none
        // of them is COMMON.
        assertEquals(54, listed.stream().distinct().count());
        assertTrue(listed.stream().noneMatch(item -> ((GunPartItem) item).quality() == COMMON));
    }

    @Test
    void benchInstallsAndRemovesPartsOnTheGun() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Fitter");
        GunUpgradeMenu menu = bench(player, 740);
        // The barrel goes in by click at slot 1, and the action goes in by shift-click from hotbar
        // slot 2 (menu slot 33), so both install paths are covered.
        fit(player, GunPartItems.stack(PISTOL, BARREL, RARE), 1);
        player.m_150109_().m_6836_(2, GunPartItems.stack(PISTOL, ACTION, EPIC));
        Menus.quickMove(player, 33);
        // The unfitted FRAME still appears in the map as COMMON alongside the two fitted parts.
        assertEquals(Map.of(BARREL, RARE, ACTION, EPIC, FRAME, COMMON), GunQualityData.parts(menu.gun()));
        // Both installs used up their stacks: m_142621_ and hotbar slot 2 are empty.
        assertTrue(menu.m_142621_().m_41619_());
        assertTrue(player.m_150109_().m_8020_(2).m_41619_());
        Host.tick();
        String text = TestHost.screenText();
        // The overall Quality line still reads Common with a Rare barrel and an Epic action
        // fitted.
        for (String drawn : List.of("Rare Pistol Barrel", "Epic Pistol Action", "Common Pistol Frame", "Quality: Common")) {
            assertTrue(text.contains(drawn), drawn);
        }

        // Clicking slot 1 takes the barrel back into m_142621_, and the gun's BARREL reverts to
        // COMMON.
        Menus.click(player, 1);
        assertEquals(GunPartItems.stack(PISTOL, BARREL, RARE).m_41720_(), menu.m_142621_().m_41720_());
        assertEquals(COMMON, GunQualityData.get(menu.gun(), BARREL));
        // Click 32 drops the barrel into hotbar slot 1. After m_6915_, the Glock with its EPIC
        // action is back in the inventory.
        Menus.click(player, 32);
        player.m_6915_();
        Inventory inventory = player.m_150109_();
        assertTrue(inventory.f_35974_.stream().anyMatch(stack -> GunQualityData.get(stack, ACTION) == EPIC));
        assertTrue(inventory.m_8020_(1).m_41720_() instanceof GunPartItem part && part.quality() == RARE);
        Host.leave(player);
    }

    @Test
    void benchRefusesMisfitsAndLetsGoOfAGunLeftBehind() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Misfit");
        GunUpgradeMenu menu = bench(player, 750);
        // Each of the three must be refused and left in m_142621_: a LEGENDARY frame, the icon
        // stack of a COMMON barrel, and a RIFLE barrel. Click 32 returns each to hotbar slot 1
        // before the next one is tried.
        for (ItemStack misfit : List.of(GunPartItems.stack(PISTOL, FRAME, LEGENDARY),
                GunPartItems.icon(PISTOL, BARREL, COMMON), GunPartItems.stack(RIFLE, BARREL, EPIC))) {
            Item item = misfit.m_41720_();
            fit(player, misfit, 1);
            assertSame(item, menu.m_142621_().m_41720_());
            Menus.click(player, 32);
        }
        // Shift-clicking the rifle barrel finds no place in the bench either, so it stays in
        // hotbar slot 1 and the gun gains no upgrades.
        Menus.quickMove(player, 32);
        assertSame(GunPartItems.stack(RIFLE, BARREL, EPIC).m_41720_(), player.m_150109_().m_8020_(1).m_41720_());
        assertFalse(GunQualityData.hasUpgrades(menu.gun()));
        // The player is moved ten blocks along x, to 760.5. After the tick, f_36096_ is f_36095_
        // again and the Glock is back in the inventory.
        player.m_6034_(760.5, -60, 302.5);
        Host.tick();
        assertSame(player.f_36095_, player.f_36096_);
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(GunQualityData::isGun));
        Host.leave(player);
    }
}
