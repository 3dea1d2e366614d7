/*
 * Runs a timed cleaning action on a gun without storing any target. Starting a use only checks
 * that a fouled gun can be found, and each use tick may play a sound. Finishing the use looks the
 * target up again, cleans it through FoulingState, reports the result and wears the kit. register
 * must be called once at startup, or damage will not interrupt a use.
 */
package com.welvatra.kaosprotocol.item;

import com.welvatra.kaosprotocol.config.KaosConfig;
import com.welvatra.kaosprotocol.gun.durability.FoulingState;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The cleaning kit cleans a fouled gun: the gun held in the other hand if it is fouled, otherwise
 * the dirtiest fouled gun in the hotbar. A use takes three seconds — taking damage interrupts it —
 * and each completed use takes one durability off the kit.
 */
public class CleaningKitItem extends Item {

    /**
     * At 20 ticks per second this is the three-second use; the remaining count passed to onUseTick
     * runs down from it.
     */
    private static final int USE_TICKS = 60;
    /**
     * Used as a modulus on the remaining ticks, so the sound repeats about twice a second.
     */
    private static final int SOUND_INTERVAL_TICKS = 10;
    private static final int COOLDOWN_TICKS = 10;

    public CleaningKitItem(Properties properties) {
        super(properties);
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(CleaningKitItem::onDamaged);
    }

    /** Taking damage interrupts the use. */
    private static void onDamaged(LivingDamageEvent event) {
        // Zero-damage events are skipped, and only a use of a cleaning kit is stopped, not other
        // held uses.
        if (event.getAmount() > 0.0F
                && event.getEntity() instanceof ServerPlayer player
                && player.m_6117_()
                && player.m_21211_().m_41720_() instanceof CleaningKitItem) {
            player.m_5810_();
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack kit = player.m_21120_(hand);
        // Refusing here avoids a three-second use that could only end with nothing cleaned; the
        // message is sent only to a server player.
        if (findTarget(player, hand).m_41619_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5661_(
                        Component.m_237115_("message.fok_kaos_protocol.cleaning_kit.nothing"), true);
            }
            return InteractionResultHolder.m_19100_(kit);
        }
        // The target is looked up again when the use completes.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(kit);
    }

    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack kit, int remaining) {
        if (!level.f_46443_ && remaining % SOUND_INTERVAL_TICKS == 0) {
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_276624_,
                    SoundSource.PLAYERS, 0.6F, 1.2F);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack kit, Level level, LivingEntity user) {
        // Cleaning and durability loss happen on the server only; clients return the kit
        // unchanged.
        if (level.f_46443_ || !(user instanceof ServerPlayer player)) return kit;
        InteractionHand hand = player.m_7655_();
        // The target may differ from the one seen at start, for example if the gun in the other
        // hand was swapped during the use.
        ItemStack gun = findTarget(player, hand);
        FoulingState.Cleaned cleaned = gun.m_41619_() ? null : FoulingState.clean(gun);
        if (cleaned == null) return kit; // nothing was cleaned; the kit is not used up
        player.m_5661_(cleaned.repaired() > 0
                ? Component.m_237110_("message.fok_kaos_protocol.cleaning_kit.cleaned_repaired",
                        gun.m_41786_(), cleaned.repaired())
                : Component.m_237110_("message.fok_kaos_protocol.cleaning_kit.cleaned",
                        gun.m_41786_()), true);
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        // Takes one use off the kit; if that breaks it, the callback reports the break for the
        // hand it was used from.
        kit.m_41622_(1, player, p -> p.m_21190_(hand));
        return kit;
    }

    /** The gun in the other hand if fouled, otherwise the dirtiest fouled gun in the hotbar. */
    private static ItemStack findTarget(Player player, InteractionHand kitHand) {
        // A fouled gun in the opposite hand wins outright, however dirty the hotbar guns are.
        InteractionHand otherHand = kitHand == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack held = player.m_21120_(otherHand);
        if (FoulingState.isFouledGun(held)) return held;

        ItemStack dirtiest = ItemStack.f_41583_;
        Inventory inventory = player.m_150109_();
        // Only hotbar slots are scanned. The strict greater-than keeps the earlier slot on a tie,
        // so fouling 3 in slots 2 and 5 picks slot 2.
        for (int slot = 0; slot < Inventory.m_36059_(); slot++) {
            ItemStack candidate = inventory.m_8020_(slot);
            if (FoulingState.isFouledGun(candidate)
                    && (dirtiest.m_41619_() || FoulingState.get(candidate) > FoulingState.get(dirtiest))) {
                dirtiest = candidate;
            }
        }
        return dirtiest;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_TICKS;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BRUSH;
    }

    /** Durability is the number of uses, taken from the config. */
    @Override
    public int getMaxDamage(ItemStack stack) {
        // This configured value, not the durability set in ModItems, is the kit's maximum.
        return KaosConfig.cleaningKitUses();
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        // Enchanting is closed off both here and for books below.
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.fok_kaos_protocol.cleaning_kit.hint").m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("item.fok_kaos_protocol.cleaning_kit.target").m_130940_(ChatFormatting.GRAY));
    }
}
