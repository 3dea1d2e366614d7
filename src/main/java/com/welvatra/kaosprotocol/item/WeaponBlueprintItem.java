/*
 * Lets a player learn a gun from a blueprint stack that stores the target gun id as a string in
 * its tag. On the server, using it reads that id and refuses loot-only or already unlocked guns
 * with a status message. Otherwise it unlocks the gun in the player's capability data, syncs
 * unlocks to the client and consumes one blueprint.
 */
package com.welvatra.kaosprotocol.item;

import com.welvatra.kaosprotocol.capability.IKaosPlayerData;
import com.welvatra.kaosprotocol.capability.KaosPlayerData;
import com.welvatra.kaosprotocol.gun.GunProgressionRegistry;
import com.welvatra.kaosprotocol.network.ModNetworking;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class WeaponBlueprintItem extends Item {

    /**
     * Tag key shared by setGunId and getGunId; blueprints without it do nothing when used.
     */
    public static final String TAG_GUN_ID = "GunId";

    public WeaponBlueprintItem(Properties properties) {
        super(properties);
    }

    public static void setGunId(ItemStack stack, ResourceLocation gunId) {
        stack.m_41784_().m_128359_(TAG_GUN_ID, gunId.toString());
    }

    @Nullable
    public static ResourceLocation getGunId(ItemStack stack) {
        // Null means no tag or no key; a malformed stored string can also yield null from the
        // parse below.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(TAG_GUN_ID)) {
            return null;
        }
        return ResourceLocation.m_135820_(stack.m_41783_().m_128461_(TAG_GUN_ID));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            ResourceLocation gunId = getGunId(stack);
            if (gunId == null) {
                return InteractionResultHolder.m_19100_(stack);
            }
            // Loot-only guns are rejected before the unlock check, so such a blueprint is never
            // consumed.
            if (GunProgressionRegistry.isLootOnly(gunId)) {
                serverPlayer.m_5661_(
                        Component.m_237115_("message.fok_kaos_protocol.blueprint_loot_only"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            IKaosPlayerData data = KaosPlayerData.get(serverPlayer);
            if (data.isGunUnlocked(gunId)) {
                serverPlayer.m_5661_(
                        Component.m_237110_("message.fok_kaos_protocol.blueprint_already_known", gunId.toString()), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            // The unlock comes before the sync so the packet carries the new gun, and the stack
            // shrinks only after both.
            data.unlockGun(gunId);
            ModNetworking.syncGunUnlocks(serverPlayer);
            stack.m_41774_(1);
            serverPlayer.m_5661_(
                    Component.m_237110_("message.fok_kaos_protocol.blueprint_learned", gunId.toString()), true);
        }
        // Returns success on the client and consume on the server; the early failures above only
        // happen server side.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ResourceLocation gunId = getGunId(stack);
        if (gunId != null) {
            tooltip.add(Component.m_237110_("item.fok_kaos_protocol.weapon_blueprint.gun", gunId.toString())
                    .m_130940_(ChatFormatting.GRAY));
        }
        tooltip.add(Component.m_237115_("item.fok_kaos_protocol.weapon_blueprint.hint")
                .m_130940_(ChatFormatting.DARK_AQUA));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Every blueprint shows the enchantment glint, whatever its tag.
        return true;
    }
}
