/*
 * Keeps a permanent scar count in a stack's tag, which lowers the usable maximum to no less than
 * 1. The step and floor helpers size scars from config fractions, and canScar checks one further
 * step against the floor.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.config.KaosConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ScarState {

    private ScarState() {
    }

    public static int scar(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? Math.max(0, tag.m_128451_(DurabilityTags.SCAR)) : 0;
    }

    public static int effectiveMax(int baseMax, int scar) {
        return Math.max(1, baseMax - scar);
    }

    public static int step(int baseMax) {
        double fraction = KaosConfig.repairTableScarFraction();
        // With baseMax 100 and a fraction of 0.1 the step is 10. A very small positive fraction
        // still gives 1, and a fraction at or below 0 gives 0.
        return fraction <= 0.0 ? 0 : Math.max(1, (int) Math.ceil(baseMax * fraction));
    }

    public static int floor(int baseMax) {
        return Math.max(1, (int) Math.ceil(baseMax * KaosConfig.repairTableMinMaxFraction()));
    }

    public static boolean canScar(int baseMax, int scar) {
        // With base 100, scar 70, step 10 and floor 25, the check is 100 - 70 - 10 = 20, which is
        // below 25, so another scar is refused.
        return (baseMax - scar - step(baseMax)) >= floor(baseMax);
    }

    public static void add(ItemStack stack, int points) {
        stack.m_41784_().m_128405_(DurabilityTags.SCAR, scar(stack) + points);
    }

    public static int barWidth(ItemStack stack, int baseMax) {
        int remaining = Math.max(0, stack.m_41776_() - stack.m_41773_());
        return Math.round(13.0F * remaining / Math.max(1, baseMax));
    }

    public static int scarStart(ItemStack stack, int baseMax) {
        return Math.round(13.0F * stack.m_41776_() / Math.max(1, baseMax));
    }
}
