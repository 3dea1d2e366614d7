/*
 * Registers the gun repair table and gun upgrade menu types in the fok_kaos_protocol namespace.
 * Each type is built from its menu class's constructor reference. The deferred register is handed
 * to the mod event bus in register.
 */
package com.welvatra.kaosprotocol.registry;

import com.welvatra.kaosprotocol.gun.quality.GunUpgradeMenu;
import com.welvatra.kaosprotocol.gun.repair.GunRepairTableMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "fok_kaos_protocol");

    /**
     * The constructor reference is the factory used to rebuild the menu on the client when the
     * server opens it. Both types pass the same FeatureFlags value.
     */
    public static final RegistryObject<MenuType<GunRepairTableMenu>> GUN_REPAIR_TABLE =
            MENUS.register("gun_repair_table",
                    () -> new MenuType<>(GunRepairTableMenu::new, FeatureFlags.f_244332_));

    public static final RegistryObject<MenuType<GunUpgradeMenu>> GUN_UPGRADE =
            MENUS.register("gun_upgrade",
                    () -> new MenuType<>(GunUpgradeMenu::new, FeatureFlags.f_244332_));

    private ModMenus() {}

    /**
     * Call once with the mod event bus before registration events fire.
     */
    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
