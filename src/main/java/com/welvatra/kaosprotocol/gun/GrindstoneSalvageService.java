package com.welvatra.kaosprotocol.gun;

import com.welvatra.kaosprotocol.item.ModItems;
import com.welvatra.kaosprotocol.item.WeaponBlueprintItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Single source of truth for "is this a valid gun salvage?".
 *
 * <ul>
 *   <li>A gun plus the gem matching its {@link GunSalvageTier} -&gt; Weapon Blueprint.</li>
 *   <li>Loot-only gun -&gt; no salvage, ever.</li>
 *   <li>Unknown gun -&gt; defaults to Tier 1/2 (see {@link GunProgressionRegistry#tierFor}).</li>
 *   <li>The gun must have an empty magazine, an empty chamber and no attachments
 *       (see {@link TaczGunHelper#checkSalvageReadiness}).</li>
 * </ul>
 */
public final class GrindstoneSalvageService {

    /** Result of evaluating a grindstone input pair. */
    public enum Outcome {
        /** Not a gun-salvage attempt at all — no gun in either slot. */
        NOT_APPLICABLE,
        /** A gun is involved, but the attempt fails a rule — no blueprint. */
        BLOCKED,
        /** Valid salvage — the result's blueprint holds the output. */
        SUCCESS
    }

    /**
     * Build through the three factories so that a blueprint is only carried with SUCCESS.
     */
    public record Result(Outcome outcome, ItemStack blueprint) {
        public static Result notApplicable() {
            return new Result(Outcome.NOT_APPLICABLE, ItemStack.f_41583_);
        }
        public static Result blocked() {
            return new Result(Outcome.BLOCKED, ItemStack.f_41583_);
        }
        public static Result success(ItemStack blueprint) {
            return new Result(Outcome.SUCCESS, blueprint);
        }
    }

    private GrindstoneSalvageService() {}

    /**
     * Evaluates a grindstone's two input slots. Does NOT mutate either stack;
     * sends the player an explanation when a gun attempt is blocked by a rule.
     */
    public static Result evaluate(ItemStack left, ItemStack right, ServerPlayer player) {
        ItemStack gunStack = null;
        ItemStack gemStack = null;
        // The gun may sit in either slot; the gem must then be in the other.
        if (TaczGunHelper.isModernKineticGun(left) && TaczGunHelper.isGemStack(right)) {
            gunStack = left;
            gemStack = right;
        } else if (TaczGunHelper.isModernKineticGun(right) && TaczGunHelper.isGemStack(left)) {
            gunStack = right;
            gemStack = left;
        } else if (TaczGunHelper.isModernKineticGun(left) || TaczGunHelper.isModernKineticGun(right)) {
            // A gun, but no gem in the other slot.
            return Result.blocked();
        } else {
            return Result.notApplicable();
        }

        // A gun item can still report no id; that blocks with no chat message.
        ResourceLocation gunId = TaczGunHelper.getGunId(gunStack);
        if (gunId == null) {
            return Result.blocked();
        }

        // Unknown ids get TIER_1_2 here, so they are salvageable with the tier 1/2 gem.
        GunSalvageTier tier = GunProgressionRegistry.tierFor(gunId);
        if (tier == GunSalvageTier.LOOT_ONLY) {
            sendBlockedMessage(player, Component.m_237115_("message.fok_kaos_protocol.salvage_loot_only"));
            return Result.blocked();
        }
        // Loot-only is checked first, so a loot-only gun gets that message whatever gem is used.
        if (!TaczGunHelper.gemMatchesTier(gemStack, tier)) {
            sendBlockedMessage(player, Component.m_237115_("message.fok_kaos_protocol.salvage_wrong_gem"));
            return Result.blocked();
        }

        // Readiness comes last, so a wrong gem is reported before ammo or attachments.
        TaczGunHelper.SalvageReadiness readiness = TaczGunHelper.checkSalvageReadiness(gunStack);
        if (readiness != TaczGunHelper.SalvageReadiness.READY) {
            sendBlockedMessage(player, messageForReadiness(readiness));
            return Result.blocked();
        }

        // A fresh blueprint; neither input is consumed here, that is left to the caller.
        ItemStack blueprint = new ItemStack(ModItems.WEAPON_BLUEPRINT.get());
        WeaponBlueprintItem.setGunId(blueprint, gunId);
        return Result.success(blueprint);
    }

    private static void sendBlockedMessage(ServerPlayer player, Component message) {
        player.m_5661_(message.m_6881_().m_130940_(ChatFormatting.RED), false);
    }

    private static Component messageForReadiness(TaczGunHelper.SalvageReadiness readiness) {
        return switch (readiness) {
            case HAS_ATTACHMENTS -> Component.m_237115_("message.fok_kaos_protocol.salvage_remove_attachments");
            case AMMO_IN_MAG -> Component.m_237115_("message.fok_kaos_protocol.salvage_unload_mag");
            case BULLET_IN_CHAMBER -> Component.m_237115_("message.fok_kaos_protocol.salvage_clear_chamber");
            // NOT_A_GUN and READY fall back to the generic message; evaluate never passes READY.
            default -> Component.m_237115_("message.fok_kaos_protocol.salvage_blocked");
        };
    }
}
