// Stand-in for Minecraft 1.20.1: MinecraftServer, the integrated server: one overworld, its players, commands and data.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    public static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private Commands commands;
    private final RecipeManager recipes = new RecipeManager();
    private final ResourceManager resources;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** savedData: the world's data files by name (kept across a restart of the same world). */
    public MinecraftServer(ResourceManager resources, Map<String, CompoundTag> savedData) {
        this.resources = resources;
        this.overworld = new ServerLevel(this, Level.f_46428_, new DimensionDataStorage(savedData));
    }

    public MinecraftServer(ResourceManager resources) {
        this(resources, new HashMap<>());
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    /** A datapack load replaces the command set with the one it built, as vanilla's reloadable resources do. */
    public void setCommands(Commands commands) {
        this.commands = commands;
    }

    public RecipeManager m_129894_() {
        return recipes;
    }

    public ResourceManager m_177941_() {
        return resources;
    }

    public RegistryAccess m_206579_() {
        return RegistryAccess.INSTANCE;
    }

    /** Queues work for the server thread; it runs at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued work, as the start of a server tick does. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
