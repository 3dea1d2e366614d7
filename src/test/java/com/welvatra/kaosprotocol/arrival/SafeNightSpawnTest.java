/*
 * Tests the safe-night block on mob spawns around the camp centre once "/kaos arrival safenight"
 * has started it. Natural and patrol spawns near the centre are refused, while spawns farther out
 * or from a spawner go through, and after 24_000 more game ticks natural spawns near the centre go
 * through again. The second test shows that an enemy outside the monster category is still caught
 * and that event spawns follow a config switch.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.config.KaosConfig;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import standin.Actions;
import standin.Host;

class SafeNightSpawnTest {

    /** A modded hostile whose type is not in the monster category: only finalize can catch it. */
    static final class Crawler extends Mob implements Enemy {
        Crawler(Level level) {
            // The type is built with the CREATURE category, so a check based only on the category
            // lets it through.
            super(new EntityType<Crawler>(MobCategory.CREATURE), level);
        }
    }

    /** Spawns the mob; a spawned one is removed again so the world stays clean. */
    private static boolean spawns(Mob mob, MobSpawnType type, BlockPos pos) {
        boolean spawned = Actions.spawn(mob, type, pos);
        if (spawned) {
            // A mob that did spawn is removed at once, so later spawn checks start from an empty
            // world.
            mob.m_146870_();
        }
        return spawned;
    }

    @Test
    void monstersStayAwayFromTheCampWhileTheNightLasts() throws Exception {
        TestHost.start();
        Host.command("/kaos arrival safenight");
        ServerLevel level = Host.server.m_129783_();
        BlockPos centre = ArrivalSavedData.get(Host.server).centre();
        // An offset of 20 on x and z is refused while 24 on x and z is allowed, so the edge of the
        // zone lies between the two.
        BlockPos near = centre.m_7918_(20, 0, 20);
        assertFalse(spawns(new Zombie(level), MobSpawnType.NATURAL, near));
        assertFalse(spawns(new Zombie(level), MobSpawnType.PATROL, near));
        assertTrue(spawns(new Zombie(level), MobSpawnType.NATURAL, centre.m_7918_(24, 0, 24)));
        assertTrue(spawns(new Zombie(level), MobSpawnType.SPAWNER, near));
        // Moving game time forward by 24_000 ends the protected night.
        level.setGameTime(level.m_46467_() + 24_000);
        assertTrue(spawns(new Zombie(level), MobSpawnType.NATURAL, near));
    }

    @Test
    void finalizeCatchesEnemiesTheCheckMissesAndEventSpawnsFollowTheConfig() throws Exception {
        TestHost.start();
        Host.command("/kaos arrival safenight");
        ServerLevel level = Host.server.m_129783_();
        BlockPos near = ArrivalSavedData.get(Host.server).centre().m_7918_(5, 0, 0);
        assertFalse(spawns(new Crawler(level), MobSpawnType.NATURAL, near));
        assertFalse(spawns(new Zombie(level), MobSpawnType.EVENT, near));
        // With event spawns taken out of the rule, the same event spawn goes through; the finally
        // block restores the setting.
        KaosConfig.ARRIVAL_SAFE_NIGHT_EVENT_SPAWNS.set(false);
        try {
            assertTrue(spawns(new Zombie(level), MobSpawnType.EVENT, near));
        } finally {
            KaosConfig.ARRIVAL_SAFE_NIGHT_EVENT_SPAWNS.set(true);
        }
    }
}
