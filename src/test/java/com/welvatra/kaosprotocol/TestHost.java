package com.welvatra.kaosprotocol;

import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

/** Boots the stand-in host with the mod once per test JVM and starts one new world. */
public final class TestHost {
    private TestHost() {
    }

    public static synchronized void start() throws Exception {
        if (Host.server == null) {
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
