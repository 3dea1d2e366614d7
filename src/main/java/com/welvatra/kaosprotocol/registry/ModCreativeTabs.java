/*
 * Declares the mod's one creative tab through a deferred register and fills it with items. The
 * builder lambda only runs once the register is attached to the mod event bus through register.
 * The contents lambda calls get() on each RegistryObject when the tab is populated, so every item
 * it names must be registered by then. Fixed tools are added first, then every entry from
 * GunPartItems.obtainable() in that collection's order.
 */
package com.welvatra.kaosprotocol.registry;

import com.welvatra.kaosprotocol.item.GunPartItems;
import com.welvatra.kaosprotocol.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Main creative tab.
 */
public final class ModCreativeTabs {
    /**
     * Entries are namespaced under fok_kaos_protocol, so this tab's id becomes
     * fok_kaos_protocol:main.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "fok_kaos_protocol");

    public static final RegistryObject<CreativeModeTab> MAIN = CREATIVE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.fok_kaos_protocol"))
                    .m_257737_(() -> new ItemStack(ModItems.MOD_EMBLEM.get()))
                    .m_257501_((params, output) -> {
                        // Crafting & progression tools
                        output.m_246326_(ModItems.WEAPON_BLUEPRINT.get());
                        output.m_246326_(ModItems.CLEANING_KIT.get());
                        output.m_246326_(ModItems.GUN_REPAIR_TABLE.get());
                        output.m_246326_(ModItems.GUN_UPGRADE_BENCH.get());
                        output.m_246326_(ModItems.FLIGHT_RECORDER.get());
                        output.m_246326_(ModItems.FIELD_RADIO.get());
                        // Every obtainable gun part
                        GunPartItems.obtainable().forEach(part -> output.m_246326_(part.get()));
                    })
                    .m_257652_());

    private ModCreativeTabs() {}

    /**
     * Call once during mod setup with the mod event bus; without it the tab never appears.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_TABS.register(modEventBus);
    }
}
