/*
 * Measures how part quality, suppressors and config switches change a TaCZ gun's cached stats,
 * reload time, name and tooltip. Stats are read through TestHost.stats, and reload time is found
 * by counting world game time across Guns.reload. Every KaosConfig value a test changes is put
 * back in a finally block, because later tests share it.
 */
package com.welvatra.kaosprotocol.gun;

import static com.welvatra.kaosprotocol.TestHost.gun;
import static com.welvatra.kaosprotocol.TestHost.silenced;
import static com.welvatra.kaosprotocol.TestHost.stats;
import static com.welvatra.kaosprotocol.TestHost.tooltip;

import static com.welvatra.kaosprotocol.gun.quality.GunPart.*;
import static com.welvatra.kaosprotocol.gun.quality.GunQuality.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.api.GunProperties;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;
import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;
import com.welvatra.kaosprotocol.gun.quality.GunQualityData;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import standin.Guns;
import standin.Host;

public class GunStatsTest {
    /**
     * The first damage entry of the gun's cached DAMAGE property.
     */
    private static float damage(ServerPlayer player, ItemStack gun) {
        return stats(player, gun).getCache(GunProperties.DAMAGE).get(0).getDamage();
    }

    /** Ticks the held gun's reload takes from an empty magazine, as the gun's reload script sees the time pass. */
    private static long reloadTicks(ServerPlayer player, ItemStack gun) {
        TestHost.hold(player, gun);
        // Emptying the magazine first makes every measured reload a full one, so two guns compare
        // fairly.
        ModernKineticGunItem.INSTANCE.setCurrentAmmoCount(gun, 0);
        long start = Host.server.m_129783_().m_46467_();
        assertTrue(Guns.reload(player));
        return Host.server.m_129783_().m_46467_() - start;
    }

    @Test
    void upgradedPartsScaleStatsReloadNameAndTooltip() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Tuner");
        ItemStack ak = gun("ak47");
        GunQualityData.set(ak, BARREL, LEGENDARY);
        GunQualityData.set(ak, ACTION, LEGENDARY);
        GunQualityData.set(ak, FRAME, RARE);
        // With this four-entry list the AK's base damage of 7.0 becomes 7.0 × 0.6 = 4.2, the
        // second entry. Headshot and range gain 10%, spread and recoil grow 7%, and the reload
        // gets shorter.
        KaosConfig.QUALITY_DAMAGE.set(List.of(0.5, 0.6, 0.7, 0.8));
        try {
            AttachmentCacheProperty stats = stats(player, ak);
            assertEquals(7.0F * 0.6F, stats.getCache(GunProperties.DAMAGE).get(0).getDamage(), 1e-4);
            assertEquals(2.0F * 1.1F, stats.getCache(GunProperties.HEADSHOT_MULTIPLIER), 1e-4);
            assertEquals(80F * 1.1F, stats.getCache(GunProperties.EFFECTIVE_RANGE), 1e-3);
            assertEquals(660, (int) stats.getCache(GunProperties.ROUNDS_PER_MINUTE));
            assertEquals(2.5F * 1.07F, stats.getCache(GunProperties.INACCURACY).get(InaccuracyType.STAND), 1e-4);
            assertEquals(1.2F * 1.07F, stats.getCache(GunProperties.RECOIL).left().eval(0), 1e-4);
            assertTrue(reloadTicks(player, ak) < reloadTicks(player, gun("ak47")));
            // Two legendary parts and one rare still give a name starting with "Rare ".
            assertTrue(ak.m_41786_().getString().startsWith("Rare "));
            assertTrue(tooltip(ak).contains("Parts: Barrel · Action · Frame"));

            // With quality off, the same stack reads its plain values: damage 7.0, range 80 and a
            // 50-tick reload.
            KaosConfig.GUN_QUALITY_ENABLED.set(false);
            assertEquals(7.0F, damage(player, ak), 1e-4);
            assertEquals(80F, stats(player, ak).getCache(GunProperties.EFFECTIVE_RANGE), 1e-4);
            assertEquals(50L, reloadTicks(player, ak));
        } finally {
            KaosConfig.GUN_QUALITY_ENABLED.set(true);
            KaosConfig.QUALITY_DAMAGE.set(KaosConfig.DEFAULT_QUALITY_DAMAGE);
        }
        Host.leave(player);
    }

    @Test
    void launchersHaveNoQualityAndMisSizedListsUseTheDefaults() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Launcher");
        // Launchers ignore quality: the legendary action leaves damage at 20, the reload at 70
        // ticks, the raw name key and no Parts line.
        ItemStack rpg = gun("rpg7");
        GunQualityData.set(rpg, ACTION, LEGENDARY);
        assertEquals(20.0F, damage(player, rpg), 1e-4);
        assertEquals(70L, reloadTicks(player, rpg));
        assertEquals("item.tacz.rpg7", rpg.m_41786_().getString());
        assertTrue(tooltip(rpg).stream().noneMatch(line -> line.startsWith("Parts")));
        // A one-entry list is mis-sized, so the glock falls back to a default factor: 5.0 × 0.7 =
        // 3.5, with nothing built from 2.0.
        KaosConfig.QUALITY_DAMAGE.set(List.of(2.0));
        try {
            assertEquals(5.0F * 0.7F, damage(player, gun("glock_17")), 1e-4);
        } finally {
            KaosConfig.QUALITY_DAMAGE.set(KaosConfig.DEFAULT_QUALITY_DAMAGE);
        }
        Host.leave(player);
    }

    @Test
    void suppressedGunsHitSofterFoulFasterAndSaySo() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Quiet");
        ItemStack plain = gun("glock_17");
        ItemStack quiet = silenced(gun("glock_17"));
        // The silenced glock deals 85% of the plain one's damage.
        assertEquals(damage(player, plain) * 0.85F, damage(player, quiet), 1e-4);
        for (ItemStack glock : List.of(plain, quiet)) {
            // Both guns fire from slot 0 in turn, and one shot each leaves the silenced one with
            // exactly twice the fouling.
            player.m_150109_().f_35974_.set(0, glock);
            assertTrue(Guns.shoot(player));
        }
        assertTrue(FoulingState.get(plain) > 0);
        assertEquals(FoulingState.get(plain) * 2, FoulingState.get(quiet), 1e-4);
        assertTrue(tooltip(quiet).contains("Suppressed: -15% damage · 2x fouling"));
        assertTrue(tooltip(plain).stream().noneMatch(line -> line.startsWith("Suppressed")));
        // With realism off, the suppressed tooltip line shrinks to its damage part; the list must
        // contain that exact line.
        KaosConfig.REALISM_ENABLED.set(false);
        try {
            assertTrue(tooltip(quiet).contains("Suppressed: -15% damage"));
        } finally {
            KaosConfig.REALISM_ENABLED.set(true);
        }
        Host.leave(player);
    }
}
