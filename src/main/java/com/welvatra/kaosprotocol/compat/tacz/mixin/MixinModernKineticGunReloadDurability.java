/*
 * Hooks the gun item's reload start and finish to apply jam and magazine durability rules. At the
 * head of startReload, a server-side player whose jam JamState.clearIfStandard does not clear gets
 * the reload cancelled with a false result. Otherwise any player shooter has a broken magazine
 * ejected before the original reload runs. At the end of defaultReloadFinishing, a successful
 * reload by a player wears the magazine.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.durability.GunDurabilityReloadHelper;
import com.welvatra.kaosprotocol.gun.durability.JamState;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.item.ModernKineticGunScriptAPI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.tacz.guns.item.ModernKineticGunItem", remap = false)
public abstract class MixinModernKineticGunReloadDurability {
    @Inject(method = "startReload", at = @At("HEAD"), cancellable = true, remap = false)
    private void fokStartReload(
            ShooterDataHolder dataHolder,
            ItemStack gunStack,
            LivingEntity shooter,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Setting the return value cancels startReload before its body runs, so the gun neither
        // reloads nor reaches the ejection step.
        if (shooter instanceof ServerPlayer serverShooter && !JamState.clearIfStandard(gunStack, serverShooter)) {
            cir.setReturnValue(false);
            return;
        }
        // This runs for any Player, not only server-side ones, once the jam check has passed or
        // been skipped.
        if (shooter instanceof Player playerShooter) {
            GunDurabilityReloadHelper.ejectBrokenMagBeforeReload(playerShooter, gunStack);
        }
    }

    @Inject(method = "defaultReloadFinishing", at = @At("TAIL"), remap = false)
    private void fokFinishReload(
            ModernKineticGunScriptAPI scriptApi,
            boolean reloadSuccess,
            CallbackInfo ci
    ) {
        // A failed reload leaves the magazine unworn.
        if (!reloadSuccess) {
            return;
        }
        // Only player shooters, taken from the script API, get magazine wear.
        LivingEntity entity = scriptApi.getShooter();
        if (entity instanceof Player playerShooter) {
            GunDurabilityReloadHelper.wearMagAfterReload(playerShooter, scriptApi.getItemStack());
        }
    }
}
