/*
 * Widens what the grindstone slot class GrindstoneMenu$2 accepts: a stack that TaczGunHelper
 * reports as a modern kinetic gun or a gem is always allowed, and any other stack falls through to
 * the slot's own mayPlace test.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.TaczGunHelper;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.inventory.GrindstoneMenu$2")
public abstract class MixinGrindstoneMenuSlot0 {
    @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
    private void fokAllowGunOrGem(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (TaczGunHelper.isModernKineticGun(stack) || TaczGunHelper.isGemStack(stack)) {
            cir.setReturnValue(true);
        }
    }
}
