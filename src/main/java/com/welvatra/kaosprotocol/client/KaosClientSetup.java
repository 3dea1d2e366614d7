package com.welvatra.kaosprotocol.client;

import com.welvatra.kaosprotocol.block.ModBlockEntities;
import com.welvatra.kaosprotocol.item.GunPartItem;
import com.welvatra.kaosprotocol.item.GunPartItems;
import com.welvatra.kaosprotocol.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side wiring (mod event bus): menu-screen registrations, the
 * story block entity renderer and the part-item color handlers.
 */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class KaosClientSetup {

    private KaosClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Setup events can run off the main thread; enqueueWork defers the screen registration to
        // it.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.GUN_REPAIR_TABLE.get(), GunRepairTableScreen::new);
            MenuScreens.m_96206_(ModMenus.GUN_UPGRADE.get(), GunUpgradeScreen::new);
        });
    }

    /**
     * Story blocks get a {@link StoryMarkerRenderer marker} floating
     * above them.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.STORY.get(), StoryMarkerRenderer::new);
    }

    /**
     * Part items tint themselves with their quality color on tint index 1;
     * everything else stays white.
     */
    @SubscribeEvent
    public static void onItemColors(RegisterColorHandlersEvent.Item event) {
        // One handler per part item; the instanceof check keeps any other stack white, and only
        // tint layer 1 takes the quality color.
        GunPartItems.all().forEach(holder -> event.register(
                (stack, tintIndex) -> tintIndex == 1 && stack.m_41720_() instanceof GunPartItem part
                        ? part.quality().tint()
                        : 0xFFFFFFFF,
                holder.get()));
    }
}
