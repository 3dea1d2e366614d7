/*
 * Boots the test host once, then builds items through TestHost.gun and TestHost.attachment and
 * checks the per-id rules they report. A glock_17 reads 1000 from m_41776_ and, after a
 * ScarState.add of 150, reads 850. That scarred ratio also scales m_150948_. An rpg7 reports false
 * and 0. Two attachments differ: extended_mag_1 reads 200, while muzzle_silencer_mirage reports
 * false from m_41763_. Actions.anvil then checks which pairs of items are accepted.
 */
package com.welvatra.kaosprotocol.gun.durability;

import static com.welvatra.kaosprotocol.TestHost.attachment;
import static com.welvatra.kaosprotocol.TestHost.gun;

import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.item.ModernKineticGunItem;
import com.welvatra.kaosprotocol.TestHost;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

import standin.Actions;
import standin.MixinAgent;

class ItemRulesTest {

    @Test
    void definedGunsAndAttachmentsFollowTheGunDbRules() throws Exception {
        TestHost.start();
        // The mixin setup is checked first, so a config that failed to apply shows up here rather
        // than as a wrong value further down.
        assertTrue(MixinAgent.FAILURES.isEmpty());
        assertTrue(MixinAgent.CONFIGS.contains("fok_kaos_protocol.mixins.json"));

        ItemStack glock = gun("glock_17");
        assertTrue(glock.m_41763_());
        assertEquals(1000, glock.m_41776_());
        ScarState.add(glock, 150);
        assertEquals(850, glock.m_41776_());
        assertFalse(glock.m_41720_().isRepairable(glock));
        assertFalse(glock.m_41720_().canApplyAtEnchantingTable(glock, Enchantments.f_44962_));
        assertTrue(glock.m_41720_().canApplyAtEnchantingTable(glock, Enchantments.f_44986_));
        assertTrue(glock.m_150947_());
        // The expected value scales the unscarred 13 by 850 / 1000: 13 × 850 / 1000 = 11.05, which
        // Math.round turns into 11.
        assertEquals(Math.round(13.0F * 850 / 1000), glock.m_150948_());

        ItemStack rpg = gun("rpg7");
        assertFalse(rpg.m_41763_());
        assertEquals(0, rpg.m_41776_());
        assertFalse(rpg.m_150947_());

        ItemStack mag = attachment("extended_mag_1");
        assertEquals(200, mag.m_41776_());
        assertFalse(mag.m_41720_().isRepairable(mag));
        assertFalse(mag.m_41720_().canApplyAtEnchantingTable(mag, Enchantments.f_44962_));
        ItemStack silencer = attachment("muzzle_silencer_mirage");
        assertFalse(silencer.m_41763_());

        // Actions.anvil reports whether the pair is accepted. The glock takes f_42690_, and the
        // mag takes f_42416_ but not f_42690_. The silencer refuses f_42416_.
        assertTrue(Actions.anvil(glock, new ItemStack(Items.f_42690_)));
        assertTrue(Actions.anvil(mag, new ItemStack(Items.f_42416_)));
        assertFalse(Actions.anvil(mag, new ItemStack(Items.f_42690_)));
        assertFalse(Actions.anvil(silencer, new ItemStack(Items.f_42416_)));
        // getDeclaredMethod throws NoSuchMethodException unless ModernKineticGunItem itself
        // declares isDamageable(ItemStack), so an inherited method alone would fail the test.
        assertNotNull(ModernKineticGunItem.class.getDeclaredMethod("isDamageable", ItemStack.class));
    }
}
