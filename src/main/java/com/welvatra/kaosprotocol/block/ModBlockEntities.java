/*
 * Registers the one block entity type that the flight recorder and field radio story blocks share,
 * under the mod's namespace.
 */
package com.welvatra.kaosprotocol.block;

import com.welvatra.kaosprotocol.arrival.StoryBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "fok_kaos_protocol");

    /**
     * Both blocks are fetched inside the supplier, so the block registry must already be filled
     * when this type is built. The null passes no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<StoryBlockEntity>> STORY =
            BLOCK_ENTITIES.register("story", () -> BlockEntityType.Builder.m_155273_(
                    StoryBlockEntity::new,
                    ModBlocks.FLIGHT_RECORDER.get(), ModBlocks.FIELD_RADIO.get())
                    .m_58966_(null));

    private ModBlockEntities() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
