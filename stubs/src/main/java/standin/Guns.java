// Stand-in host (Minecraft's client and server with TaCZ): what a player does with guns and items: shoot, reload, inspect, draw, use, tooltips.
package standin;

import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gameplay.LocalPlayerInspect;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.item.ModernKineticGunScriptAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Guns {
    private Guns() {
    }

    private static LogicalSide side(LivingEntity entity) {
        return entity.m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER;
    }

    /**
     * One shot of the held gun on the shooter's side (the local player's on the client, the server player's on the
     * server), as TaCZ fires: GunShootEvent (cancel refuses the shot), a round used, then GunFireEvent (cancel stops
     * the bullet). True when the bullet left.
     */
    public static boolean shoot(LivingEntity shooter) {
        ItemStack stack = shooter.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        int ammo = gun == null ? 0 : gun.getCurrentAmmoCount(stack);
        if (ammo <= 0 || MinecraftForge.EVENT_BUS.post(new GunShootEvent(shooter, stack, side(shooter)))) {
            return false;
        }
        gun.setCurrentAmmoCount(stack, ammo - 1);
        return !MinecraftForge.EVENT_BUS.post(new GunFireEvent(shooter, stack, side(shooter)));
    }

    /**
     * A reload of the held gun on the shooter's side: TaCZ's startReload, then the host ticks until the script API's
     * time since the start reaches the gun pack's reload time, then TaCZ's finishing step.
     */
    public static boolean reload(LivingEntity shooter) {
        ItemStack stack = shooter.m_21205_();
        ShooterDataHolder holder = new ShooterDataHolder();
        if (!(stack.m_41720_() instanceof ModernKineticGunItem gun) || !gun.startReload(holder, stack, shooter)) {
            return false;
        }
        ModernKineticGunScriptAPI api = new ModernKineticGunScriptAPI(shooter, holder, stack);
        long reloadTime = gun.reloadTime(stack);
        while (api.getReloadTime() < reloadTime) {
            Host.tick();
        }
        gun.defaultReloadFinishing(api, true);
        return true;
    }

    /** The inspect key pressed on the client. */
    public static void inspect() {
        new LocalPlayerInspect(Minecraft.m_91087_().f_91074_).inspect();
    }

    /** Selecting a hotbar slot (on the client too when it is the local player's); a new slot changes the main hand. */
    public static void select(ServerPlayer player, int slot) {
        if (SimpleChannel.localPlayer == player) {
            Minecraft.m_91087_().f_91074_.m_150109_().f_35977_ = slot;
        }
        if (player.m_150109_().f_35977_ != slot) {
            player.m_150109_().f_35977_ = slot;
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, EquipmentSlot.MAINHAND));
        }
    }

    /** A right click with the item in the hand: the item's use (a use over time then runs in the player's ticks). */
    public static InteractionResultHolder<ItemStack> use(ServerPlayer player, InteractionHand hand) {
        return player.m_21120_(hand).m_41720_().m_7203_(player.m_9236_(), player, hand);
    }

    /** The client's tooltip of a stack: its name, the item's own lines, then what ItemTooltipEvent listeners add. */
    public static List<Component> tooltip(ItemStack stack) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
        stack.m_41720_().m_7373_(stack, player == null ? null : player.m_9236_(), lines, TooltipFlag.f_256752_);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, player, lines));
        return lines;
    }
}
