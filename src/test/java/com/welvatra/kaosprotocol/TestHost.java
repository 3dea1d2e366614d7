package com.welvatra.kaosprotocol;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.modifier.AttachmentPropertyManager;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import standin.Guns;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

/** Boots the stand-in host with the mod once per test JVM and starts one new world. */
public final class TestHost {
    private TestHost() {
    }

    public static synchronized void start() throws Exception {
        if (Host.server == null) {
            // A server config file left by an earlier run would carry its settings into this one.
            Files.deleteIfExists(Path.of(System.getProperty("standin.gamedir", "run"), "serverconfig", "fok_kaos_protocol-server.toml"));
            Host.boot();
            Host.startServer(null);
        }
    }

    /** A gun of the stand-in's gun pack (tacz:id), loaded with 1000 rounds. */
    public static ItemStack gun(String id) {
        return GunItemBuilder.create().setId(new ResourceLocation("tacz", id)).setAmmoCount(1000).build();
    }

    public static ItemStack attachment(String id) {
        ItemStack stack = new ItemStack(AttachmentItem.INSTANCE);
        stack.m_41784_().m_128359_("AttachmentId", "tacz:" + id);
        return stack;
    }

    public static ItemStack silenced(ItemStack gun) {
        ModernKineticGunItem.INSTANCE.installAttachment(gun, attachment("muzzle_silencer_mirage"));
        return gun;
    }

    /** Puts the gun in the first hotbar slot (selected on join); the tick gives the client its copy. */
    public static ItemStack hold(ServerPlayer player, ItemStack gun) {
        player.m_150109_().f_35974_.set(0, gun);
        Host.tick();
        return gun;
    }

    /** The gun's TaCZ stat cache, rebuilt for the player as TaCZ does when it changes. */
    public static AttachmentCacheProperty stats(ServerPlayer player, ItemStack gun) {
        AttachmentPropertyManager.postChangeEvent(player, gun);
        return AttachmentPropertyManager.getCacheProperty(player);
    }

    /** The stack's tooltip as the client builds it, one string a line. */
    public static List<String> tooltip(ItemStack stack) {
        return Guns.tooltip(stack).stream().map(Component::getString).toList();
    }

    /** Whether the player was shown a message whose text contains the given words. */
    public static boolean told(ServerPlayer player, String words) {
        return player.messages.stream().map(Component::getString).anyMatch(text -> text.contains(words));
    }

    /** The text and item names the client's open screen draws (wrapped lines joined by spaces), the mouse in the corner. */
    public static String screenText() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.m_91087_().f_91080_.m_88315_(graphics, 0, 0, 0F);
        return graphics.ops.stream().filter(op -> op.kind().matches("text|item")).map(GuiGraphics.Op::text)
                .collect(Collectors.joining(" "));
    }
}
