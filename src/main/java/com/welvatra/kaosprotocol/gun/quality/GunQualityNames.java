package com.welvatra.kaosprotocol.gun.quality;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Quality prefix for gun names and the part summary for gun tooltips.
 */
public final class GunQualityNames {

    private GunQualityNames() {
    }

    /**
     * Prefix {@code name} with the gun's overall part tier; a no-op for anything without
     * quality data. The prefix carries the tier's colour.
     */
    public static Component withPrefix(ItemStack gun, Component name) {
        // Returns name unchanged, including null, when there is no quality to show.
        if (name == null || !GunQualityData.hasQuality(gun)) {
            return name;
        }
        // The prefix shows the weakest part's tier, matching the tier that sets damage.
        GunQuality overall = GunQualityData.overall(gun);
        return Component.m_237119_()
                .m_7220_(Component.m_237110_("fok_kaos_protocol.quality.prefix",
                        Component.m_237115_("fok_kaos_protocol.quality." + overall.id()))
                        .m_130940_(overall.color()))
                .m_7220_(name);
    }

    /** Tooltip lines summarising the gun's parts, empty when there is nothing to say. */
    public static List<Component> tooltipLines(ItemStack gun) {
        // Always a new list. It stays empty for non-guns and for guns of unknown category.
        List<Component> lines = new ArrayList<>();
        if (!GunQualityData.hasQuality(gun)) {
            return lines;
        }
        MutableComponent line = Component.m_237115_("fok_kaos_protocol.tooltip.parts.label")
                .m_130940_(ChatFormatting.GRAY);
        GunPart[] parts = GunPart.values();
        for (int i = 0; i < parts.length; i++) {
            // A separator goes between parts only, so there is none before the first part or after
            // the last.
            if (i > 0) {
                line.m_7220_(Component.m_237113_(" · ").m_130940_(ChatFormatting.DARK_GRAY));
            }
            // Each part name is coloured by that part's own tier, not by the overall tier.
            line.m_7220_(parts[i].displayName().m_130940_(GunQualityData.get(gun, parts[i]).color()));
        }
        lines.add(line);
        return lines;
    }
}
