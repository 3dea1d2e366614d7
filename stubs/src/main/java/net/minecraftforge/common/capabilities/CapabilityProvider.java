// Stand-in for Forge 47 (Minecraft 1.20.1): CapabilityProvider, the capabilities attached to an entity and their saving.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Posts AttachCapabilitiesEvent for this object and keeps what the listeners attach. */
    @SuppressWarnings("unchecked")
    public final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.putAll(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    /**
     * Only the flag changes in this stub; Forge's invalidateCaps also invalidates the attached
     * capabilities, running the listeners added through AttachCapabilitiesEvent.
     */
    public void invalidateCaps() {
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    /** The serializable capabilities' data, keyed by their ids. */
    @SuppressWarnings("unchecked")
    protected final CompoundTag serializeCaps() {
        // This stub always returns a tag, empty when nothing is attached; Forge's serializeCaps
        // returns null when no capabilities were gathered.
        CompoundTag out = new CompoundTag();
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                out.m_128365_(id.toString(), ((INBTSerializable<Tag>) serializable).serializeNBT());
            }
        });
        return out;
    }

    @SuppressWarnings("unchecked")
    protected final void deserializeCaps(CompoundTag saved) {
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && saved.m_128441_(id.toString())) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(saved.m_128423_(id.toString()));
            }
        });
    }
}
