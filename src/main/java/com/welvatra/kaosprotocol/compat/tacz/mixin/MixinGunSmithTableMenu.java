/*
 * Stops a gun smith table craft on the server when its recipe yields a gun the player has not
 * unlocked. The recipe id is looked up in the level's recipe manager. Only a GunSmithTableRecipe
 * whose result is a modern kinetic gun with a known gun id is checked. Guns for which
 * GunProgressionRegistry.isAlwaysCraftable holds pass, and for the rest
 * GunCraftUnlockService.canCraft decides.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.GunCraftUnlockService;
import com.welvatra.kaosprotocol.gun.GunProgressionRegistry;
import com.welvatra.kaosprotocol.gun.TaczGunHelper;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks crafting of unlock-gated gun recipes until the player has earned access.
 * Runs at the head of {@code doCraft}, before anything is crafted.
 */
@Mixin(value = GunSmithTableMenu.class, remap = false)
public abstract class MixinGunSmithTableMenu {

    @Inject(method = "doCraft", at = @At("HEAD"), cancellable = true, remap = false)
    private void fokGateGunCraft(ResourceLocation recipeId, Player player, CallbackInfo ci) {
        // Calls on a level with f_46443_ set, and players that are not ServerPlayer, are never
        // gated, since canCraft and the denial message work on a ServerPlayer.
        if (player.m_9236_().f_46443_ || !(player instanceof ServerPlayer serverPlayer)) return;
        Optional<? extends Recipe<?>> recipeOpt = player.m_9236_().m_7465_().m_44043_(recipeId);
        if (recipeOpt.isEmpty() || !(recipeOpt.get() instanceof GunSmithTableRecipe recipe)) {
            return;
        }
        ItemStack output = recipe.getResult().getResult();
        if (!TaczGunHelper.isModernKineticGun(output)) return;
        ResourceLocation gunId = TaczGunHelper.getGunId(output);
        if (gunId == null) return;
        if (GunProgressionRegistry.isAlwaysCraftable(gunId)) return;
        if (!GunCraftUnlockService.canCraft(serverPlayer, gunId)) {
            // The text from craftDeniedMessage goes to the player through m_5661_ with true;
            // cancelling at HEAD then means none of doCraft runs.
            serverPlayer.m_5661_(GunCraftUnlockService.craftDeniedMessage(gunId), true);
            ci.cancel();
        }
    }
}
