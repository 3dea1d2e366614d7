/*
 * Represents one fixed category, part and quality combination and builds its visible name and
 * tooltip from those three values rather than from stack data; GunPartItems creates one instance
 * per combination.
 */
package com.welvatra.kaosprotocol.item;

import com.welvatra.kaosprotocol.gun.quality.GunPart;
import com.welvatra.kaosprotocol.gun.quality.GunPartCategory;
import com.welvatra.kaosprotocol.gun.quality.GunQuality;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A gun part item. The part it represents is defined entirely by the item's category, part and
 * quality.
 */
public class GunPartItem extends Item {

    /**
     * Final and set once in the constructor, so every stack of this item shares the same part
     * identity.
     */
    private final GunPartCategory category;
    private final GunPart part;
    private final GunQuality quality;

    public GunPartItem(GunPartCategory category, GunPart part, GunQuality quality, Properties properties) {
        super(properties);
        this.category = category;
        this.part = part;
        this.quality = quality;
    }

    public GunPartCategory category() {
        return category;
    }

    public GunPart part() {
        return part;
    }

    public GunQuality quality() {
        return quality;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The name combines the quality's translation key with the category and part display
        // names, then takes the quality's colour.
        return Component.m_237110_("item.fok_kaos_protocol.gun_part",
                        Component.m_237115_("fok_kaos_protocol.quality." + quality.id()),
                        category.displayName(), part.displayName())
                .m_130940_(quality.color());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("item.fok_kaos_protocol.gun_part.fits", category.pluralName())
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(part.statsDescription().m_130940_(ChatFormatting.DARK_AQUA));
        // Common parts get the stock hint instead of the install hint; GunPartItems also leaves
        // common parts out of its obtainable list, and its stack method returns empty for them.
        tooltip.add(Component.m_237115_(quality == GunQuality.COMMON
                        ? "item.fok_kaos_protocol.gun_part.stock"
                        : "item.fok_kaos_protocol.gun_part.install")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
