package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.GrindstoneSalvageService;
import com.welvatra.kaosprotocol.gun.quality.GunUpgrade;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gives back the salvage parts of both input slots when the blueprint is taken. */
@Mixin(targets = "net.minecraft.world.inventory.GrindstoneMenu$4")
public abstract class MixinGrindstoneResultSlot {
    /**
     * No cancel: parts are added, then vanilla onTake still runs. HEAD means both input stacks are
     * read before it.
     */
    @Inject(method = "onTake", at = @At("HEAD"))
    private void fokReturnGunParts(Player player, ItemStack taken, CallbackInfo ci) {
        // Parts come back only for a ServerPlayer, and only when the two inputs make a salvage: a
        // shift-click hands over the taken stack already emptied, so it cannot tell.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!(player.f_36096_ instanceof GrindstoneMenu menu)) return;
        if (GrindstoneSalvageService.evaluate(menu.m_38853_(0).m_7993_(), menu.m_38853_(1).m_7993_(), serverPlayer)
                .outcome() != GrindstoneSalvageService.Outcome.SUCCESS) return;
        for (int slot = 0; slot < 2; slot++) {
            for (ItemStack part : GunUpgrade.salvageReturns(menu.m_38853_(slot).m_7993_())) {
                player.m_150109_().m_150079_(part);
            }
        }
    }
}
