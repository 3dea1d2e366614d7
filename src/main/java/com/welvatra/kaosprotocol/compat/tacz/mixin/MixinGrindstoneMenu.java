/*
 * Intercepts the grindstone's result computation on the server. It finds the menu's player through
 * the inventory behind slot 3, passes the stacks of input slots 0 and 1 to
 * GrindstoneSalvageService.evaluate, and for any outcome other than NOT_APPLICABLE writes the
 * returned blueprint into slot 2 and skips the vanilla result logic.
 */
package com.welvatra.kaosprotocol.compat.tacz.mixin;

import com.welvatra.kaosprotocol.gun.GrindstoneSalvageService;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the gun-salvage evaluation at HEAD of {@code createResult} on the server and, when salvage
 * applies, puts its blueprint into the result slot and cancels vanilla.
 */
@Mixin(GrindstoneMenu.class)
public abstract class MixinGrindstoneMenu {
    /** Index of a player-inventory slot in the grindstone menu. */
    private static final int PLAYER_INV_SLOT_INDEX = 3;

    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
    private void fokTryGunSalvage(CallbackInfo ci) {
        GrindstoneMenu menu = (GrindstoneMenu) (Object) this;
        Player player = resolveMenuPlayer(menu);
        // Menus whose level has f_46443_ set, and menus whose player cannot be found, keep vanilla
        // behaviour.
        if (player == null || player.m_9236_().f_46443_) {
            return;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        ItemStack left = menu.m_38853_(0).m_7993_();
        ItemStack right = menu.m_38853_(1).m_7993_();
        GrindstoneSalvageService.Result salvage = GrindstoneSalvageService.evaluate(left, right, serverPlayer);

        if (salvage.outcome() == GrindstoneSalvageService.Outcome.NOT_APPLICABLE) {
            return;
        }

        // Every outcome except NOT_APPLICABLE, not only SUCCESS, writes salvage.blueprint() to the
        // result slot and cancels vanilla.
        menu.m_38853_(2).m_5852_(salvage.blueprint());
        ci.cancel();
    }

    private static Player resolveMenuPlayer(GrindstoneMenu menu) {
        // Slot 3 follows the three grindstone slots used above (0 and 1 as inputs, 2 as result);
        // if its container is not an Inventory, no player is found and salvage is skipped.
        Slot slot = menu.m_38853_(PLAYER_INV_SLOT_INDEX);
        if (slot.f_40218_ instanceof Inventory inv) {
            return inv.f_35978_;
        }
        return null;
    }
}
