package com.welvatra.kaosprotocol.arrival;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * One solid block of a rig: a tent, a wreck or the quarters container.
 *
 * Which piece it shows is its {@code part} property, and the kind's
 * {@link FobRigData} supplies the shape. One class serves all seven kinds.
 */
public final class FobStructureBlock extends FobRigBlock {
    /** The part property of the block currently being constructed, if any. */
    private static final ThreadLocal<IntegerProperty> BUILDING = new ThreadLocal<>();

    /**
     * Null while super() runs; partProperty() covers that window.
     */
    private final IntegerProperty part;
    private final FobRigData data;

    private FobStructureBlock(IntegerProperty part, FobRigData data, BlockBehaviour.Properties properties) {
        super(properties);
        this.part = part;
        this.data = data;
    }

    /** Builds the block for one rig kind. */
    public static FobStructureBlock create(Kind kind) {
        // The range is 0 to parts() - 1. Example: 12 parts gives 0 to 11.
        IntegerProperty part = IntegerProperty.m_61631_("part", 0, kind.data.parts() - 1);
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.m_284310_()
            .m_284180_(kind.color)
            .m_60913_(-1.0f, 3_600_000.0f)
            .m_60918_(kind.sound)
            .m_60955_()
            .m_222994_()
            .m_60953_(state -> kind.data.light(state.m_61143_(part)))
            .m_60922_((state, level, pos, type) -> false)
            .m_60924_((state, level, pos) -> false)
            .m_60960_((state, level, pos) -> false)
            .m_60971_((state, level, pos) -> false)
            .m_278166_(PushReaction.BLOCK);
        // super() runs before any field of the subclass is assigned, and the
        // part property already needs to exist: the base class reads it when
        // it sets the default state. Hand it over through a thread local.
        BUILDING.set(part);
        // finally clears the thread local even if construction throws, so it never carries over to
        // the next block built on this thread.
        try {
            return new FobStructureBlock(part, kind.data, properties);
        } finally {
            BUILDING.remove();
        }
    }

    @Override
    protected IntegerProperty partProperty() {
        // BUILDING is read only while part is still unassigned, that is, inside super().
        return part != null ? part : BUILDING.get();
    }

    @Override
    protected FobRigData data() {
        return data;
    }

    /** Which rig to build, with its map colour and sound. */
    public enum Kind {
        TENT_FIELD(TentFieldData.DATA, MapColor.f_283784_, SoundType.f_56745_),
        TENT_BURNT(TentBurntData.DATA, MapColor.f_283927_, SoundType.f_56736_),
        TENT_COMMAND(TentCommandData.DATA, MapColor.f_283784_, SoundType.f_56745_),
        TENT_SUPPLY(TentSupplyData.DATA, MapColor.f_283784_, SoundType.f_56745_),
        JEEP_WRECK(JeepWreckData.DATA, MapColor.f_283784_, SoundType.f_56743_),
        TRUCK_WRECK(TruckWreckData.DATA, MapColor.f_283784_, SoundType.f_56743_),
        QUARTERS_CONTAINER(QuartersContainerData.DATA, MapColor.f_283784_, SoundType.f_56743_);

        private final FobRigData data;
        private final MapColor color;
        private final SoundType sound;

        Kind(FobRigData data, MapColor color, SoundType sound) {
            this.data = data;
            this.color = color;
            this.sound = sound;
        }
    }
}
