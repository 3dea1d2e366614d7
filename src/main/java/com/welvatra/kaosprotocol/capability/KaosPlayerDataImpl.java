/*
 * Holds one player's data in memory and converts it to and from a CompoundTag. serializeNBT writes
 * the gun set as a list of id strings plus three scalar entries, and deserializeNBT reads the same
 * keys back. The TAG_ constants tie the two methods together and are the stored names, so renaming
 * one breaks loading of data saved earlier. deserializeNBT overwrites every field, so calling it
 * on a filled instance discards what it held.
 */
package com.welvatra.kaosprotocol.capability;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;

public final class KaosPlayerDataImpl implements IKaosPlayerData {
    private static final String TAG_UNLOCKED_GUNS = "UnlockedGunIds";
    private static final String TAG_STARTER_LOADOUT = "StarterLoadoutGranted";
    private static final String TAG_ARRIVAL_JOBS = "ArrivalJobs";
    private static final String TAG_ARRIVAL_BACK_PAY = "ArrivalBackPay";

    /**
     * Set semantics make unlockGun idempotent: unlocking the same id twice stores it once.
     */
    private final Set<ResourceLocation> unlockedGunIds = new HashSet<>();
    private boolean starterLoadoutGranted;
    private int arrivalJobs;
    private boolean arrivalBackPay;

    @Override
    public boolean isGunUnlocked(ResourceLocation gunId) {
        return unlockedGunIds.contains(gunId);
    }

    @Override
    public void unlockGun(ResourceLocation gunId) {
        unlockedGunIds.add(gunId);
    }

    @Override
    public Set<ResourceLocation> getUnlockedGunIds() {
        // Read-only view over the live set, so callers see later unlocks but cannot add or remove
        // through it.
        return Collections.unmodifiableSet(unlockedGunIds);
    }

    @Override
    public boolean hasReceivedStarterLoadout() {
        return starterLoadoutGranted;
    }

    @Override
    public void setStarterLoadoutGranted(boolean granted) {
        this.starterLoadoutGranted = granted;
    }

    @Override
    public int getArrivalJobs() {
        return arrivalJobs;
    }

    @Override
    public void setArrivalJobs(int arrivalJobs) {
        this.arrivalJobs = arrivalJobs;
    }

    @Override
    public boolean hasArrivalBackPay() {
        return arrivalBackPay;
    }

    @Override
    public void setArrivalBackPay(boolean paid) {
        this.arrivalBackPay = paid;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag gunList = new ListTag();
        for (ResourceLocation gunId : unlockedGunIds) {
            // Each id is stored in its namespace:path string form so deserializeNBT can parse it
            // back; list order follows the HashSet and is not meaningful.
            gunList.add(StringTag.m_129297_(gunId.toString()));
        }
        tag.m_128365_(TAG_UNLOCKED_GUNS, gunList);
        tag.m_128379_(TAG_STARTER_LOADOUT, starterLoadoutGranted);
        tag.m_128405_(TAG_ARRIVAL_JOBS, arrivalJobs);
        tag.m_128379_(TAG_ARRIVAL_BACK_PAY, arrivalBackPay);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Clearing first makes loading a full replacement rather than a merge; missing keys fall
        // back to false, 0 and an empty list.
        unlockedGunIds.clear();
        starterLoadoutGranted = nbt.m_128471_(TAG_STARTER_LOADOUT);
        arrivalJobs = nbt.m_128451_(TAG_ARRIVAL_JOBS);
        arrivalBackPay = nbt.m_128471_(TAG_ARRIVAL_BACK_PAY);
        // Only string entries (NBT type 8) are read; a missing key or a list of another element
        // type yields an empty list, leaving no guns unlocked.
        ListTag gunList = nbt.m_128437_(TAG_UNLOCKED_GUNS, 8);
        for (int i = 0; i < gunList.size(); i++) {
            // Strings that do not parse as resource locations come back null and are skipped, so
            // one bad entry does not abort the load.
            ResourceLocation gunId = ResourceLocation.m_135820_(gunList.m_128778_(i));
            if (gunId != null) {
                unlockedGunIds.add(gunId);
            }
        }
    }
}
