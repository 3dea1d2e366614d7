/*
 * Computes repair plans for guns and attachments and commits them to the stack. plan reads the
 * stack's durability definition, jam, fouling and scar state together with the offered material
 * and returns a Plan. apply recomputes that same plan and writes it, so the preview and the
 * applied result come from the same arithmetic. Material value comes from pointsPerUnit, and
 * refusal decides when the station declines a durability repair.
 */
package com.welvatra.kaosprotocol.gun.repair;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.TaczGunHelper;
import com.welvatra.kaosprotocol.gun.durability.BrokenState;
import com.welvatra.kaosprotocol.gun.durability.DurabilityTags;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityDefinition;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityLookup;
import com.welvatra.kaosprotocol.gun.durability.JamState;
import com.welvatra.kaosprotocol.gun.durability.ScarState;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The gun repair: durability math, the repair material, and the plan both the menu preview
 * and the apply share.
 */
public final class GunRepair {

    public static final TagKey<Item> PARTS = tag("gun_repair_parts");
    public static final TagKey<Item> SCRAP = tag("gun_repair_scrap");

    private static final int SCRAP_PER_PART = 9;

    /** Why the station won't service a gun - the menu shows it beside the button. */
    public enum Refusal {
        NONE, HEAVY, WORN_OUT, NOT_WORN_ENOUGH;

        /**
         * Ids arrive as plain ints; anything outside the ordinal range falls back to NONE instead
         * of throwing.
         */
        public static Refusal byId(int id) {
            final Refusal[] values = values();
            return id >= 0 && id < values.length ? values[id] : NONE;
        }
    }

    /**
     * partsUsed is the material to consume, restored the durability regained, and scar the scar
     * added; restored and scar stay 0 whenever no material is used.
     */
    public record Plan(int partsUsed, int restored, int scar, boolean clearsJam, boolean cleans, Refusal refusal) {

        /** Nothing to do. */
        public static final Plan NONE = new Plan(0, 0, 0, false, false, Refusal.NONE);

        /** Whether there is anything to do - the button's enable condition. */
        public boolean doesAnything() {
            return restored > 0 || clearsJam || cleans;
        }
    }

    private GunRepair() {
    }

    /** Whether the stack has a durability definition. */
    public static boolean isRepairTarget(ItemStack stack) {
        return !stack.m_41619_() && GunDurabilityLookup.getModifiers(stack) != null;
    }

    /** What the target slot accepts: guns and attachments. */
    public static boolean canHold(ItemStack stack) {
        return stack.m_41720_() instanceof ModernKineticGunItem
                || stack.m_41720_() instanceof AttachmentItem;
    }

    /** Durability restored per unit of {@code material} for {@code target}; 0 = foreign item. */
    public static int pointsPerUnit(ItemStack target, ItemStack material) {
        final GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(target);
        if (material.m_41619_() || config == null) {
            return 0;
        }
        // The per-part value is the configured fraction of maximum durability, rounded up and
        // never below 1; a maximum of 400 with a fraction of 0.25 gives 100.
        final int perPart = Math.max(1, (int) Math.ceil(
                config.maxDurability() * KaosConfig.repairTablePartFraction()));
        // Items tagged as parts, or items matching the definition's non-empty repair ingredient,
        // count as full parts.
        if (material.m_204117_(PARTS)
                || (!config.repairItem().m_43947_() && config.repairItem().test(material))) {
            return perPart;
        }
        if (material.m_204117_(SCRAP)) {
            // Scrap is worth a fraction of a part.
            return Math.max(1, (int) Math.ceil(perPart / (double) SCRAP_PER_PART));
        }
        return 0;
    }

    public static Plan plan(ItemStack target, ItemStack material) {
        final GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(target);
        if (target.m_41619_() || config == null) {
            return Plan.NONE;
        }
        // Jam and fouling are reported even when durability needs nothing, so an undamaged gun can
        // still be serviced.
        final boolean clearsJam = JamState.isJammed(target);
        final boolean cleans = FoulingState.get(target) > 0F;
        final int damage = target.m_41773_();
        if (damage <= 0) {
            return new Plan(0, 0, 0, clearsJam, cleans, Refusal.NONE);
        }
        // Refusals only apply once there is damage to restore.
        final Refusal refusal = refusal(target, config);
        if (refusal != Refusal.NONE) {
            return new Plan(0, 0, 0, clearsJam, cleans, refusal);
        }
        // Example: maximum 400, damage 250 and a step of 20 give remaining 150 and maxAfter 380, a
        // shortfall of 230. At 100 per part that needs ceilDiv(230, 100) = 3, capped by the stack
        // count, so 2 parts restore 200, and 5 parts use 3 and restore 230.
        final int remaining = target.m_41776_() - damage;
        final int scarred = ScarState.step(config.maxDurability());
        final int maxAfter = target.m_41776_() - scarred;
        final int perUnit = pointsPerUnit(target, material);
        final int partsUsed = perUnit > 0
                ? Math.min(material.m_41613_(), ceilDiv(maxAfter - remaining, perUnit))
                : 0;
        // Capped at maxAfter, so excess points from the last unit are lost.
        final int after = Math.min(maxAfter, remaining + partsUsed * perUnit);
        return new Plan(partsUsed, partsUsed > 0 ? after - remaining : 0,
                partsUsed > 0 ? scarred : 0, clearsJam, cleans, Refusal.NONE);
    }

    /** Why the station refuses a repair, or {@code NONE}. */
    private static Refusal refusal(ItemStack target, GunDurabilityDefinition config) {
        // Checked in order: heavy guns first, then a scar that canScar rejects, then the case
        // where one scar step would leave the maximum at or below current durability, so nothing
        // would be gained.
        if (TaczGunHelper.isHeavy(target)) {
            return Refusal.HEAVY;
        }
        final int base = config.maxDurability();
        if (!ScarState.canScar(base, ScarState.scar(target))) {
            return Refusal.WORN_OUT;
        }
        final int remaining = target.m_41776_() - target.m_41773_();
        return target.m_41776_() - ScarState.step(base) <= remaining
                ? Refusal.NOT_WORN_ENOUGH : Refusal.NONE;
    }

    /** Commits the plan to the stack. */
    public static Plan apply(ItemStack target, ItemStack material) {
        // Recomputes from the live stacks so the result matches them at the moment of applying.
        final Plan plan = plan(target, material);
        if (!plan.doesAnything()) {
            return plan;
        }
        if (plan.partsUsed() > 0) {
            // remaining is read before the scar is added, and the new damage is measured against
            // the maximum read afterwards; if the maximum then reads 380, remaining 150 and
            // restored 200 give damage 30.
            final int remaining = target.m_41776_() - target.m_41773_();
            material.m_41774_(plan.partsUsed());
            ScarState.add(target, plan.scar());
            target.m_41721_(Math.max(0, target.m_41776_() - remaining - plan.restored()));
            BrokenState.stamp(target, target.m_41776_());
        }
        if (plan.clearsJam()) {
            JamState.set(target, null, false);
        }
        if (plan.cleans() && target.m_41783_() != null) {
            // Cleaning removes the fouling tag.
            target.m_41783_().m_128473_(DurabilityTags.FOULING);
        }
        return plan;
    }

    private static int ceilDiv(int value, int divisor) {
        // Rounds up for a non-negative value and positive divisor: (230 + 99) / 100 = 3.
        return (value + divisor - 1) / divisor;
    }

    private static TagKey<Item> tag(String path) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("fok_kaos_protocol", path));
    }
}
