/*
 * Tests how the FOB Kaos camp is built. FobKaosGenerator.loadLayout gives an ArrivalLayout with a
 * palette, placements and markers, and ArrivalSavedData records the camp centre and whether the
 * camp was generated or skipped. The at helpers turn layout cell coordinates into world positions
 * around that centre. The tests check each placed block and its properties, the lectern book, the
 * supply loot and the world spawn; that an old world is skipped for good but can still be built by
 * command; and the ladder, shape, light and particles of the rig blocks.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.config.KaosConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Host;

class FobKaosTest {

    /** Where a layout cell stands in the camp the ledger records. */
    private static BlockPos at(MinecraftServer server, ArrivalLayout layout, int x, int y, int z) {
        BlockPos centre = ArrivalSavedData.get(server).centre();
        // Integer division centres the layout on the recorded centre, and y - 1 puts layout layer
        // 1 at the centre's height; with sizeX and sizeZ of 15, cell (0, 1, 0) maps to centre +
        // (-7, 0, -7).
        return centre.m_7918_(x - layout.sizeX() / 2, y - 1, z - layout.sizeZ() / 2);
    }

    private static BlockPos at(MinecraftServer server, ArrivalLayout layout, String key) {
        // Takes the first placement with the given key; orElseThrow fails the test if the layout
        // has no such key.
        ArrivalLayout.Placement p = layout.placements().stream().filter(c -> c.key().equals(key)).findFirst().orElseThrow();
        return at(server, layout, p.x(), p.y(), p.z());
    }

    private static <T extends Comparable<T>> String value(BlockState state, Property<T> property) {
        // Gives the property's text form of the state's value, so it can be compared with the
        // palette's property strings.
        return property.m_6940_(state.m_61143_(property));
    }

    @Test
    void newWorldGetsTheCampFromTheLayout() throws Exception {
        TestHost.start();
        MinecraftServer server = Host.server;
        ServerLevel level = server.m_129783_();
        ArrivalLayout layout = FobKaosGenerator.loadLayout(server);
        assertEquals(List.of(), layout.errors());
        assertTrue(ArrivalSavedData.get(server).generated());
        for (ArrivalLayout.Placement p : layout.placements()) {
            ArrivalLayout.Entry entry = layout.palette().get(p.key());
            BlockState state = level.m_8055_(at(server, layout, p.x(), p.y(), p.z()));
            Block block = state.m_60734_();
            assertEquals(entry.block(), ForgeRegistries.BLOCKS.getKey(block).toString(), p.toString());
            // Each palette property name is looked up on the block's state definition, and its
            // value is compared as text.
            entry.props().forEach((name, text) -> assertEquals(text, value(state, block.m_49965_().m_61081_(name))));
        }
        // Each rig block id has to appear somewhere in the palette under the fok_kaos_protocol
        // namespace.
        for (String rig : List.of("watchtower", "hawk_wreck", "tent_field", "tent_burnt", "tent_command", "tent_supply",
                "jeep_wreck", "truck_wreck", "quarters_container", "flight_recorder", "field_radio")) {
            assertTrue(layout.palette().values().stream().anyMatch(e -> e.block().equals("fok_kaos_protocol:" + rig)), rig);
        }

        LecternBlockEntity lectern = (LecternBlockEntity) level.m_7702_(at(server, layout, "lectern"));
        assertEquals("patchouli:guide_book", ForgeRegistries.ITEMS.getKey(lectern.getBook().m_41720_()).toString());
        assertEquals("patchouli:fok_field_manual", lectern.getBook().m_41783_().m_128461_("patchouli:book"));
        Container supplies = (Container) level.m_7702_(at(server, layout, "supplies"));
        List<String> loot = List.of("fok_survival_protocol:field_ration 3", "minecraft:beef 4", "minecraft:potato 6");
        // Of the 27 slots, only slots 0, 9 and 18 hold loot, taken in order from the list by slot
        // / 9; for example slot 9 gets "minecraft:beef 4", and every other slot must be empty
        // (null).
        for (int slot = 0; slot < 27; slot++) {
            String stack = supplies.m_8020_(slot).m_41619_() ? null
                    : ForgeRegistries.ITEMS.getKey(supplies.m_8020_(slot).m_41720_()) + " " + supplies.m_8020_(slot).m_41613_();
            assertEquals(slot % 9 == 0 ? loot.get(slot / 9) : null, stack);
        }
        int[] marker = layout.marker("spawn");
        // The world spawn must sit on the cell of the layout's "spawn" marker.
        assertEquals(at(server, layout, marker[0], marker[1], marker[2]), level.m_220360_());
    }

    @Test
    void oldWorldIsSkippedForGoodButCanStillBeBuilt() throws Exception {
        TestHost.start();
        // The default server is stopped so that a server can be started from a world whose game
        // time is 12_001, which the ledger is expected to mark as skipped.
        Host.stopServer();
        try {
            Host.World old = new Host.World();
            old.gameTime = 12_001;
            Host.startServer(old);
            assertTrue(ArrivalSavedData.get(Host.server).skipped());
            Host.stopServer();
            // The skip was saved: even with the age rule off, the restart does not look again.
            KaosConfig.ARRIVAL_ONLY_NEW_WORLDS.set(false);
            Host.startServer(old);
            assertFalse(ArrivalSavedData.get(Host.server).generated());

            // With patchouli marked absent, the command still builds the camp, but the lectern
            // gets no book.
            ModList.get().setLoaded("patchouli", false);
            assertTrue(Host.command("/kaos arrival generate").get(0).startsWith("FOB Kaos: FOB Kaos built at "));
            ArrivalLayout layout = FobKaosGenerator.loadLayout(Host.server);
            assertTrue(ArrivalSavedData.get(Host.server).generated());
            assertTrue(((LecternBlockEntity) Host.server.m_129783_().m_7702_(at(Host.server, layout, "lectern"))).getBook().m_41619_());
        } finally {
            ModList.get().setLoaded("patchouli", true);
            KaosConfig.ARRIVAL_ONLY_NEW_WORLDS.set(true);
            // The cleanup stops whatever server is running and starts a fresh default one with
            // null, so later tests get a normal world whatever failed here.
            if (Host.server != null) {
                Host.stopServer();
            }
            Host.startServer(null);
        }
    }

    @Test
    void rigBlocksTakeShapeLightFlamesAndLadderFromTheirPart() throws Exception {
        TestHost.start();
        ServerLevel level = Host.server.m_129783_();
        ArrivalLayout layout = FobKaosGenerator.loadLayout(Host.server);
        BlockPos towerTop = at(Host.server, layout, "tower_1");
        BlockPos burning = at(Host.server, layout, "hawk_1");
        BlockPos cold = at(Host.server, layout, "hawk_0");
        BlockState top = level.m_8055_(towerTop);
        BlockState foot = level.m_8055_(at(Host.server, layout, "tower_0"));
        // Whether a block is a ladder depends on its part: tower_1 is one, tower_0 is not.
        assertTrue(top.m_60734_().isLadder(top, level, towerTop, null));
        assertFalse(foot.m_60734_().isLadder(foot, level, towerTop, null));
        // The top tower part has a shape whose bounds fill one whole block.
        assertEquals(new AABB(0, 0, 0, 1, 1, 1), top.m_60734_().m_5940_(top, level, towerTop, null).m_83215_());
        // The burning hawk_1 part gives light level 12, while the cold hawk_0 part gives none.
        assertEquals(12, level.m_8055_(burning).m_60791_());
        assertEquals(0, level.m_8055_(cold).m_60791_());

        for (BlockPos pos : List.of(burning, cold)) {
            int before = level.particles.size();
            // Sixty animation calls per position give the particle check enough samples; the
            // particle type is expected from the burning part only.
            for (int i = 0; i < 60; i++) {
                level.m_8055_(pos).m_60734_().m_214162_(level.m_8055_(pos), level, pos, level.f_46441_);
            }
            assertEquals(pos == burning, level.particles.subList(before, level.particles.size()).contains(ParticleTypes.f_123777_));
        }
    }
}
