package com.welvatra.kaosprotocol.arrival;

import com.welvatra.kaosprotocol.block.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The story point's block entity; reports which kind of point it belongs to. */
public class StoryBlockEntity extends BlockEntity {

    public StoryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STORY.get(), pos, state);
    }

    public StoryBlock.Kind kind() {
        // This falls back to RECORDER when the state's block is not a StoryBlock.
        return m_58900_().m_60734_() instanceof StoryBlock sb ? sb.kind() : StoryBlock.Kind.RECORDER;
    }
}
