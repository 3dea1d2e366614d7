// Stand-in for Forge 47 (Minecraft 1.20.1): NetworkHooks, opens a menu on the server and its copy and screen on the client.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Unlike Forge, this stub sends no open-screen packet and posts no container-open event; it builds
 * the client menu and screen directly, and only for the local player.
 */
public class NetworkHooks {
    private static int nextContainerId;

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        if (player.f_36096_ != player.f_36095_) {
            player.m_6915_();
        }
        int id = nextContainerId = nextContainerId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (player == SimpleChannel.localPlayer && client != null) {
            AbstractContainerMenu clientMenu = menu.m_6772_().m_39985_(id, client.m_150109_());
            client.f_36096_ = clientMenu;
            Minecraft minecraft = Minecraft.m_91087_();
            minecraft.f_91080_ = MenuScreens.create(menu.m_6772_(), clientMenu, client.m_150109_(), provider.m_5446_());
            if (minecraft.f_91080_ != null) {
                minecraft.f_91080_.m_6575_(minecraft, minecraft.m_91268_().m_85445_(), minecraft.m_91268_().m_85446_());
            }
        }
        menu.m_38946_();
    }
}
