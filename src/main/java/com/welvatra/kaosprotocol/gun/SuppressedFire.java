package com.welvatra.kaosprotocol.gun;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.event.common.AttachmentPropertyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

/**
 * Scales damage with a suppressor attached, and describes that trade plus the
 * realism-mode fouling multiplier to players via tooltip lines.
 *
 * <p>The damage multiplier ({@link KaosConfig#suppressedDamageMultiplier()}) is
 * applied to TaCZ's attachment property cache whenever its
 * {@link AttachmentPropertyEvent} fires.</p>
 */
public final class SuppressedFire {

    private static final String SOURCE = "Suppressed fire";

    private SuppressedFire() {}

    public static void register() {
        // Listens on the Forge bus, so it runs for every attachment property event of any gun.
        MinecraftForge.EVENT_BUS.addListener(SuppressedFire::onAttachmentProperty);
    }

    private static void onAttachmentProperty(AttachmentPropertyEvent event) {
        ItemStack gun = event.getGunItem();
        // Multiplies TaCZ's cached damage by the configured factor when suppressed.
        GunPropertyScaler.scale(event.getCacheProperty(), GunProperties.DAMAGE, damageFactor(gun), SOURCE);
    }

    /** A gun is treated as suppressed if {@link TaczGunNoiseHelper#isSilenced} says so. */
    public static boolean isSuppressed(ItemStack gun) {
        return TaczGunNoiseHelper.isSilenced(gun);
    }

    /** 1.0 when unsuppressed; {@code suppressedDamageMultiplier} when suppressed. */
    public static float damageFactor(ItemStack gun) {
        // The config is read on each call, so a changed multiplier applies the next time the cache
        // is rebuilt.
        return isSuppressed(gun) ? KaosConfig.suppressedDamageMultiplier() : 1.0F;
    }

    /**
     * Per-shot fouling scale for a gun (see
     * {@link KaosConfig#suppressedFoulingMultiplier()}). 1.0 when no suppressor is fitted.
     */
    public static float foulingFactor(ItemStack gun) {
        return isSuppressed(gun) ? KaosConfig.suppressedFoulingMultiplier() : 1.0F;
    }

    /**
     * Tooltip lines describing the suppressed trade, or empty when unsuppressed.
     * Each effect is its own translatable clause; clauses with a factor of 1 (and
     * fouling while Realism is off) are skipped.
     */
    public static List<Component> tooltipLines(ItemStack gun) {
        List<Component> lines = new ArrayList<>();
        // The returned list is mutable and empty for an unsuppressed gun.
        if (!isSuppressed(gun)) return lines;
        List<Component> parts = new ArrayList<>();
        float damageMult = KaosConfig.suppressedDamageMultiplier();
        if (damageMult != 1.0f) {
            parts.add(Component.m_237110_("fok_kaos_protocol.tooltip.suppressed.damage",
                    formatPercent(damageMult)).m_130940_(ChatFormatting.RED));
        }
        float fouling = KaosConfig.suppressedFoulingMultiplier();
        // realism() is only read once the spec is loaded; before that the fouling clause is left
        // out.
        if (fouling != 1.0f && KaosConfig.SPEC.isLoaded() && KaosConfig.realism()) {
            parts.add(Component.m_237110_("fok_kaos_protocol.tooltip.suppressed.fouling",
                    formatFactor(fouling)).m_130940_(ChatFormatting.YELLOW));
        }
        // Suppressed but with nothing to show gives no line at all, not a bare label.
        if (parts.isEmpty()) return lines;
        MutableComponent line = Component.m_237115_("fok_kaos_protocol.tooltip.suppressed.label")
                .m_130940_(ChatFormatting.GRAY);
        for (int i = 0; i < parts.size(); i++) {
            // The separator goes only between clauses, e.g. "label damage · fouling".
            if (i > 0) line.m_7220_(Component.m_237113_(" · ").m_130940_(ChatFormatting.DARK_GRAY));
            line.m_7220_(parts.get(i));
        }
        lines.add(line);
        return lines;
    }

    /** {@code 1.20f} → {@code "+20"} for a damage multiplier (signed percent, no % sign). */
    private static String formatPercent(float mult) {
        // e.g. 1.2 → "+20", 0.75 → "-25"; a negative value carries its own minus sign.
        long pct = Math.round((mult - 1.0f) * 100.0f);
        return (pct > 0 ? "+" : "") + pct;
    }

    /** {@code 1.35f} → {@code "1.35"}; trailing zeros and a bare "." are dropped. */
    private static String formatFactor(float mult) {
        // Locale.ROOT keeps "." as the decimal separator whatever the default locale is.
        String s = String.format(Locale.ROOT, "%.2f", mult);
        if (s.contains(".")) {
            // e.g. "1.50" → "1.5", "2.00" → "2".
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
