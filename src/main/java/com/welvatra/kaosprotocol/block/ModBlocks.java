/*
 * Declares every block of the mod in one deferred register and hands that register to the mod
 * event bus. Each entry is a supplier, so a block is constructed only when the registry fires. The
 * two gun stations share one breakable property set. The story blocks, the hawk wreck and the
 * watchtower use an unbreakable strength. The tent, wreck and quarters entries delegate their
 * construction to FobStructureBlock.create with a kind.
 */
package com.welvatra.kaosprotocol.block;

import com.welvatra.kaosprotocol.arrival.FobStructureBlock;
import com.welvatra.kaosprotocol.arrival.HawkWreckBlock;
import com.welvatra.kaosprotocol.arrival.StoryBlock;
import com.welvatra.kaosprotocol.arrival.WatchtowerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    /**
     * ModBlockEntities resolves entries of this register through get(), which only works after
     * block registration has run.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "fok_kaos_protocol");

    /**
     * Hardness and blast resistance are both 3.5. No occlusion keeps the model from culling its
     * neighbours. PushReaction.BLOCK makes pistons refuse the block, which also keeps one half
     * from being moved away from the other.
     */
    public static final RegistryObject<Block> GUN_REPAIR_TABLE =
            BLOCKS.register("gun_repair_table", () -> new GunRepairTableBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60978_(3.5F)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
                            .m_278166_(PushReaction.BLOCK)));

    /**
     * Uses properties identical to the repair table, and only the block class differs.
     */
    public static final RegistryObject<Block> GUN_UPGRADE_BENCH =
            BLOCKS.register("gun_upgrade_bench", () -> new GunUpgradeBenchBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60978_(3.5F)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
                            .m_278166_(PushReaction.BLOCK)));

    /**
     * A destroy time of -1 makes the block unbreakable by players in survival, and a resistance of
     * 3,600,000 keeps explosions from removing it.
     */
    public static final RegistryObject<Block> FLIGHT_RECORDER =
            BLOCKS.register("flight_recorder", () -> new StoryBlock(
                    StoryBlock.Kind.RECORDER,
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283750_)
                            .m_60913_(-1.0F, 3_600_000.0F)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
                            .m_222994_()
                            .m_278166_(PushReaction.BLOCK)));

    /**
     * Uses the same unbreakable setup as the flight recorder, with a different map colour and the
     * RADIO kind; ModBlockEntities also binds this block to the story block entity.
     */
    public static final RegistryObject<Block> FIELD_RADIO =
            BLOCKS.register("field_radio", () -> new StoryBlock(
                    StoryBlock.Kind.RADIO,
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283784_)
                            .m_60913_(-1.0F, 3_600_000.0F)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
                            .m_222994_()
                            .m_278166_(PushReaction.BLOCK)));

    /**
     * The light level comes from HawkWreckBlock.lightOf for each state. The four always-false
     * predicates turn off mob spawning on the block, redstone conduction, suffocation and view
     * blocking.
     */
    public static final RegistryObject<Block> HAWK_WRECK =
            BLOCKS.register("hawk_wreck", () -> new HawkWreckBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283784_)
                            .m_60913_(-1.0F, 3_600_000.0F)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
                            .m_222994_()
                            .m_60953_(HawkWreckBlock::lightOf)
                            .m_60922_((state, level, pos, type) -> false)
                            .m_60924_((state, level, pos) -> false)
                            .m_60960_((state, level, pos) -> false)
                            .m_60971_((state, level, pos) -> false)
                            .m_278166_(PushReaction.BLOCK)));

    /**
     * Uses the same unbreakable, non-spawning setup as the hawk wreck, with its own light function
     * and a different sound type.
     */
    public static final RegistryObject<Block> WATCHTOWER =
            BLOCKS.register("watchtower", () -> new WatchtowerBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(-1.0F, 3_600_000.0F)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()
                            .m_222994_()
                            .m_60953_(WatchtowerBlock::lightOf)
                            .m_60922_((state, level, pos, type) -> false)
                            .m_60924_((state, level, pos) -> false)
                            .m_60960_((state, level, pos) -> false)
                            .m_60971_((state, level, pos) -> false)
                            .m_278166_(PushReaction.BLOCK)));

    /**
     * FobStructureBlock.create builds the block and its properties from the kind, so these entries
     * carry no property chain of their own.
     */
    public static final RegistryObject<Block> TENT_FIELD =
            BLOCKS.register("tent_field", () -> FobStructureBlock.create(
                    FobStructureBlock.Kind.TENT_FIELD));
    public static final RegistryObject<Block> TENT_BURNT =
            BLOCKS.register("tent_burnt", () -> FobStructureBlock.create(
                    FobStructureBlock.Kind.TENT_BURNT));
    public static final RegistryObject<Block> TENT_COMMAND =
            BLOCKS.register("tent_command", () -> FobStructureBlock.create(
                    FobStructureBlock.Kind.TENT_COMMAND));
    public static final RegistryObject<Block> TENT_SUPPLY =
            BLOCKS.register("tent_supply", () -> FobStructureBlock.create(
                    FobStructureBlock.Kind.TENT_SUPPLY));
    public static final RegistryObject<Block> JEEP_WRECK =
            BLOCKS.register("jeep_wreck", () -> FobStructureBlock.create(
                    FobStructureBlock.Kind.JEEP_WRECK));
    public static final RegistryObject<Block> TRUCK_WRECK =
            BLOCKS.register("truck_wreck", () -> FobStructureBlock.create(
                    FobStructureBlock.Kind.TRUCK_WRECK));
    public static final RegistryObject<Block> QUARTERS_CONTAINER =
            BLOCKS.register("quarters_container", () -> FobStructureBlock.create(
                    FobStructureBlock.Kind.QUARTERS_CONTAINER));

    private ModBlocks() {
    }

    /**
     * Call this during mod construction so the deferred register adds these blocks when the
     * registry event fires.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
