package com.welvatra.kaosprotocol.event;

import com.welvatra.kaosprotocol.gun.TaczGunHelper;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityLookup;
import com.tacz.guns.item.AttachmentItem;

import net.minecraft.world.item.Items;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Locks modern kinetic guns out of the vanilla anvil, and restricts anvil combines
 * of attachments that carry durability modifiers.
 */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GunRepairBlockHandler {

    private GunRepairBlockHandler() {}

    /**
     * HIGHEST priority so the cancel lands before lower-priority listeners work on the pair.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        // A modern kinetic gun in either slot: never allowed on an anvil.
        if (TaczGunHelper.isModernKineticGun(event.getLeft())
                || TaczGunHelper.isModernKineticGun(event.getRight())) {
            // Cancelling leaves the anvil with no output; the gun check runs before the attachment
            // check.
            event.setCanceled(true);
            return;
        }
        // An attachment with durability modifiers may only be combined with the one permitted item.
        if (event.getLeft().m_41720_() instanceof AttachmentItem
                && GunDurabilityLookup.getModifiers(event.getLeft()) != null
                && !event.getRight().m_150930_(Items.f_42690_)) {
            // Only the left slot is checked for an attachment, so an attachment placed on the
            // right is not restricted here.
            event.setCanceled(true);
        }
    }
}
