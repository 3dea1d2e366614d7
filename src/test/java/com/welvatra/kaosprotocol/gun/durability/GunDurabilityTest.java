/*
 * Covers gun wear end to end. gunDB files set each gun's maximum durability, shots and reloads
 * wear guns and extended magazines, and wear scales TaCZ stats. Under realism, worn or fouled guns
 * jam until an inspect clip or standard mode clears them. Both sides are driven, with Host.tick
 * carrying synced state to the client player, and checks read chat, packets on
 * DurabilityNetworking.CHANNEL, or System.err captured by log. Config changes, gunDB loads and the
 * on-disk realism edit are undone in finally blocks, because every test shares one host.
 */
package com.welvatra.kaosprotocol.gun.durability;

import static com.welvatra.kaosprotocol.TestHost.attachment;
import static com.welvatra.kaosprotocol.TestHost.gun;
import static com.welvatra.kaosprotocol.TestHost.hold;
import static com.welvatra.kaosprotocol.TestHost.stats;

import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;
import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.durability.network.DurabilityNetworking;
import com.welvatra.kaosprotocol.gun.durability.network.StartJamWorkerPacket;
import com.welvatra.kaosprotocol.gun.durability.network.SyncDamageNbtPacket;
import com.welvatra.kaosprotocol.gun.durability.network.SyncJammedPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;

import standin.Guns;
import standin.Hits;
import standin.Host;

class GunDurabilityTest {
    private static final ModernKineticGunItem GUN = ModernKineticGunItem.INSTANCE;

    /**
     * The client-side player, used to check that shots, refusals and messages also reach the
     * client.
     */
    private static LocalPlayer client() {
        return Minecraft.m_91087_().f_91074_;
    }

    /**
     * Works on any Player, including the client one, and matches any message that contains the
     * words.
     */
    private static boolean told(Player player, String words) {
        return player.messages.stream().map(Component::getString).anyMatch(text -> text.contains(words));
    }

