package com.welvatra.kaosprotocol.capability;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player by ModCapabilities: holds the player's one KaosPlayerDataImpl and
 * saves it with the player through its NBT.
 */
public final class KaosPlayerDataProvider implements ICapabilitySerializable<CompoundTag> {
    private final KaosPlayerDataImpl data = new KaosPlayerDataImpl();
    private final LazyOptional<IKaosPlayerData> lazy = LazyOptional.of(() -> data);

    /**
     * Only KAOS_PLAYER_DATA is answered, from any side; every other capability is empty.
     */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return ModCapabilities.KAOS_PLAYER_DATA.orEmpty(cap, lazy);
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        data.deserializeNBT(nbt);
    }
}
