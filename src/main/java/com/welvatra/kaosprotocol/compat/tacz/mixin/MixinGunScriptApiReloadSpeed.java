/*
 * Adjusts the reload time that TaCZ's ModernKineticGunScriptAPI reports by dividing it by
 * GunQualityStats.reloadTimeFor, applied to the API's shadowed itemStack.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.quality.GunQualityStats;
import com.tacz.guns.item.ModernKineticGunScriptAPI;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Scales TaCZ script {@code getReloadTime()} by the gun's quality reload factor. */
@Mixin(value = ModernKineticGunScriptAPI.class, remap = false)
public abstract class MixinGunScriptApiReloadSpeed {
    @Shadow
    private ItemStack itemStack;

    @Inject(method = "getReloadTime", at = @At("RETURN"), cancellable = true)
    private void fokQualityReloadSpeed(CallbackInfoReturnable<Long> cir) {
        long ms = cir.getReturnValueJ();
        if (ms <= 0L || itemStack == null) {
            return;
        }
        float mult = GunQualityStats.reloadTimeFor(itemStack);
        if (mult == 1.0F) {
            return;
        }
        // Dividing means a factor above 1 shortens the reload: 2000 ms with a factor of 1.25 gives
        // 1600 ms, and the cast to long truncates any fraction.
        cir.setReturnValue((long) (ms / mult));
    }
}
