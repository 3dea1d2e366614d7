package com.welvatra.kaosprotocol;

import com.welvatra.kaosprotocol.arrival.ArrivalBridges;
import com.welvatra.kaosprotocol.block.ModBlockEntities;
import com.welvatra.kaosprotocol.block.ModBlocks;
import com.welvatra.kaosprotocol.command.FokKaosCommands;
import com.welvatra.kaosprotocol.compat.TaczAmbushCompat;
import com.welvatra.kaosprotocol.compat.TaczGunfireNoiseCompat;
import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.config.RealismModeWatcher;
import com.welvatra.kaosprotocol.gun.durability.AnimationMergeService;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityBootstrap;
import com.welvatra.kaosprotocol.item.CleaningKitItem;
import com.welvatra.kaosprotocol.item.ModItems;
import com.welvatra.kaosprotocol.network.ModNetworking;
import com.welvatra.kaosprotocol.registry.ModCreativeTabs;
import com.welvatra.kaosprotocol.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Federation of Kaos — Kaos Protocol
 *
 * Mod entry point: registers config, registries and setup work.
 */
@Mod(FokKaosProtocol.MOD_ID)
public class FokKaosProtocol {

    public static final String MOD_ID = "fok_kaos_protocol";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Forge constructs this once at mod load and hands in the loading context. Everything below
     * only attaches to buses, so nothing here can touch the world or other mods yet.
     */
    public FokKaosProtocol(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // FML lifecycle events (mod bus)
        modEventBus.addListener(this::commonSetup);

        // Gun durability subsystem: Forge-bus event registration.
        GunDurabilityBootstrap.initForgeBus();

        // Server config.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, KaosConfig.SPEC);

        // Both watchers listen on the mod bus because config load and reload events are fired
        // there, not on the Forge bus.
        modEventBus.addListener(RealismModeWatcher::onConfigLoad);  // first load -> seed the mode
        modEventBus.addListener(RealismModeWatcher::onConfigReload); // edit-on-change -> re-apply

        // These take the mod bus during construction, because registry events fire only after
        // every mod has been constructed. Attaching later would miss them.
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        CleaningKitItem.register();
        ModCreativeTabs.register(modEventBus);

        // Lifecycle events (Forge bus)
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Federation Of Kaos: Kaos Protocol loaded");
    }

    /**
     * Common setup may run in parallel with other mods, so each step is queued with enqueueWork.
     * Queued work runs afterwards on the main thread, in the order it was queued.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Networking: gun-progression channel, then the gun-durability sync.
        event.enqueueWork(ModNetworking::register);
        // Queued after ModNetworking::register, so the progression channel exists before the
        // durability sync is added.
        event.enqueueWork(GunDurabilityBootstrap::initNetworking);

        // TACZ compat bridges.
        event.enqueueWork(TaczGunfireNoiseCompat::register);
        event.enqueueWork(TaczAmbushCompat::register);

        // Arrival Protocol — advertise Kaos Protocol's payouts to Kaos Credits.
        event.enqueueWork(ArrivalBridges::registerPayoutSources);

        // Merge the bundled gun animations.
        event.enqueueWork(AnimationMergeService::mergeBundledAnimations);

        LOGGER.info("Kaos Protocol common setup — gun progression and durability active");
    }

    /**
     * This is reached only because the constructor registers this instance on the Forge bus, which
     * is why it can be an instance method.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Kaos Protocol server starting");
    }

    /**
     * Every datapack load, the one at each server start included, builds a fresh command set, so
     * the commands are registered on each one and survive a reload.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        FokKaosCommands.register(event.getDispatcher());
    }
}
