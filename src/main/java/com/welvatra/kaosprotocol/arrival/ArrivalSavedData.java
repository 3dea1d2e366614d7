/*
 * Keeps one arrival record per world: whether generation happened, its centre and spawn positions,
 * the game time it happened, and whether it was skipped. The record is stored as named saved data
 * on the overworld and fetched through get. The three mutators change fields and then make the
 * same inherited call before returning.
 */
package com.welvatra.kaosprotocol.arrival;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The arrival ledger, persisted as overworld data so that arrival generation
 * is recorded once per world.
 */
public final class ArrivalSavedData extends SavedData {
    /**
     * get looks the data up under this name, so renaming it would stop existing saved data from
     * being found.
     */
    private static final String NAME = "fok_kaos_protocol_arrival";

    private boolean generated;
    private BlockPos centre = BlockPos.f_121853_;
    private BlockPos spawn = BlockPos.f_121853_;
    /**
     * -1 means no time is recorded.
     */
    private long generatedAt = -1L;
    /** Whether generation was skipped. */
    private boolean skipped;

    /**
     * Always uses the overworld, whichever dimension the caller is in, and passes load for saved
     * data and the constructor for a fresh record.
     */
    public static ArrivalSavedData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(
            ArrivalSavedData::load, ArrivalSavedData::new, NAME);
    }

    private static ArrivalSavedData load(CompoundTag tag) {
        ArrivalSavedData data = new ArrivalSavedData();
        data.generated = tag.m_128471_("Generated");
        data.centre = BlockPos.m_122022_(tag.m_128454_("Centre"));
        data.spawn = BlockPos.m_122022_(tag.m_128454_("Spawn"));
        // A tag without GeneratedAt yields -1, while the other keys are read without a presence
        // check.
        data.generatedAt = tag.m_128441_("GeneratedAt") ? tag.m_128454_("GeneratedAt") : -1L;
        data.skipped = tag.m_128471_("Skipped");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // These key names must match the ones load reads, or values will not survive a save and
        // reload.
        tag.m_128379_("Generated", generated);
        tag.m_128356_("Centre", centre.m_121878_());
        tag.m_128356_("Spawn", spawn.m_121878_());
        tag.m_128356_("GeneratedAt", generatedAt);
        tag.m_128379_("Skipped", skipped);
        return tag;
    }

    public boolean generated() {
        return generated;
    }

    public BlockPos centre() {
        return centre;
    }

    public BlockPos spawn() {
        return spawn;
    }

    /** The game time of generation, or -1 if nothing was generated. */
    public long generatedAt() {
        // Returns -1 until markGenerated runs, even if restartSafeNight has already stored a time.
        return generated ? generatedAt : -1L;
    }

    public boolean skipped() {
        return skipped;
    }

    public void markGenerated(BlockPos centre, BlockPos spawn, long gameTime) {
        this.generated = true;
        this.centre = centre.m_7949_();
        this.spawn = spawn.m_7949_();
        this.generatedAt = gameTime;
        m_77762_();
    }

    public void markSkipped() {
        // Leaves generated unchanged, so both flags can be true at once.
        this.skipped = true;
        m_77762_();
    }

    /**
     * Resets the recorded generation time to {@code gameTime}.
     */
    public void restartSafeNight(long gameTime) {
        // Leaves the generated flag untouched, so the new time is visible through generatedAt()
        // only once generation has been marked.
        this.generatedAt = gameTime;
        m_77762_();
    }
}
