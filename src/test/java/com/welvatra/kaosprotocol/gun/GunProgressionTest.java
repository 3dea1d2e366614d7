/*
 * Follows a gun through the progression loop. A grindstone salvages an unloaded, bare gun into a
 * weapon blueprint plus parts. Using that blueprint unlocks the gun for the player and syncs the
 * unlock to the client, and the gun smith table crafts only unlocked guns. Salvage is driven
 * through menu clicks by the put helper, with slots 0 and 1 as inputs and slot 2 as the result.
 * Each refusal is checked both by an empty result or unchanged stack and by the chat message sent.
 */
package com.welvatra.kaosprotocol.gun;

import static com.welvatra.kaosprotocol.TestHost.gun;
import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.inventory.GunSmithTableMenu;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;
import com.welvatra.kaosprotocol.gun.quality.GunPart;
import com.welvatra.kaosprotocol.gun.quality.GunPartCategory;
import com.welvatra.kaosprotocol.gun.quality.GunQuality;
import com.welvatra.kaosprotocol.gun.quality.GunQualityData;
import com.welvatra.kaosprotocol.item.GunPartItems;
import com.welvatra.kaosprotocol.item.ModItems;
import com.welvatra.kaosprotocol.item.WeaponBlueprintItem;
import com.welvatra.kaosprotocol.network.GunUnlockSyncPacket;
import com.welvatra.kaosprotocol.network.ModNetworking;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkHooks;

import standin.Guns;
import standin.Host;
import standin.Menus;

class GunProgressionTest {
    private static final ResourceLocation AK = new ResourceLocation("tacz", "ak47");

