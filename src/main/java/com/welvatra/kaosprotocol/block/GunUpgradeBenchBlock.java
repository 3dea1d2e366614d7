/*
 * Follows the same interaction flow as the repair table, but opens the gun upgrade menu. A
 * server-side right-click on either half repairs a lone lower half, then opens the menu anchored
 * at the lower block. The menu also receives this block instance along with the player inventory
 * and the level access.
 */
package com.welvatra.kaosprotocol.block;

import com.welvatra.kaosprotocol.gun.quality.GunUpgradeMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The Gun Upgrade Bench: a two-block tall station that opens the
 * {@link GunUpgradeMenu} from either half.
 */
public class GunUpgradeBenchBlock extends TallStationBlock {
    private static final Component TITLE =
            Component.m_237115_("container.fok_kaos_protocol.gun_upgrade_bench");

    public GunUpgradeBenchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // The client side returns SUCCESS and does nothing else, because only the server opens
        // screens.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // This runs before opening, so a station left with only its lower half regains its top
        // when used.
        completeLegacy(level, pos, state);
        if (player instanceof ServerPlayer serverPlayer) {
            BlockPos lower = lowerOf(pos, state);
            NetworkHooks.openScreen(serverPlayer,
                    state.m_60750_(level, lower));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // The menu system calls this lambda on each opening and supplies the container id and the
        // player inventory.
        return new SimpleMenuProvider((id, inv, player) -> new GunUpgradeMenu(id,
                inv, ContainerLevelAccess.m_39289_(level, pos), this),
                TITLE);
    }
}
