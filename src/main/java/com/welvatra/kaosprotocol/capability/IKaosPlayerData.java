/*
 * Per-player record of unlocked gun ids, a starter-loadout flag, an arrival job count and an
 * arrival back-pay flag, with NBT conversion so the values can be saved and copied between player
 * entities.
 */
package com.welvatra.kaosprotocol.capability;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface IKaosPlayerData {
    boolean isGunUnlocked(ResourceLocation gunId);

    void unlockGun(ResourceLocation gunId);

    Set<ResourceLocation> getUnlockedGunIds();

    boolean hasReceivedStarterLoadout();

    void setStarterLoadoutGranted(boolean granted);

    int getArrivalJobs();

    void setArrivalJobs(int arrivalJobs);

    boolean hasArrivalBackPay();

    void setArrivalBackPay(boolean paid);

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag nbt);
}
