/*
 * Checks that with no optional sibling mod loaded, the arrival bridges report absence and play
 * still works. The test covers no credits or carrion, no back pay or back-pay message, and two
 * inventory slots left empty. It also checks that a shot adds no noise pulse and that the hunting
 * and unaware zombies are hit for the same amount.
 */
package com.welvatra.kaosprotocol;

import static com.welvatra.kaosprotocol.TestHost.gun;
import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.arrival.ArrivalBridges;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;
import com.welvatra.outbreakprotocol.event.NoiseEventHandler;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;

import standin.Guns;
import standin.Hits;
import standin.Host;

/** Runs in its own JVM with no optional sibling mod loaded (mod/pom.xml, execution absent-mods). */
class AbsentModsTest {

    @Test
    void bridgesAnswerAbsentAndNothingBreaks() throws Exception {
        TestHost.start();
        ServerPlayer lone = Host.join("Lone");
        assertFalse(ArrivalBridges.creditsAvailable());
        assertFalse(ArrivalBridges.carrionOn());
        assertFalse(KaosPlayerData.get(lone).hasArrivalBackPay());
        assertFalse(TestHost.told(lone, "Back pay"));
        assertTrue(lone.m_150109_().m_8020_(3).m_41619_());
        assertTrue(lone.m_150109_().m_8020_(5).m_41619_());

        lone.m_150109_().f_35974_.set(0, gun("glock_17"));
        assertTrue(Guns.shoot(lone));
        assertTrue(NoiseEventHandler.PULSES.isEmpty());
        Zombie unaware = new Zombie(lone.m_9236_());
        Zombie hunting = new Zombie(lone.m_9236_());
        hunting.m_6710_(lone);
        // Equal hit results within 1e-4 show that no extra effect depends on the zombie's target
        // while the sibling mod is absent.
        assertEquals(Hits.hit(lone, hunting), Hits.hit(lone, unaware), 1e-4);
        Host.leave(lone);
    }
}
