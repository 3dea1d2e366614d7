package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.durability.AnimationMergeService;
import com.tacz.guns.config.PreLoadConfig;
import com.tacz.guns.resource.GunPackLoader;

import net.minecraft.server.packs.repository.Pack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Merges the bundled animations after {@code GunPackLoader.discoverExtensions} returns, unless
 * TaCZ's {@code override} pre-load config is enabled.
 */
@Mixin(value = GunPackLoader.class, remap = false)
public class MixinGunPackLoaderDurability {

    @Inject(method = "discoverExtensions", at = @At("RETURN"), remap = false)
    private void fokMergeAnimations(CallbackInfoReturnable<Pack> cir) {
        // Skip when TaCZ's override config is on.
        if (PreLoadConfig.override.get()) {
            return;
        }
        // Runs every time discoverExtensions returns, so the merge repeats on each discovery pass
        // rather than once.
        AnimationMergeService.mergeBundledAnimations();
    }
}
