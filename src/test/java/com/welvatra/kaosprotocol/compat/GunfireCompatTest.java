/*
 * Checks how gunfire feeds the stealth side. Each server-side shot posts a noise pulse. A hit on a
 * target that is not hunting the shooter deals doubled ambush damage and logs the target in
 * StealthApi.FEEDBACK. A player's gun hit sends a HitMarkerPacket, which the crosshair overlay
 * then draws and fades. The tests share the noise pulses, the delivered packets and the feedback
 * list, so each clears a list or notes its size before acting.
 */
package com.welvatra.kaosprotocol.compat;

import static com.welvatra.kaosprotocol.TestHost.gun;
import static com.welvatra.kaosprotocol.TestHost.hold;
import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.network.HitMarkerPacket;
import com.welvatra.kaosprotocol.network.ModNetworking;
import com.welvatra.outbreakprotocol.api.StealthApi;
import com.welvatra.outbreakprotocol.event.NoiseEventHandler;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import standin.Guns;
import standin.Hits;
import standin.Host;

class GunfireCompatTest {
    /** A zombie hunting the given entity (null: hunting no one). */
    private static Zombie zombie(ServerPlayer player, ServerPlayer hunted) {
        // A zombie whose target is the hunted player counts as aware of that player in the ambush
        // checks; passing null leaves it unaware.
        Zombie zombie = new Zombie(player.m_9236_());
        zombie.m_6710_(hunted);
        return zombie;
    }

    /**
     * Posts the overlay's post-render event onto a fresh GuiGraphics, so the returned ops are only
     * what this one render drew.
     */
    private static List<GuiGraphics.Op> hud(NamedGuiOverlay overlay) {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, overlay));
        return graphics.ops;
    }

    private static long markers() {
        return ModNetworking.CHANNEL.delivered.stream().filter(HitMarkerPacket.class::isInstance).count();
    }

    @Test
    void shotsBroadcastNoiseAndUnawareTargetsTakeAmbushDamage() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Stalker");
        ItemStack ak = hold(player, gun("ak47"));
        // The client-side shot adds no pulse. The expected list holds just the two server shots:
        // the plain one with 96 in both number fields, and the silenced one with the first field
        // dropped to 24.
        NoiseEventHandler.PULSES.clear();
        assertTrue(Guns.shoot(Minecraft.m_91087_().f_91074_));
        assertTrue(Guns.shoot(player));
        TestHost.silenced(ak);
        assertTrue(Guns.shoot(player));
        assertEquals(List.of(new NoiseEventHandler.Pulse(Host.server.m_129783_(), player.m_20183_(), 96, 96, player),
                new NoiseEventHandler.Pulse(Host.server.m_129783_(), player.m_20183_(), 24, 96, player)), NoiseEventHandler.PULSES);

        Zombie zombie = zombie(player, player);
        // The zombie hunts the shooter, so this is the plain hit; its health drops from 20 by
        // exactly the returned damage.
        float aware = Hits.hit(player, zombie);
        assertEquals(20.0F - aware, zombie.m_21223_(), 1e-4);
        int feedback = StealthApi.FEEDBACK.size();
        // With no target, the same hit is an ambush: damage doubles and the zombie is appended
        // once to the feedback list.
        zombie.m_6710_(null);
        assertEquals(aware * 2.0F, Hits.hit(player, zombie), 1e-4);
        assertEquals(List.of(zombie), StealthApi.FEEDBACK.subList(feedback, StealthApi.FEEDBACK.size()));
        Host.leave(player);
    }

    @Test
    void noAmbushWhenSwitchedOffOrShotByAMob() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Bystander");
        hold(player, gun("glock_17"));
        float base = Hits.hit(player, zombie(player, player));
        int feedback = StealthApi.FEEDBACK.size();
        // The flag is shared config, so the finally block puts it back for the other tests.
        KaosConfig.AMBUSH_ENABLED.set(false);
        try {
            assertEquals(base, Hits.hit(player, zombie(player, null)), 1e-4);
        } finally {
            KaosConfig.AMBUSH_ENABLED.set(true);
        }
        // A zombie holding the same gun gets no ambush bonus on an unaware zombie, and its hit
        // sends no marker and adds no feedback.
        Zombie shooter = zombie(player, null);
        shooter.m_8061_(EquipmentSlot.MAINHAND, gun("glock_17"));
        ModNetworking.CHANNEL.delivered.clear();
        assertEquals(base, Hits.hit(shooter, zombie(player, null)), 1e-4);
        assertEquals(0, markers());
        assertEquals(feedback, StealthApi.FEEDBACK.size());
        Host.leave(player);
    }

    @Test
    void gunHitsFlashTheHitMarkerAfterTheCrosshair() throws Exception {
        TestHost.start();
        ServerPlayer player = Host.join("Marksman");
        hold(player, gun("glock_17"));
        Zombie zombie = zombie(player, player);
        ModNetworking.CHANNEL.delivered.clear();
        Hits.hit(player, zombie);
        assertEquals(1, markers());
        // One marker after a non-fatal hit draws 68 fill ops, all white once alpha is masked off,
        // while the hotbar overlay draws nothing.
        List<GuiGraphics.Op> hit = hud(VanillaGuiOverlay.CROSSHAIR.type());
        assertEquals(68, hit.size());
        assertTrue(hit.stream().allMatch(op -> op.kind().equals("fill") && (op.color() & 0xFFFFFF) == 0xFFFFFF));
        assertTrue(hud(new NamedGuiOverlay(new ResourceLocation("minecraft", "hotbar"))).isEmpty());

        // At 1 health the next hit kills, and the kill marker is drawn in 0xFF3333.
        zombie.m_21153_(1.0F);
        Hits.hit(player, zombie);
        assertEquals(2, markers());
        List<GuiGraphics.Op> kill = hud(VanillaGuiOverlay.CROSSHAIR.type());
        assertTrue(kill.stream().allMatch(op -> (op.color() & 0xFFFFFF) == 0xFF3333));
        // The fade runs on wall-clock time: 150 ms later the alpha byte is lower, and by 450 ms
        // nothing is drawn.
        Thread.sleep(150);
        assertTrue(hud(VanillaGuiOverlay.CROSSHAIR.type()).get(0).color() >>> 24 < kill.get(0).color() >>> 24);
        Thread.sleep(300);
        assertTrue(hud(VanillaGuiOverlay.CROSSHAIR.type()).isEmpty());
        Host.leave(player);
    }
}