    /**
     * Swaps System.err for an in-memory stream while the action runs, restores it even if the
     * action throws, and returns whatever was printed.
     */
    private static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    /**
     * True when an attachment item with exactly this damage sits in the inventory, which is how an
     * ejected broken magazine is found.
     */
    private static boolean holdsMag(ServerPlayer player, int damage) {
        return player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == AttachmentItem.INSTANCE && s.m_41773_() == damage);
    }

    @Test
    void gunDbLoadsResolvesAndSyncs() throws Exception {
        TestHost.start();
        assertTrue(log(Host::reload).contains("Loaded 7 gunDB durability definitions"));
        // Cleared after the reload, so finding the sync packet proves that the join itself sent
        // it.
        DurabilityNetworking.CHANNEL.delivered.clear();
        ServerPlayer player = Host.join("Gus");
        assertTrue(DurabilityNetworking.CHANNEL.delivered.contains(GunDurabilityConfigLoader.INSTANCE.syncPacket()));
        assertEquals(7, GunDurabilityConfigLoader.INSTANCE.syncPacket().definitions().size());
        // The loaded maximums are 3000 for the m249 and 1500 for the ak47.
        assertEquals(3000, gun("m249").m_41776_());
        assertEquals(1500, gun("ak47").m_41776_());
        try {
            // A server load replaces the set. The rifle category file gives 100, the tacz/ak47
            // file overrides it with 50, and the grenade file is skipped as an unknown category.
            // Two definitions load, and the glock is left without modifiers.
            String loaded = log(() -> GunDurabilityConfigLoader.loadFromServer(Map.of(
                    new ResourceLocation("x", "rifle"), "{\"MaxDurability\": 100}",
                    new ResourceLocation("x", "tacz/ak47"), "{\"MaxDurability\": 50}",
                    new ResourceLocation("x", "grenade"), "{}")));
            assertTrue(loaded.contains("Skipping unknown gunDB category file: x:grenade"));
            assertTrue(loaded.contains("Loaded 2 gunDB"));
            assertEquals(50, gun("ak47").m_41776_());
            assertNull(GunDurabilityLookup.getGunModifiers(gun("glock_17")));
        } finally {
            // Reloading brings the seven definitions back for later tests.
            Host.reload();
        }
        Host.leave(player);
    }

    @Test
    void shotsWearSyncAndBreak() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Wes");
        ItemStack glock = hold(player, gun("glock_17"));
        assertTrue(Guns.shoot(client()));
        assertTrue(Guns.shoot(player));
        // One shot wears the glock by 1, and the client's held copy shows the same value.
        assertEquals(1, glock.m_41773_());
        assertEquals(1, client().m_21205_().m_41773_());
        // The client's copy still reads 1 after a packet sent to the server claims 500.
        DurabilityNetworking.sendToServer(new SyncDamageNbtPacket(player.m_150109_().f_35977_, new ResourceLocation("tacz", "glock_17"), 500));
        assertEquals(1, client().m_21205_().m_41773_());
        // At 999 the next shot reaches 1000 and breaks the glock; after a tick both sides refuse
        // to fire, and the wear stays at 1000.
        glock.m_41721_(999);
        assertTrue(Guns.shoot(player));
        assertTrue(TestHost.told(player, "broke!"));
        JamState.set(glock, player, false); // the breaking shot may also have jammed the worn gun
        Host.tick();
        assertFalse(Guns.shoot(client()));
        assertTrue(told(client(), "is broken. Repair it first."));
        assertFalse(Guns.shoot(player));
        assertEquals(1000, glock.m_41773_());

        ItemStack tough = hold(player, gun("glock_17"));
        CompoundTag unbreaking = new CompoundTag();
        unbreaking.m_128359_("id", "minecraft:unbreaking");
        unbreaking.m_128405_("lvl", 3);
        ListTag enchantments = new ListTag();
        enchantments.add(unbreaking);
        tough.m_41784_().m_128365_("Enchantments", enchantments);
        // Fouling is reset before each of the 100 shots so it cannot build toward a jam; with
        // unbreaking 3, the wear must land between 1 and 59.
        for (int i = 0; i < 100; i++) {
            FoulingState.set(tough, 0);
            Guns.shoot(player);
        }
        assertTrue(tough.m_41773_() > 0 && tough.m_41773_() < 60, "wear " + tough.m_41773_());
        Host.leave(player);
    }

    @Test
    void wornGunScalesTaczStats() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Deg");
        ItemStack ak = gun("ak47");
        AttachmentCacheProperty fresh = stats(player, ak);
        // 1425 of the ak47's 1500 is 95% worn, which the asserts tie to damage ×0.8 and to recoil
        // and standing inaccuracy ×1.25.
        ak.m_41721_(1425);
        AttachmentCacheProperty worn = stats(player, ak);
        assertEquals(fresh.getCache(GunProperties.DAMAGE).get(0).getDamage() * 0.8F, worn.getCache(GunProperties.DAMAGE).get(0).getDamage(), 1e-4);
        assertEquals(fresh.getCache(GunProperties.RECOIL).left().eval(0) * 1.25F, worn.getCache(GunProperties.RECOIL).left().eval(0), 1e-4);
        assertEquals(fresh.getCache(GunProperties.INACCURACY).get(InaccuracyType.STAND) * 1.25F,
                worn.getCache(GunProperties.INACCURACY).get(InaccuracyType.STAND), 1e-4);
        Host.leave(player);
    }

    @Test
    void extendedMagWearsPerShotAndBrokenIsEjected() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Max");
        ItemStack glock = gun("glock_17");
        GUN.installAttachment(glock, attachment("extended_mag_1"));
        hold(player, glock);
        // Each shot wears the extended magazine by 1. At 199 the next shot takes it to 200, ejects
        // it into the inventory with that damage, and leaves the gun empty.
        Guns.shoot(player);
        assertEquals(1, GUN.getAttachment(glock, AttachmentType.EXTENDED_MAG).m_41773_());
        GUN.getAttachment(glock, AttachmentType.EXTENDED_MAG).m_41721_(199);
        Guns.shoot(player);
        assertTrue(GUN.getAttachment(glock, AttachmentType.EXTENDED_MAG).m_41619_());
        assertTrue(holdsMag(player, 200));
        assertEquals(0, GUN.getCurrentAmmoCount(glock));
        Host.leave(player);
    }

    @Test
    void reloadEjectsABrokenMagAndWearsTheMag() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Rel");
        ItemStack glock = gun("glock_17");
        GUN.installAttachment(glock, attachment("extended_mag_1"));
        hold(player, glock);
        GUN.setCurrentAmmoCount(glock, 5);
        // Reloading from 5 wears the magazine by 1 and fills the gun to 17; a magazine already at
        // 200 is ejected by the reload instead.
        assertTrue(Guns.reload(player));
        assertEquals(1, GUN.getAttachment(glock, AttachmentType.EXTENDED_MAG).m_41773_());
        assertEquals(17, GUN.getCurrentAmmoCount(glock));
        GUN.setCurrentAmmoCount(glock, 5);
        GUN.getAttachment(glock, AttachmentType.EXTENDED_MAG).m_41721_(200);
        assertTrue(Guns.reload(player));
        assertTrue(GUN.getAttachment(glock, AttachmentType.EXTENDED_MAG).m_41619_());
        assertTrue(holdsMag(player, 200));
        Host.leave(player);
    }

    @Test
    void realismJamsRefuseShotsAndReloadsAndStandardClears() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Jim");
        ItemStack glock = hold(player, gun("glock_17"));
        FoulingState.set(glock, 100);
        // Jams are random, so shots repeat at fouling 100 and damage 960, reset each time, until
        // one jams, capped at 200 tries.
        for (int i = 0; i < 200 && !JamState.isJammed(glock); i++) {
            glock.m_41721_(960);
            Guns.shoot(player);
        }
        assertTrue(told(client(), "Worn gun jammed!") || told(client(), "Fouled gun jammed!"));
        GUN.setCurrentAmmoCount(glock, 5);
        // The tick syncs the jam to the client; after it, shots and reloads fail on both sides and
        // the 5 rounds stay in the gun.
        Host.tick();
        assertFalse(Guns.shoot(client()));
        assertTrue(told(client(), "Gun jammed! Press"));
        assertFalse(Guns.shoot(player));
        assertFalse(Guns.reload(client()));
        assertFalse(Guns.reload(player));
        assertEquals(5, GUN.getCurrentAmmoCount(glock));

        ItemStack drawn = gun("ak47");
        // A second jammed ak47, set without a player, sits in slot 1 so that switching to it can
        // be checked.
        JamState.set(drawn, null, true);
        player.m_150109_().f_35974_.set(1, drawn);
        KaosConfig.REALISM_ENABLED.set(false);
        try {
            // In standard mode a shot goes through and clears the glock's jam, a reload clears a
            // fresh jam, and selecting the other slot clears that gun's jam.
            assertTrue(Guns.shoot(player));
            assertFalse(JamState.isJammed(glock));
            JamState.set(glock, player, true);
            assertTrue(Guns.reload(player));
            assertFalse(JamState.isJammed(glock));
            Guns.select(player, 1);
            assertFalse(JamState.isJammed(drawn));
        } finally {
            KaosConfig.REALISM_ENABLED.set(true);
        }
        Host.leave(player);
    }

    @Test
    void inspectUnjamsAfterTheClipUnlessTheSlotChanges() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Una");
        ItemStack glock = hold(player, gun("glock_17"));
        JamState.set(glock, player, true, JamCause.WORN);
        DurabilityNetworking.CHANNEL.delivered.clear();
        Guns.inspect();
        // Inspect sends only a 30-tick worker start for the worn glock. The jam holds through tick
        // 29, then clears on tick 30 with a sync carrying cause UNKNOWN and a chat line.
        assertEquals(List.of(new StartJamWorkerPacket(30)), DurabilityNetworking.CHANNEL.delivered);
        Host.tick(29);
        assertTrue(JamState.isJammed(glock));
        Host.tick();
        assertFalse(JamState.isJammed(glock));
        assertTrue(DurabilityNetworking.CHANNEL.delivered.contains(new SyncJammedPacket(false, JamCause.UNKNOWN)));
        assertTrue(told(client(), "Jam cleared."));

        JamState.set(glock, player, true);
        Guns.inspect();
        // Switching slots during the clip cancels it, so 40 ticks later the glock is still jammed.
        Guns.select(player, 1);
        Host.tick(40);
        assertTrue(JamState.isJammed(glock));

        ItemStack ak = gun("ak47");
        JamState.set(ak, null, true);
        player.m_150109_().f_35974_.set(2, ak);
        // The ak47's clip is 20 ticks: it is still jammed after 19 and cleared on the 20th.
        Guns.select(player, 2);
        Host.tick();
        Guns.inspect();
        Host.tick(19);
        assertTrue(JamState.isJammed(ak));
        Host.tick();
        assertFalse(JamState.isJammed(ak));
        Host.leave(player);
    }

    /**
     * Sets the fouling, puts the gun in slot 0, fires once and returns the gun so its new fouling
     * can be read.
     */
    private static ItemStack fire(ServerPlayer player, ItemStack gun, float fouling) {
        FoulingState.set(gun, fouling);
        player.m_150109_().f_35974_.set(0, gun);
        Guns.shoot(player);
        return gun;
    }

    @Test
    void foulingRisesPerShotAndWarns() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Fou");
        // One glock shot adds 2/3 fouling, and a silenced one adds 4/3.
        assertEquals(2.0F / 3.0F, FoulingState.get(fire(player, gun("glock_17"), 0)), 1e-5);
        ItemStack silenced = gun("glock_17");
        GUN.installAttachment(silenced, attachment("muzzle_silencer_mirage"));
        assertEquals(4.0F / 3.0F, FoulingState.get(fire(player, silenced, 0)), 1e-5);
        // From 49.5 one shot lands near 50.17 and gives only the dirty warning; from 84.5 it lands
        // near 85.17 and gives the fouled warning.
        fire(player, gun("glock_17"), 49.5F);
        assertTrue(TestHost.told(player, "is getting dirty."));
        assertFalse(TestHost.told(player, "is fouled."));
        fire(player, gun("glock_17"), 84.5F);
        assertTrue(TestHost.told(player, "is fouled."));
        Host.leave(player);
    }

    @Test
    void cleaningKitCleansRepairsAndIsInterrupted() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Kit");
        // Slots 0 and 8 of the joined player's inventory are read as the glock and the cleaning
        // kit.
        ItemStack glock = player.m_150109_().m_8020_(0);
        ItemStack kit = player.m_150109_().m_8020_(8);
        int damage = glock.m_41773_();
        Guns.select(player, 8);
        Guns.use(player, InteractionHand.MAIN_HAND);
        Host.tick(30);
        // Being hit 30 ticks into cleaning interrupts it, so 40 ticks later the fouling is still
        // 80.
        Zombie shooter = new Zombie(player.m_9236_());
        shooter.m_8061_(EquipmentSlot.MAINHAND, gun("glock_17"));
        Hits.hit(shooter, player);
        Host.tick(40);
        assertEquals(80.0F, FoulingState.get(glock));
        // An uninterrupted clean takes 60 ticks. The fouling then drops to 0, the glock is
        // repaired by 12, and the kit takes 1 damage.
        Guns.use(player, InteractionHand.MAIN_HAND);
        Host.tick(59);
        assertEquals(80.0F, FoulingState.get(glock));
        Host.tick();
        assertEquals(0.0F, FoulingState.get(glock));
        assertEquals(damage - 12, glock.m_41773_());
        assertEquals(1, kit.m_41773_());
        assertTrue(TestHost.told(player, "cleaned and repaired by 12."));
        // A third use with nothing fouled is refused with a message.
        Guns.use(player, InteractionHand.MAIN_HAND);
        assertFalse(player.m_6117_());
        assertTrue(TestHost.told(player, "No fouled gun to clean."));
        Host.leave(player);
    }

    @Test
    void realismToggleLogsTellsAndClearsJams() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Tog");
        ItemStack glock = hold(player, gun("glock_17"));
        JamState.set(glock, player, true);
        // Finds this mod's config file on disk and flips the first "enabled = true" after the
        // [realism] header to false.
        Path file = ModLoadingContext.get().configs().stream().filter(c -> c.getSpec() == KaosConfig.SPEC).findFirst().orElseThrow().getFullPath();
        String toml = Files.readString(file);
        int realism = toml.indexOf("[realism]");
        try {
            Files.writeString(file, toml.substring(0, realism) + toml.substring(realism).replaceFirst("enabled = true", "enabled = false"));
            // The file change is noticed and logged within 21 ticks, and one more tick tells the
            // player and clears the jam.
            assertTrue(log(() -> Host.tick(21)).contains("Realism OFF"));
            Host.tick();
            assertTrue(TestHost.told(player, "Standard mode"));
            assertFalse(JamState.isJammed(glock));
        } finally {
            // The original text is written back and given another 21 ticks, so realism is on again
            // for later tests.
            Files.writeString(file, toml);
            Host.tick(21);
        }
        Host.leave(player);
    }
}
