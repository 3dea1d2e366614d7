// Stand-in host (Forge's mod loader and Minecraft's integrated server): loads the mod, runs one single-player world.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import com.tacz.guns.client.input.InspectKey;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.GunPackLoader;

public final class Host {
    public static final Logger LOGGER = LoggerFactory.getLogger("Host");
    /** The mods always present: the game, the loader and the gun mod this mod needs. */
    private static final List<String> BASE_MODS = List.of("minecraft", "forge", "tacz");

    /** One world's saved state, kept across a stop and a later start of the same world. */
    public static final class World {
        /**
         * Saved data and player data live only in these in-memory maps, whereas Minecraft writes
         * them to files in the world's folder, so nothing here outlives the process.
         */
        public final Map<String, CompoundTag> data = new HashMap<>();
        public final Map<UUID, CompoundTag> players = new HashMap<>();
        public long gameTime;
        public BlockPos spawn;
    }

    public static IEventBus modBus;
    public static Object mod;
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static RegisterColorHandlersEvent.Item itemColors;
    public static RegisterItemDecorationsEvent decorations;
    public static MinecraftServer server;
    public static World world;
    public static final List<String> console = new ArrayList<>();

    private Host() {
    }

    /**
     * Loads the mod the way Forge does: construct, attach subscribers, registry events, config, common
     * then client setup. Extra sibling mods to mark loaded come from the system property standin.mods.
     */
    public static synchronized void boot() throws IOException, ClassNotFoundException {
        if (mod != null) {
            return;
        }
        FMLPaths.GAMEDIR.set(Path.of(System.getProperty("standin.gamedir", "run")).toAbsolutePath());
        for (String id : BASE_MODS) {
            ModList.get().setLoaded(id, true);
        }
        for (String id : System.getProperty("standin.mods", "").split(",")) {
            if (!id.isBlank()) {
                ModList.get().setLoaded(id.trim(), true);
            }
        }
        // Vanilla's bootstrap: the vanilla blocks and items, then the gun mod's items.
        Blocks.f_50016_.m_49966_();
        Items.f_41852_.m_5456_();
        ForgeRegistries.ITEMS.register(ModernKineticGunItem.ID, ModernKineticGunItem.INSTANCE);
        ForgeRegistries.ITEMS.register(AttachmentItem.ID, AttachmentItem.INSTANCE);
        Siblings.register();

        Scan scan = scanMod();
        ModList.get().setLoaded(scan.modId, true);
        Language.load(scan.modId);
        modBus = new EventBus();
        ModLoadingContext.get().setActiveModId(scan.modId);
        try {
            mod = Class.forName(scan.modClass).getConstructor(FMLJavaModLoadingContext.class)
                    .newInstance(new FMLJavaModLoadingContext(modBus));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + scan.modClass, e);
        }
        for (Map.Entry<String, Boolean> subscriber : scan.subscribers.entrySet()) {
            Class<?> type = load(subscriber.getKey());
            SUBSCRIBERS.add(type);
            (subscriber.getValue() ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
        }
        for (ModConfig config : ModLoadingContext.get().configs()) {
            // Server configs are loaded once here, at boot, from the game folder's serverconfig;
            // Forge loads them per world, from that world's serverconfig folder, when the server
            // starts.
            config.load(FMLPaths.GAMEDIR.get().resolve(config.getType() == ModConfig.Type.SERVER ? "serverconfig" : "config"));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        KeyMapping.ALL.putIfAbsent("key.tacz.inspect.desc", InspectKey.INSPECT_KEY); // TaCZ registers its key mappings
        modBus.post(client);
        client.runEnqueuedWork();
        modBus.post(renderers = new EntityRenderersEvent.RegisterRenderers());
        modBus.post(itemColors = new RegisterColorHandlersEvent.Item());
        modBus.post(decorations = new RegisterItemDecorationsEvent());
        MixinAgent.applyAll();
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private record Scan(String modId, String modClass, Map<String, Boolean> subscribers) {
    }

    /** Reads the mod's classes (the class path entry holding META-INF/mods.toml) for @Mod and @Mod.EventBusSubscriber. */
    private static Scan scanMod() throws IOException {
        String[] mod = new String[2];
        Map<String, Boolean> subscribers = new java.util.LinkedHashMap<>();
        ClasspathResources.forEachRoot("META-INF/mods.toml", meta -> {
            Path root = meta.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                        private String name;

                        @Override
                        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                            this.name = name.replace('/', '.');
                        }

                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod;")) {
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visit(String key, Object value) {
                                        mod[0] = (String) value;
                                        mod[1] = name;
                                    }
                                };
                            }
                            // Only the bus attribute is read; the annotation's value (its sides)
                            // and modid are ignored, so a subscriber that Forge would skip on a
                            // client, such as one limited to the dedicated server, is registered
                            // here as well.
                            if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                                subscribers.put(name, false);
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visitEnum(String key, String enumDescriptor, String value) {
                                        if (key.equals("bus")) {
                                            subscribers.put(name, value.equals("MOD"));
                                        }
                                    }
                                };
                            }
                            return null;
                        }
                    }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
        });
        if (mod[0] == null) {
            throw new IllegalStateException("No @Mod class found next to a META-INF/mods.toml on the class path");
        }
        return new Scan(mod[0], mod[1], subscribers);
    }

    /** Starts the integrated server on a world (a new one when null): reload listeners, starting, started. */
    public static MinecraftServer startServer(World saved) {
        world = saved != null ? saved : new World();
        server = new MinecraftServer(new ClasspathResources(), world.data);
        ServerLevel level = server.m_129783_();
        level.setGameTime(world.gameTime);
        if (world.spawn != null) {
            level.m_8733_(world.spawn, 0.0F);
        }
        ServerLifecycleHooks.setCurrentServer(server);
        reload();
        // Forge's ServerAboutToStartEvent, which a real start posts before ServerStartingEvent, is
        // not posted here.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /**
     * A datapack reload: the pack repository is scanned (TaCZ's pack finder discovers its gun pack extensions), the
     * recipes are reloaded, then every mod reload listener runs over the class path's data. As in vanilla, the load
     * builds a new command set (vanilla's /reload, then Forge's RegisterCommandsEvent for the mods) that replaces the old.
     */
    public static void reload() {
        GunPackLoader.INSTANCE.discoverExtensions();
        Commands commands = new Commands();
        commands.m_82094_().register(Commands.m_82127_("reload").requires(source -> source.m_6761_(2)).executes(context -> {
            context.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), true);
            reload();
            return 0;
        }));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        server.setCommands(commands);
        server.m_129894_().reload(server.m_177941_());
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        for (PreparableReloadListener listener : event.getListeners()) {
            // Forge follows a reload with OnDatapackSyncEvent for the players already online; this
            // reload posts none, and the /reload above runs it to the end inside the command,
            // while vanilla's reload completes on later ticks.
            listener.reload(server.m_177941_());
        }
    }

    /** Saves the world and stops the server; the world can be started again. */
    public static World stopServer() {
        for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
            leave(player);
        }
        server.m_129783_().m_8895_().m_78151_();
        world.gameTime = server.m_129783_().m_46467_();
        world.spawn = server.m_129783_().m_220360_();
        // Forge's ServerStoppingEvent, which a real stop posts before ServerStoppedEvent, is not
        // posted here.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ServerLifecycleHooks.setCurrentServer(null);
        server = null;
        return world;
    }

    /** A player joins at the world spawn: capabilities, saved data, datapack sync, login; the client follows them. */
    public static ServerPlayer join(String name) {
        ServerLevel level = server.m_129783_();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, level, profile);
        player.gatherCapabilities();
        CompoundTag saved = world.players.get(profile.getId());
        if (saved != null) {
            player.m_20258_(saved);
        }
        BlockPos spawn = level.m_220360_();
        player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        server.m_6846_().m_11314_().add(player);
        level.m_7967_(player);
        SimpleChannel.localPlayer = player;
        Minecraft client = Minecraft.m_91087_();
        client.f_91073_ = new ClientLevel(Level.f_46428_, server.m_129894_());
        client.f_91074_ = new LocalPlayer(client.f_91073_, profile);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
        return player;
    }

    /** The player leaves: logout event, then their data is saved for their next join. */
    public static void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        world.players.put(player.m_20148_(), player.m_20240_(new CompoundTag()));
        server.m_6846_().m_11314_().remove(player);
        player.m_9236_().removeEntity(player);
        if (SimpleChannel.localPlayer == player) {
            SimpleChannel.localPlayer = null;
            Minecraft.m_91087_().f_91074_ = null;
            Minecraft.m_91087_().f_91080_ = null;
        }
    }

    /**
     * Respawn: a new entity for the same player takes the old one's place and connection, gets its PlayerPersisted data
     * (Forge's restoreFrom), then the old one's capabilities are invalidated and the clone event is posted.
     */
    public static ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer fresh = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        fresh.gatherCapabilities();
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        players.set(players.indexOf(old), fresh);
        old.m_9236_().removeEntity(old);
        server.m_129783_().m_7967_(fresh);
        if (SimpleChannel.localPlayer == old) {
            SimpleChannel.localPlayer = fresh;
        }
        if (old.getPersistentData().m_128441_("PlayerPersisted")) {
            fresh.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        }
        old.invalidateCaps();
        // Forge follows the clone with PlayerRespawnEvent for the new player; this respawn ends
        // here without it.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old));
        return fresh;
    }

    /** One server tick (queued work, START, clock, players, END), then the client tick and its sync; each second, the config files' watch. */
    public static void tick() {
        // Forge's config watcher notices changed files on its own thread; here the check runs on
        // the tick thread, and only on ticks whose game time is a multiple of 20 (0, 20, 40 and so
        // on).
        if (server.m_129783_().m_46467_() % 20 == 0) {
            for (ModConfig config : ModLoadingContext.get().configs()) {
                if (config.reloadIfChanged()) {
                    modBus.post(new ModConfigEvent.Reloading(config));
                }
            }
        }
        server.runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        // No LevelTickEvent is posted around this, unlike Forge's server tick, which posts START
        // and END for each level.
        server.m_129783_().tickTime();
        for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        // The client's own player never ticks here, so no client-side PlayerTickEvent is posted,
        // unlike a real client, whose local player posts START and END on each tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        syncClient();
        Menus.tickScreen();
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** As vanilla's container sync: the client's inventory and open menu copy the server's after a tick. */
    static void syncClient() {
        ServerPlayer player = SimpleChannel.localPlayer;
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (player == null || client == null) {
            return;
        }
        Inventory from = player.m_150109_();
        Inventory to = client.m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) {
            to.m_6836_(i, from.m_8020_(i).m_41777_());
        }
        to.f_35977_ = from.f_35977_;
        AbstractContainerMenu serverMenu = player.f_36096_;
        AbstractContainerMenu clientMenu = client.f_36096_;
        if (serverMenu != player.f_36095_ && clientMenu.f_38840_ == serverMenu.f_38840_) {
            for (int i = 0; i < serverMenu.f_38839_.size(); i++) {
                clientMenu.f_38839_.get(i).m_5852_(serverMenu.f_38839_.get(i).m_7993_().m_41777_());
            }
            for (int d = 0; d < serverMenu.dataSlots().size(); d++) {
                for (int i = 0; i < serverMenu.dataSlots().get(d).m_6499_(); i++) {
                    clientMenu.dataSlots().get(d).m_8050_(i, serverMenu.dataSlots().get(d).m_6413_(i));
                }
            }
        }
    }

    /** Runs a console command line as an operator; the reply (or Brigadier's error) is logged and returned. */
    public static List<String> command(String line) {
        List<String> out = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(server, 4, reply -> out.add(reply.getString()));
        try {
            server.m_129892_().m_82094_().execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            out.add(e.getMessage());
        }
        out.forEach(LOGGER::info);
        console.addAll(out);
        return out;
    }

    /** The start: load the mod, a new flat world, one player, then console commands from standard input until stop. */
    public static void main(String[] args) throws Exception {
        boot();
        startServer(null);
        join(System.getProperty("standin.player", "Player"));
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line.trim();
                    if (command.equals("stop")) {
                        break;
                    }
                    if (!command.isEmpty()) {
                        server.execute(() -> command(command));
                    }
                }
            } catch (IOException e) {
                LOGGER.error("Console closed", e);
            }
            server.execute(() -> running = false);
        }, "Console");
        input.setDaemon(true);
        input.start();
        LOGGER.info("Ready: type /kaos arrival ... commands, or stop");
        while (running) {
            long next = System.nanoTime() + 50_000_000L;
            tick();
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
        stopServer();
        LOGGER.info("Stopped");
    }

    private static volatile boolean running = true;
}
