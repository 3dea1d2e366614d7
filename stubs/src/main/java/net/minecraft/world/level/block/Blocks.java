// Stand-in for Minecraft 1.20.1: Blocks, the vanilla blocks this mod and the flat world use, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(props().m_280170_()));
    public static final Block f_50493_ = register("dirt", new Block(props()));
    public static final Block f_50546_ = register("coarse_dirt", new Block(props()));
    public static final Block f_50440_ = register("grass_block", new Block(props()));
    public static final Block f_50752_ = register("bedrock", new Block(props()));
    /**
     * Torch and wall torch are plain blocks here, with no facing and no light, unlike the real
     * torch blocks, which give light 14.
     */
    public static final Block f_50081_ = register("torch", new Block(props()));
    public static final Block f_50082_ = register("wall_torch", new Block(props()));
    public static final Block f_50683_ = register("campfire", new CampfireBlock(props()));

    static {
        register("lectern", new LecternBlock(props()));
        register("barrel", new BarrelBlock(props()));
    }

    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.m_284310_();
    }

    private static Block register(String id, Block block) {
        if (id.equals("air")) {
            block.properties().air = true;
        }
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
