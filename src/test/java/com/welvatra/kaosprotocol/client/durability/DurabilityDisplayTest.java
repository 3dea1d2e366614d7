/*
 * Tests how gun durability is shown and how animation clips are merged. The first test builds a
 * glock with a scar, a set value, fouling and a silencer, then checks its tooltip lines and the
 * fills that its item decorators draw. The second test checks that on reload the bundled unjam
 * clip is merged into the default gun pack's animation file under the game directory, that a
 * broken file does not make reload fail, and that the file's other keys are kept.
 */
package com.welvatra.kaosprotocol.client.durability;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import com.welvatra.kaosprotocol.TestHost;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;
import com.welvatra.kaosprotocol.gun.durability.ScarState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.fml.loading.FMLPaths;

import standin.Host;

class DurabilityDisplayTest {

    @Test
    void tooltipLinesAndBars() throws Exception {
        TestHost.start();
        ItemStack glock = GunItemBuilder.create().setId(new ResourceLocation("tacz", "glock_17")).build();
        // A scar of 100 brings the shown maximum to 900, and the stack is then set to 450.
        ScarState.add(glock, 100);
        glock.m_41721_(450);
        FoulingState.set(glock, 60.0F);
        ItemStack silencer = new ItemStack(AttachmentItem.INSTANCE);
        silencer.m_41784_().m_128359_("AttachmentId", "tacz:muzzle_silencer_mirage");
        ModernKineticGunItem.INSTANCE.installAttachment(glock, silencer);
        List<String> tooltip = TestHost.tooltip(glock);
        // subList(1, 5) skips the tooltip's first line; the fouling line shows its own share of
        // the jam chance, and the silencer adds the suppressed line.
        assertEquals(List.of("Durability: 450 / 900 (scarred -100)", "Jam chance: 1.31%", "Fouling: 60% (+1.31%)",
                "Suppressed: -15% damage · 2x fouling"), tooltip.subList(1, 5));

        GuiGraphics graphics = new GuiGraphics();
        // Each decorator registered for the gun item draws into a recording GuiGraphics, whose ops
        // list is then searched for the expected fills.
        for (IItemDecorator bar : Host.decorations.getDecorators().get(ModernKineticGunItem.INSTANCE)) {
            bar.render(graphics, Minecraft.m_91087_().f_91062_, glock, 0, 0);
        }
        assertTrue(graphics.ops.contains(new GuiGraphics.Op("fill", 14, 13, 15, 14, 0xFFFF8C1A, null)));
        assertTrue(graphics.ops.contains(new GuiGraphics.Op("fill", 2, 11, 7, 12, 0xFFFFAA00, null)));
    }

    private static float unjam(JsonObject file) {
        return file.getAsJsonObject("animations").getAsJsonObject("unjam").get("animation_length").getAsFloat();
    }

    @Test
    void bundledClipsMergeIntoTheDefaultGunPack() throws Exception {
        TestHost.start();
        Path file = FMLPaths.GAMEDIR.get().resolve("tacz/tacz_default_gun/assets/tacz/animations/glock_17.animation.json");
        assertEquals(1.5F, unjam(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
        // A cut-off JSON file must not make the reload throw.
        Files.writeString(file, "{\"pack\": ");
        assertDoesNotThrow(Host::reload);
        // The file is given its own unjam length of 9 and an inspect clip; after the reload unjam
        // is 1.5 again, while "pack" and "inspect" stay as written.
        Files.writeString(file, "{\"pack\": 1, \"animations\": {\"inspect\": {\"animation_length\": 2}, \"unjam\": {\"animation_length\": 9}}}");
        Host.reload();
        JsonObject merged = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(1.5F, unjam(merged));
        assertEquals(1, merged.get("pack").getAsInt());
        assertEquals(2, merged.getAsJsonObject("animations").getAsJsonObject("inspect").get("animation_length").getAsInt());
    }
}
