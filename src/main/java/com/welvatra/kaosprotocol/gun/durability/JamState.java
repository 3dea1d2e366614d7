/*
 * Reads and writes the JAMMED flag in a stack's durability tags. A change is sent to the owner as
 * a SyncJammedPacket only when the stack is the very object returned by owner.m_21205_.
 * clearIfStandard depends on config: with KaosConfig.realism() on, a jammed stack stays jammed and
 * the method returns false.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.durability.network.DurabilityNetworking;
import com.welvatra.kaosprotocol.gun.durability.network.SyncJammedPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class JamState {

    private JamState() {
    }

    public static boolean isJammed(ItemStack stack) {
        return Boolean.TRUE.equals(
                DurabilityItemTags.getTag(stack, DurabilityTags.JAMMED, false));
    }
    public static void set(ItemStack stack, ServerPlayer owner, boolean jammed) {
        set(stack, owner, jammed, JamCause.UNKNOWN);
    }

    public static void set(ItemStack stack, ServerPlayer owner, boolean jammed, JamCause cause) {
        // Clearing a stack that is not jammed writes no tag and sends no packet. Setting the flag
        // to true always writes it.
        if (!jammed && !JamState.isJammed(stack)) {
            return;
        }
        DurabilityItemTags.setTag(stack, DurabilityTags.JAMMED, jammed);

        if (owner != null && owner.m_21205_() == stack) {
            DurabilityNetworking.sendToClient(new SyncJammedPacket(jammed, cause), owner);
        }
    }

    public static boolean clearIfStandard(ItemStack stack, ServerPlayer owner) {
        if (!JamState.isJammed(stack)) {
            return true;
        }

        if (KaosConfig.realism()) {
            return false;
        }

        set(stack, owner, false);
        return true;
    }
}