    /** Opens a grindstone for the player, whose inventory is emptied first. */
    private static GrindstoneMenu grindstone(ServerPlayer player) {
        player.m_150109_().m_6211_();
        NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, p) -> new GrindstoneMenu(id, inventory),
                Component.m_237113_("Grindstone")));
        return (GrindstoneMenu) player.f_36096_;
    }

    /** Picks the stack up from the first hotbar slot (menu slot 30) and clicks it onto the menu slot. */
    private static void put(ServerPlayer player, ItemStack stack, int slot) {
        player.m_150109_().m_6836_(0, stack);
        Menus.click(player, 30);
        Menus.click(player, slot);
    }

    /**
     * Builds a gun with only its id set, so it carries no ammo; the TestHost gun helper gives a
     * loaded gun, which the grindstone refuses.
     */
    private static ItemStack unloaded(String id) {
        return GunItemBuilder.create().setId(new ResourceLocation("tacz", id)).build();
    }

    /**
     * Totals how many of an item the player carries, so salvage output and crafting costs can be
     * checked as numbers.
     */
    private static int count(ServerPlayer player, Item item) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * A blueprint bound to tacz:<gun> through WeaponBlueprintItem.setGunId, which the blueprint
     * readers below rely on.
     */
    private static ItemStack blueprint(String gun) {
        ItemStack blueprint = new ItemStack(ModItems.WEAPON_BLUEPRINT.get());
        WeaponBlueprintItem.setGunId(blueprint, new ResourceLocation("tacz", gun));
        return blueprint;
    }

    @Test
    void grindstoneSalvagesAGunIntoItsBlueprintAndParts() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Grinder");
        GrindstoneMenu menu = null;
        // Salvage runs twice on a fresh grindstone, taking the result first by a plain click and
        // then by shift-click; both runs must empty the inputs and hand back the same blueprint
        // and parts.
        for (boolean shiftClick : new boolean[] {false, true}) {
            menu = grindstone(player);
            ItemStack ak = unloaded("ak47");
            // The legendary barrel set here comes back below as a legendary rifle barrel part
            // item.
            GunQualityData.set(ak, GunPart.BARREL, GunQuality.LEGENDARY);
            put(player, new ItemStack(Items.f_41959_), 0);
            put(player, ak, 1);
            assertTrue(menu.m_142621_().m_41619_());
            assertEquals(AK, WeaponBlueprintItem.getGunId(menu.m_38853_(2).m_7993_()));
            if (shiftClick) {
                // Shift-click moves the blueprint into the inventory, where exactly one is
                // counted.
                Menus.quickMove(player, 2);
                assertEquals(1, count(player, ModItems.WEAPON_BLUEPRINT.get()));
            } else {
                Menus.click(player, 2);
                assertEquals(AK, WeaponBlueprintItem.getGunId(menu.m_142621_()));
            }
            assertTrue(menu.m_38853_(0).m_7993_().m_41619_() && menu.m_38853_(1).m_7993_().m_41619_());
            assertEquals(1, count(player, GunPartItems.stack(GunPartCategory.RIFLE, GunPart.BARREL, GunQuality.LEGENDARY).m_41720_()));
            // Besides the part, two of this further item come back in each run.
            assertEquals(2, count(player, Items.f_42416_));
        }

        menu.m_142503_(ItemStack.f_41583_);
        // Here the gun goes in slot 0 and another item in slot 1, the reverse of the loop, and the
        // glock blueprint still appears.
        put(player, unloaded("glock_17"), 0);
        put(player, new ItemStack(Items.f_42415_), 1);
        assertEquals(GunProgressionRegistry.GLOCK_ID, WeaponBlueprintItem.getGunId(menu.m_38853_(2).m_7993_()));
        Host.leave(player);
    }

    @Test
    void grindstoneRefusesEachUnreadyGunWithItsReason() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Refused");
        GrindstoneMenu menu = grindstone(player);
        ItemStack loaded = gun("glock_17");
        // The chambered gun has only a round in the barrel set, and the fitted gun carries an
        // extended magazine; each must be refused for its own reason.
        ItemStack chambered = GunItemBuilder.create().setId(GunProgressionRegistry.GLOCK_ID).setAmmoInBarrel(true).build();
        ItemStack fitted = unloaded("glock_17");
        ItemStack mag = new ItemStack(AttachmentItem.INSTANCE);
        mag.m_41784_().m_128359_("AttachmentId", "tacz:extended_mag_1");
        ModernKineticGunItem.INSTANCE.installAttachment(fitted, mag);
        // Slot 1 holds the item that salvaged the glock above; against the ak47 it draws the
        // wrong-gem refusal.
        menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42415_));
        // Map.of gives no fixed order, so messages are cleared per entry and each refusal is
        // matched only against what that one placement said.
        for (Map.Entry<ItemStack, String> refused : Map.of(unloaded("m249"), "Loot-only guns can't be salvaged.",
                unloaded("ak47"), "Wrong gem for this gun's tier.", loaded, "Unload the magazine first.",
                chambered, "Clear the chamber first.", fitted, "Remove the attachments first.").entrySet()) {
            player.messages.clear();
            menu.m_38853_(0).m_5852_(refused.getKey());
            assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
            assertTrue(TestHost.told(player, refused.getValue()), refused.getValue());
        }
        // Emptying slot 0 must leave the result empty as well.
        menu.m_38853_(0).m_5852_(ItemStack.f_41583_);
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        Host.leave(player);
    }

    @Test
    void blueprintsTeachGunsTheSmithTableCrafts() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Smith");
        Inventory inventory = player.m_150109_();
        inventory.m_6211_();
        inventory.m_6836_(0, blueprint("ak47"));
        inventory.m_6836_(1, new ItemStack(Items.f_42416_, 10));
        GunSmithTableMenu table = new GunSmithTableMenu(1);
        // Before learning, the AK craft is refused with a lock message and costs nothing, while
        // the glock needs no blueprint and costs 2 of the ten items.
        table.doCraft(AK, player);
        assertTrue(TestHost.told(player, "Locked: learn tacz:ak47 from a weapon blueprint first."));
        assertEquals(10, count(player, Items.f_42416_));
        table.doCraft(GunProgressionRegistry.GLOCK_ID, player);
        assertEquals(8, count(player, Items.f_42416_));

        // Cleared so the unlock sync is the first delivered packet.
        ModNetworking.CHANNEL.delivered.clear();
        // Using the blueprint in slot 0 unlocks the AK, consumes the blueprint and sends a sync
        // packet whose encoded form reads a count of 1 and then the id.
        Guns.use(player, InteractionHand.MAIN_HAND);
        assertTrue(KaosPlayerData.get(player).isGunUnlocked(AK));
        assertTrue(inventory.m_8020_(0).m_41619_());
        assertTrue(TestHost.told(player, "Blueprint learned: tacz:ak47"));
        FriendlyByteBuf sent = new FriendlyByteBuf();
        GunUnlockSyncPacket.encode((GunUnlockSyncPacket) ModNetworking.CHANNEL.delivered.get(0), sent);
        assertEquals(1, sent.m_130242_());
        assertEquals("tacz:ak47", sent.m_130277_());
        // Once learned, the AK crafts for 3, leaving 5 of the ten, and both crafted guns turn up
        // in the inventory.
        table.doCraft(AK, player);
        assertEquals(5, count(player, Items.f_42416_));
        assertTrue(inventory.f_35974_.stream().anyMatch(s -> AK.equals(TaczGunHelper.getGunId(s))));
        assertTrue(inventory.f_35974_.stream().anyMatch(s -> GunProgressionRegistry.GLOCK_ID.equals(TaczGunHelper.getGunId(s))));
        Host.leave(player);
    }

    @Test
    void blueprintsOfLootOnlyOrKnownGunsAreKept() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Scholar");
        // The AK is known up front, so its blueprint draws the already-known refusal, while the
        // m249 is loot-only; in both cases the blueprint stays in slot 0 with count 1.
        KaosPlayerData.get(player).unlockGun(AK);
        for (Map.Entry<String, String> kept : Map.of("m249", "This gun can only be found, not learned.",
                "ak47", "You already know tacz:ak47.").entrySet()) {
            player.m_150109_().m_6836_(0, blueprint(kept.getKey()));
            Guns.use(player, InteractionHand.MAIN_HAND);
            assertEquals(1, player.m_150109_().m_8020_(0).m_41613_());
            assertTrue(TestHost.told(player, kept.getValue()), kept.getValue());
        }
        // The refused m249 blueprint must not unlock the gun either.
        assertFalse(KaosPlayerData.get(player).isGunUnlocked(new ResourceLocation("tacz", "m249")));
        Host.leave(player);
    }
}
