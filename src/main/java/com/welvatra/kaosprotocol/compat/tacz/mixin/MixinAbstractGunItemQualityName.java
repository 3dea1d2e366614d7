/*
 * Rewrites the display name of every TaCZ AbstractGunItem stack by passing the name the original
 * getName produced through GunQualityNames.withPrefix.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.quality.GunQualityNames;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Pack gun-quality display-name prefix (applies to all TaCZ engine guns). */
@Mixin(AbstractGunItem.class)
public abstract class MixinAbstractGunItemQualityName {
    /**
     * Injected at RETURN so the original name is already computed; cancellable is required for
     * setReturnValue to replace it.
     */
    @Inject(method = "getName", at = @At("RETURN"), cancellable = true)
    private void fokQualityPrefix(ItemStack stack, CallbackInfoReturnable<Component> cir) {
        cir.setReturnValue(GunQualityNames.withPrefix(stack, cir.getReturnValue()));
    }
}
