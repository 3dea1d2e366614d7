/*
 * Declares the mod's item registry and its entries, including block items for four mod blocks and,
 * through the static block, every gun-part item. register must attach the registry to the mod
 * event bus so the queued entries are created.
 */
package com.welvatra.kaosprotocol.item;

import com.welvatra.kaosprotocol.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "fok_kaos_protocol");

    public static final RegistryObject<Item> MOD_EMBLEM = ITEMS.register("mod_emblem",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> WEAPON_BLUEPRINT = ITEMS.register("weapon_blueprint",
            () -> new WeaponBlueprintItem(new Item.Properties().m_41487_(1)));

    /**
     * The durability given here is not what the kit reports, because CleaningKitItem overrides
     * getMaxDamage with a configured count.
     */
    public static final RegistryObject<Item> CLEANING_KIT = ITEMS.register("cleaning_kit",
            () -> new CleaningKitItem(new Item.Properties().m_41503_(8)));

    /**
     * The block is fetched inside the supplier, so it is only read once the item registry fires,
     * after blocks are registered.
     */
    public static final RegistryObject<Item> GUN_REPAIR_TABLE = ITEMS.register("gun_repair_table",
            () -> new BlockItem(ModBlocks.GUN_REPAIR_TABLE.get(), new Item.Properties()));

    public static final RegistryObject<Item> GUN_UPGRADE_BENCH = ITEMS.register("gun_upgrade_bench",
            () -> new BlockItem(ModBlocks.GUN_UPGRADE_BENCH.get(), new Item.Properties()));

    public static final RegistryObject<Item> FLIGHT_RECORDER = ITEMS.register("flight_recorder",
            () -> new BlockItem(ModBlocks.FLIGHT_RECORDER.get(), new Item.Properties()));

    public static final RegistryObject<Item> FIELD_RADIO = ITEMS.register("field_radio",
            () -> new BlockItem(ModBlocks.FIELD_RADIO.get(), new Item.Properties()));

    static {
        // Runs after the field initialisers above, so gun parts are queued after the named items.
        // Any first access to ModItems, including register, triggers it.
        GunPartItems.register(ITEMS);
    }

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
