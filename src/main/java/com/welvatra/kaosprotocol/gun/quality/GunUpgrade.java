package com.welvatra.kaosprotocol.gun.quality;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.item.GunPartItem;
import com.welvatra.kaosprotocol.item.GunPartItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Whether a part fits a gun, and what a salvage returns when parting one out. */
public final class GunUpgrade {

    private GunUpgrade() {
    }

    /**
     * A part fits when it is the right component and gun family and above common.
     */
    public static boolean fits(ItemStack gun, GunPart part, ItemStack partStack) {
        // COMMON parts never fit, because fitting one would change nothing. The part must also
        // match the slot that was asked about.
        if (!(partStack.m_41720_() instanceof GunPartItem piece)
                || piece.part() != part
                || piece.quality() == GunQuality.COMMON) {
            return false;
        }
        Optional<GunPartCategory> category = GunPartCategory.of(gun);
        // A gun without a known category accepts no part.
        return category.isPresent() && category.get() == piece.category();
    }

    /**
     * What comes back off a gun when it is parted out: a part back per upgraded slot, iron for a
     * slot that was still common.
     */
    public static List<ItemStack> salvageReturns(ItemStack gun) {
        List<ItemStack> returns = new ArrayList<>();
        Optional<GunPartCategory> category = GunPartCategory.of(gun);
        // A gun of unknown category returns nothing, even if its stack carries upgraded tiers.
        if (category.isEmpty()) {
            return returns;
        }
        // Worked example: barrel EPIC, action and frame COMMON, and 2 per common part gives one
        // epic barrel part plus one stack of 4.
        int ironPerCommonPart = KaosConfig.salvageIronPerCommonPart();
        int iron = 0;
        for (GunPart part : GunPart.values()) {
            GunQuality quality = GunQualityData.get(gun, part);
            if (quality == GunQuality.COMMON) {
                iron += ironPerCommonPart;
            } else {
                returns.add(GunPartItems.stack(category.get(), part, quality));
            }
        }
        // A config value of zero or below yields no iron stack at all. When present, the iron
        // always comes after the parts, which follow GunPart order.
        if (iron > 0) {
            returns.add(new ItemStack(Items.f_42416_, iron));
        }
        return returns;
    }
}
