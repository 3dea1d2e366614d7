// Stand-in host (the optional sibling mods): the blocks and items this mod names, registered for each sibling marked loaded.
package standin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each named item only when its mod is marked loaded, and the survival blocks only when
 * fok_survival_protocol is; food items get edible properties. Used, a torch with a lit block
 * becomes that block's default state, and one without sets its own lit property.
 */
final class Siblings {
    private static final String SURVIVAL = "fok_survival_protocol";

    private Siblings() {
    }

    static void register() {
        item("patchouli", "guide_book", false);
        item("fok_outbreak_protocol", "carrion_ampoule", false);
        if (!ModList.get().isLoaded(SURVIVAL)) {
            return;
        }
        for (String id : List.of("hooded_lantern", "mess_tin", "sleeping_bag", "insulated_sleeping_bag")) {
            item(SURVIVAL, id, false);
        }
        for (String id : List.of("field_ration", "bone_broth", "hunters_stew", "survivors_porridge", "infected_zone_chili")) {
            item(SURVIVAL, id, true);
        }
        block("unlit_torch", new Torch(Blocks.f_50081_));
        block("unlit_wall_torch", new Torch(Blocks.f_50082_));
        block("tallow_torch", new Torch(null));
        block("tallow_wall_torch", new Torch(null));
        block("field_campfire", new Block(BlockBehaviour.Properties.m_284310_()));
        block("stew_pot", new Block(BlockBehaviour.Properties.m_284310_()));
    }

    private static void item(String mod, String id, boolean food) {
        if (ModList.get().isLoaded(mod)) {
            Item.Properties properties = new Item.Properties();
            ForgeRegistries.ITEMS.register(new ResourceLocation(mod, id), new Item(food ? properties.edible() : properties));
        }
    }

    private static void block(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(SURVIVAL, id), block);
    }

    /** A survival torch: used, it lights (its lit property), or becomes the given lit torch. */
    private static final class Torch extends Block {
        private final Block lit;

        Torch(Block lit) {
            super(BlockBehaviour.Properties.m_284310_());
            this.lit = lit;
            m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61443_, false));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(BlockStateProperties.f_61443_);
        }

        @Override
        public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            level.m_7731_(pos, lit != null ? lit.m_49966_() : state.m_61124_(BlockStateProperties.f_61443_, true), 3);
            return InteractionResult.m_19078_(level.f_46443_);
        }
    }
}
