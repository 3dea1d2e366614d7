package com.welvatra.kaosprotocol.client.durability;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.SuppressedFire;
import com.welvatra.kaosprotocol.gun.durability.FokJamService;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityDefinition;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityLookup;
import com.welvatra.kaosprotocol.gun.durability.ScarState;
import com.welvatra.kaosprotocol.gun.quality.GunQualityNames;
import com.tacz.guns.item.ModernKineticGunItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Formatting helpers for the durability tooltip lines, and the tooltip listener that shows a gun's lines.
 */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class GunDurabilityDisplayHelper {
    /** Approximate tooltip line height. */
    public static final int LINE_HEIGHT = 10;

    private GunDurabilityDisplayHelper() {}

    /**
     * Visible tooltip lines this mod adds: durability always, plus jam chance when the roll is active
     * (realism on, a jam-capable gun) and fouling when it has soiled above zero.
     */
    public static int visibleLineCount(ItemStack stack, GunDurabilityDefinition config) {
        // This must count exactly what tooltipLines adds; a null config adds nothing in both.
        if (config == null) {
            return 0;
        }
        int lines = 1;
        if (showsJamChance(config)) {
            lines++;
        }
        if (showsFouling(stack, config)) {
            lines++;
        }
        return lines;
    }

    /** Whether the jam-chance roll can ever apply to this gun in the current config. */
    private static boolean showsJamChance(GunDurabilityDefinition config) {
        return config.jam() && KaosConfig.realism();
    }

    /** Fouling is hidden whenever the jam chance is hidden. */
    private static boolean showsFouling(ItemStack stack, GunDurabilityDefinition config) {
        // Fouling depends on showsJamChance, so with realism off neither line appears, even on a
        // soiled gun.
        return showsJamChance(config) && FoulingState.get(stack) > 0.0F;
    }

    /** Appends a gun's durability, suppressed-fire and parts lines to its tooltip. */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof ModernKineticGunItem) {
            event.getToolTip().addAll(tooltipLines(stack, GunDurabilityLookup.getGunModifiers(stack)));
            event.getToolTip().addAll(SuppressedFire.tooltipLines(stack));
            event.getToolTip().addAll(GunQualityNames.tooltipLines(stack));
        }
    }

    /** Remaining durability points: {@code maxDamage - damage}. */
    public static int remainingDurability(ItemStack stack) {
        // Clamped so that damage beyond the maximum, say 120 of 100, shows 0 instead of -20.
        return Math.max(0, stack.m_41776_() - stack.m_41773_());
    }

    /**
     * The tooltip lines this mod adds for {@code stack}, in display order: the durability line always,
     * the jam chance only when the roll is active, and the fouling line only when it applies.
     */
    public static List<Component> tooltipLines(ItemStack stack, GunDurabilityDefinition config) {
        List<Component> lines = new ArrayList<>();
        if (config == null) {
            return lines;
        }
        lines.add(formatDurabilityLine(stack));
        if (showsJamChance(config)) {
            lines.add(formatJamChanceLine(stack, config));
        }
        if (showsFouling(stack, config)) {
            lines.add(formatFoulingLine(stack, config));
        }
        return lines;
    }

    /** {@code "Durability: <remaining> / <max>"} (+ a scar tag and a broken tag when they apply), colored by health. */
    public static Component formatDurabilityLine(ItemStack stack) {
        int remaining = remainingDurability(stack);
        int max = stack.m_41776_();
        ChatFormatting valueColor = durabilityColor(remaining, max);

        MutableComponent line = Component.m_237115_("fok_kaos_protocol.tooltip.durability.label").m_130940_(ChatFormatting.GRAY);
        line.m_7220_(Component.m_237113_(String.valueOf(remaining)).m_130940_(valueColor));
        line.m_7220_(Component.m_237113_(" / ").m_130940_(ChatFormatting.DARK_GRAY));
        line.m_7220_(Component.m_237113_(String.valueOf(max)).m_130940_(ChatFormatting.GRAY));

        // The scar tag comes before the broken tag, so a broken, scarred gun shows both in that
        // order.
        int scar = ScarState.scar(stack);
        if (scar > 0) {
            line.m_7220_(Component.m_237110_("fok_kaos_protocol.tooltip.durability.scar", scar).m_130940_(ChatFormatting.GOLD));
        }
        // A stack with max 0 shows "0 / 0" in white and never gets the broken tag.
        if (max > 0 && remaining == 0) {
            line.m_7220_(Component.m_237115_("fok_kaos_protocol.tooltip.durability.broken").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        }
        return line;
    }

    /**
     * {@code "Jam Chance: <p>%"} — the roll probability for one shot.
     */
    public static Component formatJamChanceLine(ItemStack stack, GunDurabilityDefinition config) {
        // The service returns a fraction, so 0.0375 shows as "3.75%" and a negative result shows
        // as "0.00%". Locale.ROOT keeps the dot as the decimal separator.
        float jamPercent = Math.max(0.0F, FokJamService.calculateJamChance(stack, config) * 100.0F);
        String formatted = String.format(Locale.ROOT, "%.2f%%", jamPercent);
        MutableComponent line = Component.m_237115_("fok_kaos_protocol.tooltip.jam_chance.label").m_130940_(ChatFormatting.GRAY);
        line.m_7220_(Component.m_237113_(formatted).m_130940_(ChatFormatting.AQUA));
        return line;
    }

    /**
     * {@code "Fouling: <percent>% (+<share>%)"} — the fouling meter plus how much of the jam chance it
     * contributes. Only called when fouling &gt; 0.
     */
    public static Component formatFoulingLine(ItemStack stack, GunDurabilityDefinition config) {
        float fouling = FoulingState.get(stack);
        // The term is a fraction of the jam chance, shown with two decimals like the jam line.
        float jamShare = FokJamService.foulingTerm(stack, config) * 100.0F;

        MutableComponent line = Component.m_237115_("fok_kaos_protocol.tooltip.fouling.label").m_130940_(ChatFormatting.GRAY);
        // Rounded up, so a fouling of 0.2 already shows "1%" rather than "0%".
        line.m_7220_(Component.m_237113_(String.format(Locale.ROOT, "%.0f%%", Math.ceil(fouling))).m_130940_(foulingColor(fouling)));
        line.m_7220_(Component.m_237113_(String.format(Locale.ROOT, " (+%.2f%%)", jamShare)).m_130940_(ChatFormatting.DARK_GRAY));
        return line;
    }

    // Clean under half (green), yellow up to 85%, red from there on.
    private static ChatFormatting foulingColor(float fouling) {
        // These thresholds match the fouling bar's colors; change both together.
        if (fouling < 50.0F) {
            return ChatFormatting.GREEN;
        }
        return fouling < 85.0F ? ChatFormatting.YELLOW : ChatFormatting.RED;
    }

    private static ChatFormatting durabilityColor(int remaining, int max) {
        if (max <= 0) {
            return ChatFormatting.WHITE;
        }
        // Boundaries go to the worse color: 50 of 100 is yellow, 20 of 100 is red.
        float fraction = (float) remaining / max;
        if (fraction > 0.5F) {
            return ChatFormatting.GREEN;
        }
        if (fraction > 0.2F) {
            return ChatFormatting.YELLOW;
        }
        return ChatFormatting.RED;
    }
}
