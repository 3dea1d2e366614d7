/*
 * Boots the mod and checks how it is registered and wired. It counts entries under the mod's
 * namespace in several Forge registries and checks the creative tab contents and the packet order
 * of both network channels. It also checks client screens, the story block renderer and part item
 * tints. Last, it confirms that Forge-bus listeners adjust gun damage and react to damage while an
 * item is in use.
 */
package com.welvatra.kaosprotocol;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.block.ModBlockEntities;
import com.welvatra.kaosprotocol.gun.durability.network.DurabilityNetworking;
import com.welvatra.kaosprotocol.gun.durability.network.StartJamWorkerPacket;
import com.welvatra.kaosprotocol.gun.durability.network.SyncDamageNbtPacket;
import com.welvatra.kaosprotocol.gun.durability.network.SyncGunDbPacket;
import com.welvatra.kaosprotocol.gun.durability.network.SyncJammedPacket;
import com.welvatra.kaosprotocol.gun.quality.GunPart;
import com.welvatra.kaosprotocol.gun.quality.GunPartCategory;
import com.welvatra.kaosprotocol.gun.quality.GunQuality;
import com.welvatra.kaosprotocol.item.GunPartItems;
import com.welvatra.kaosprotocol.item.ModItems;
import com.welvatra.kaosprotocol.network.GunUnlockSyncPacket;
import com.welvatra.kaosprotocol.network.HitMarkerPacket;
import com.welvatra.kaosprotocol.network.ModNetworking;
import com.welvatra.kaosprotocol.network.StoryHeardPacket;
import com.welvatra.kaosprotocol.registry.ModCreativeTabs;
import com.welvatra.kaosprotocol.registry.ModMenus;

import java.util.List;

import com.tacz.guns.api.GunProperties;
import com.tacz.guns.resource.pojo.data.gun.ExtraDamage;
import com.welvatra.kaosprotocol.gun.quality.GunQualityData;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import standin.Host;

class ModLoadingTest {

    /**
     * Counts registry entries whose key namespace equals the mod id; cast bridges the wildcard
     * type so getKey accepts each value.
     */
    private static long ours(IForgeRegistry<?> registry) {
        return registry.getValues().stream().filter(v -> registry.getKey(cast(v)).m_135827_().equals(FokKaosProtocol.MOD_ID)).count();
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    @Test
    void registriesChannelsAndClientHooks() throws Exception {
        TestHost.start();
        assertEquals(13, ours(ForgeRegistries.BLOCKS));
        assertEquals(1, ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(7 + 72, ours(ForgeRegistries.ITEMS));
        assertEquals(2, ours(ForgeRegistries.MENU_TYPES));
        assertEquals(1, ours(ForgeRegistries.CREATIVE_MODE_TABS));
        assertSame(ModItems.CLEANING_KIT.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("fok_kaos_protocol", "cleaning_kit")));

        List<ItemStack> tab = ModCreativeTabs.MAIN.get().m_261235_();
        // The tab holds fewer stacks than the registered items, and the next line checks that the
        // common rifle barrel icon is among those left out.
        assertEquals(6 + 54, tab.size());
        assertTrue(tab.stream().noneMatch(s -> s.m_150930_(GunPartItems.icon(GunPartCategory.RIFLE, GunPart.BARREL, GunQuality.COMMON).m_41720_())));

        // Lists compare in order, so adding, removing or reordering a packet registration on
        // either channel fails this test.
        assertEquals(List.of(GunUnlockSyncPacket.class, HitMarkerPacket.class, StoryHeardPacket.class), ModNetworking.CHANNEL.packetTypes());
        assertEquals(List.of(SyncJammedPacket.class, SyncDamageNbtPacket.class, StartJamWorkerPacket.class, SyncGunDbPacket.class),
                DurabilityNetworking.CHANNEL.packetTypes());

        assertTrue(MenuScreens.SCREENS.containsKey(ModMenus.GUN_REPAIR_TABLE.get()));
        assertTrue(MenuScreens.SCREENS.containsKey(ModMenus.GUN_UPGRADE.get()));
        assertTrue(Host.renderers.getBlockEntityRenderers().containsKey(ModBlockEntities.STORY.get()));
        ItemStack epic = GunPartItems.icon(GunPartCategory.PISTOL, GunPart.FRAME, GunQuality.EPIC);
        // Tint index 1 returns the quality's tint while index 0 stays opaque white, so only one
        // layer of the part icon is coloured.
        assertEquals(GunQuality.EPIC.tint(), Host.itemColors.getItemColors().get(epic.m_41720_()).m_92671_(epic, 1));
        assertEquals(0xFFFFFFFF, Host.itemColors.getItemColors().get(epic.m_41720_()).m_92671_(epic, 0));
    }

    @Test
    void forgeBusListenersAreLive() throws Exception {
        TestHost.start();
        ServerPlayer dee = Host.join("Dee");
        ItemStack glock = TestHost.silenced(TestHost.gun("glock_17"));
        for (GunPart part : GunPart.values()) {
            GunQualityData.set(glock, part, GunQuality.LEGENDARY);
        }
        List<ExtraDamage.DistanceDamagePair> damage = TestHost.stats(dee, glock).getCache(GunProperties.DAMAGE);
        // Expected first damage entry is 5.0 scaled by 1.2 and by 0.85, for a silenced glock with
        // every part at legendary quality.
        assertEquals(5.0F * 1.2F * 0.85F, damage.get(0).getDamage(), 1e-4);

        dee.m_150109_().f_35974_.set(0, new ItemStack(ModItems.CLEANING_KIT.get()));
        // The use state is checked true before and false after a damage event is posted on the
        // Forge bus, which shows the listener is registered.
        dee.m_6672_(InteractionHand.MAIN_HAND);
        assertTrue(dee.m_6117_());
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(dee, 1.0F));
        assertFalse(dee.m_6117_());
        Host.leave(dee);
    }
}
