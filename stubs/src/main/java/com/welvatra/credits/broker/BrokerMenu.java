// Stand-in for the credits sibling mod: BrokerMenu, a broker's shop screen showing one catalog.
package com.welvatra.credits.broker;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class BrokerMenu extends AbstractContainerMenu {
    private final ResourceLocation catalogId;

    public BrokerMenu(int containerId, ResourceLocation catalogId) {
        // Passing a null menu type means vanilla's getType() throws for this menu.
        super(null, containerId);
        this.catalogId = catalogId;
    }

    public ResourceLocation getCatalogId() {
        return catalogId;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
