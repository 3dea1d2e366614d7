// Stand-in host (Minecraft's player and spawn actions): what the game does, and which Forge events it posts, when a player acts or a mob spawns.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public final class Actions {
    private static final Direction[] LOOK = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};

    private Actions() {
    }

    /** Places a block as a block item does: its placement state is set, placed-by runs, then the place event (canceled = undone). */
    public static boolean place(ServerPlayer player, BlockPos pos, Block block) {
        Level level = player.m_9236_();
        BlockState old = level.m_8055_(pos);
        Direction look = LOOK[Mth.m_14107_(player.m_146908_() / 90.0F + 0.5) & 3];
        BlockState state = block.m_5573_(new BlockPlaceContext(level, player, pos, look));
        if (state == null) {
            return false;
        }
        level.m_7731_(pos, state, 11);
        block.m_6402_(level, pos, state, player, ItemStack.f_41583_);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, state))) {
            level.m_7731_(pos, old, 11);
            return false;
        }
        return true;
    }

    /** Right-clicks a block with the main hand: the interact event, then (unless canceled) the block's use. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos))) {
            return InteractionResult.PASS;
        }
        BlockState state = player.m_9236_().m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
        return state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, hit);
    }

    /** Walks over a dropped item: what fits goes into the inventory, the pickup event names it, an emptied item entity is removed. */
    public static void pickup(ServerPlayer player, ItemEntity item) {
        ItemStack taken = item.m_32055_().m_41777_();
        if (player.m_150109_().m_36054_(item.m_32055_())) {
            taken.m_41764_(taken.m_41613_() - item.m_32055_().m_41613_());
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, item, taken));
        }
        if (item.m_32055_().m_41619_()) {
            item.m_146870_();
        }
    }

    /** Takes a furnace's output: the smelting recipe of the input gives the result, which goes into the inventory with the smelted event. */
    public static ItemStack smelt(ServerPlayer player, ItemStack input) {
        for (AbstractCookingRecipe recipe : Host.server.m_129894_().m_44013_(RecipeType.f_44108_)) {
            if (recipe.ingredient().test(input)) {
                ItemStack result = recipe.m_8043_(Host.server.m_206579_()).m_41777_();
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(player, result));
                player.m_150109_().m_36054_(result.m_41777_());
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Sleeps in a bed for the given server ticks. Once asleep long enough (100 ticks) the night is skipped to the
     * next morning, as when every player sleeps; then the player wakes (Forge's wake-up event).
     */
    public static void sleep(ServerPlayer player, int ticks) {
        for (int i = 1; i <= ticks; i++) {
            player.setSleepTimer(Math.min(i, 100));
            Host.tick();
        }
        ServerLevel level = Host.server.m_129783_();
        if (player.m_36317_()) {
            long time = level.m_46468_() + 24000L;
            level.m_8615_(time - time % 24000L);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
        player.setSleepTimer(0);
    }

    /**
     * Puts two stacks in an anvil: with both inputs in, Forge's anvil hook posts AnvilUpdateEvent with them before
     * vanilla works out the result. True when the anvil refused (canceled: no output).
     */
    public static boolean anvil(ItemStack left, ItemStack right) {
        return !left.m_41619_() && !right.m_41619_() && MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right));
    }

    /** Spawns a mob as the game does: placement check (DENY stops it), finalize (spawn cancelled stops it), then the mob is added. */
    public static boolean spawn(Mob mob, MobSpawnType type, BlockPos pos) {
        ServerLevel level = Host.server.m_129783_();
        MobSpawnEvent.SpawnPlacementCheck check = new MobSpawnEvent.SpawnPlacementCheck(mob.m_6095_(), level, type, pos);
        MinecraftForge.EVENT_BUS.post(check);
        if (check.getResult() == Event.Result.DENY) {
            return false;
        }
        mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        MobSpawnEvent.FinalizeSpawn finalize = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(), mob.m_20189_(), type);
        MinecraftForge.EVENT_BUS.post(finalize);
        return !finalize.isSpawnCancelled() && level.m_7967_(mob);
    }
}
