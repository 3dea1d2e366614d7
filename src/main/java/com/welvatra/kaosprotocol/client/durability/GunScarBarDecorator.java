package com.welvatra.kaosprotocol.client.durability;

import com.welvatra.kaosprotocol.gun.durability.GunDurabilityDefinition;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityLookup;
import com.welvatra.kaosprotocol.gun.durability.ScarState;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws an orange line over the durability bar of a scarred gun or attachment, from where the scar
 * begins to the bar's right end.
 *
 * <p>The line only exists while the durability bar is shown and {@link ScarState#scarStart} is left
 * of that bar's right edge.</p>
 */
@Mod.EventBusSubscriber(modid = "fok_kaos_protocol", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GunScarBarDecorator {
    private static final int BAR_X = 2;
    private static final int BAR_Y = 13;
    private static final int BAR_WIDTH = 13;

    private static final int SCAR = 0xFFFF8C1A;

    private GunScarBarDecorator() {
    }

    @SubscribeEvent
    public static void onRegisterDecorations(RegisterItemDecorationsEvent event) {
        for (Item item : ForgeRegistries.ITEMS) {
            // Attachments get the line too, unlike the fouling bar, which registers only guns.
            if (item instanceof ModernKineticGunItem || item instanceof AttachmentItem) {
                event.register(item, GunScarBarDecorator::render);
            }
        }
    }

    /**
     * Returns true only when the orange line was drawn.
     */
    private static boolean render(GuiGraphics graphics, Font font, ItemStack stack, int x, int y) {
        if (ScarState.scar(stack) <= 0 || !stack.m_150947_()) {
            return false;
        }
        // Without a durability definition there is no max durability to place the scar against.
        GunDurabilityDefinition config = GunDurabilityLookup.getModifiers(stack);
        if (config == null) {
            return false;
        }
        // Example: a scar start of 5 draws from x + 7 to x + 15 on row 13, one pixel high, over
        // the durability bar.
        int start = Math.min(BAR_WIDTH, ScarState.scarStart(stack, config.maxDurability()));
        if (start >= BAR_WIDTH) {
            // The scar starts at or past the bar's end: nothing to draw.
            return false;
        }
        int left = x + BAR_X;
        // The line always runs to the bar's right end, however much durability remains.
        graphics.m_285944_(RenderType.m_286086_(), left + start, y + BAR_Y, left + BAR_WIDTH, y + BAR_Y + 1, SCAR);
        return true;
    }
}
