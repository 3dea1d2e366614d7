/*
 * Plugs the watchtower's part table into the rig behaviour inherited from FobRigBlock, which
 * reaches the part property and the data table through the two overrides; lightOf looks up a
 * state's light level by its part index.
 */
package com.welvatra.kaosprotocol.arrival;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** One part of the multi-block watchtower. */
public class WatchtowerBlock extends FobRigBlock {

    /**
     * The values span 0 to parts() - 1, giving each part in the table exactly one state value.
     */
    public static final IntegerProperty PART = IntegerProperty
            .m_61631_("part", 0, WatchtowerData.DATA.parts() - 1);

    public WatchtowerBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    public static int lightOf(BlockState state) {
        return WatchtowerData.DATA.light(state.m_61143_(PART));
    }

    @Override
    protected IntegerProperty partProperty() {
        return PART;
    }

    @Override
    protected FobRigData data() {
        return WatchtowerData.DATA;
    }
}
