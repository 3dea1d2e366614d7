// Stand-in for Minecraft 1.20.1: ServerLevel, the server's overworld with its spawn point and saved data.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private BlockPos spawn = new BlockPos(0, -60, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() {
        return spawn;
    }

    /** setDefaultSpawnPos */
    public void m_8733_(BlockPos pos, float angle) {
        // The angle is ignored here, while vanilla stores it with the spawn position.
        spawn = pos.m_7949_();
    }

    public void m_8615_(long time) {
        dayTime = time;
    }

    /** One server tick of the clock. */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }
}
