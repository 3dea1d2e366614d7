package com.welvatra.kaosprotocol.arrival;

import com.welvatra.kaosprotocol.FokKaosProtocol;

import java.lang.reflect.Method;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.fml.ModList;

/**
 * The reflective doors between an arrival and the optional mods it talks to — Kaos Credits
 * (the wallet and Broker), Outbreak Protocol (the carrion run), Kaos Missions, Survival
 * Protocol and Xaero's maps.
 *
 * <p>The resolution is reflective, so a missing mod means the bridge answers "absent"
 * instead of a missing-class crash.</p>
 */
public final class ArrivalBridges {

    /** Payout source for the back pay. */
    public static final ResourceLocation BACK_PAY = new ResourceLocation(
            FokKaosProtocol.MOD_ID, "back_pay");
    /** Payout source for the first-day orders. */
    public static final ResourceLocation FIRST_DAY_ORDERS = new ResourceLocation(
            FokKaosProtocol.MOD_ID, "first_day_orders");

    /**
     * Mod ids and class names stay as strings so this class never links against the optional mods
     * at compile time.
     */
    private static final String CREDITS = "fok_credits";
    private static final String PAYOUT_SOURCE = "com.welvatra.credits.api.PayoutSource";
    private static final String CREDITS_API = "com.welvatra.credits.api.CreditsApi";
    private static final String OUTBREAK = "fok_outbreak_protocol";
    private static final String OUTBREAK_CONFIG = "com.welvatra.outbreakprotocol.config.OutbreakConfig";
    private static final String BROKER_MENU = "com.welvatra.credits.broker.BrokerMenu";

    private ArrivalBridges() {}

    // ---- Kaos Credits as an award source --------------------------------------------------

    /**
     * Advertise Arrival's pays to Kaos Credits. Called at common setup; does nothing
     * when Credits is not loaded.
     */
    public static void registerPayoutSources() {
        // Class.forName is reached only once Credits is known to be loaded.
        if (!ModList.get().isLoaded(CREDITS)) return;
        try {
            // register is static, hence the null receiver. Both sources go through the same
            // Method.
            Method register = Class.forName(PAYOUT_SOURCE)
                    .getMethod("register", ResourceLocation.class, Component.class);
            register.invoke(null, BACK_PAY,
                    Component.m_237115_("payout." + FokKaosProtocol.MOD_ID + ".back_pay"));
            register.invoke(null, FIRST_DAY_ORDERS,
                    Component.m_237115_("payout." + FokKaosProtocol.MOD_ID + ".first_day_orders"));
        } catch (ReflectiveOperationException | RuntimeException e) {
            FokKaosProtocol.LOGGER.warn("Kaos Credits is installed but its PayoutSource API "
                    + "was not found; Arrival pays nothing", e);
        }
    }

    // ---- Kaos Credits Broker -------------------------------------------------------------

    private static boolean catalogLooked;
    private static Method brokerCatalog;

    /**
     * Which catalog a Broker menu belongs to, or null when the menu isn't a Broker menu
     * or its catalog can't be read. The accessor is looked up once.
     */
    public static ResourceLocation brokerCatalog(AbstractContainerMenu menu) {
        // The check compares the class name string, so Credits classes are never loaded just to
        // reject a menu. Only the exact class matches; a subclass of the Broker menu does not.
        if (menu == null || !menu.getClass().getName().equals(BROKER_MENU)) return null;
        // The flag is set before the lookup, so a failed lookup is never retried.
        if (!catalogLooked) {
            catalogLooked = true;
            try {
                brokerCatalog = Class.forName(BROKER_MENU).getMethod("getCatalogId");
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // An absent or changed accessor costs the feature, never the screen.
                FokKaosProtocol.LOGGER.debug("Kaos Credits Broker menu not readable; the "
                        + "sleeping-bag order will not detect purchases", e);
            }
        }
        if (brokerCatalog == null) return null;
        try {
            // A wrong return type throws ClassCastException, which is a RuntimeException and lands
            // in the catch below.
            return (ResourceLocation) brokerCatalog.invoke(menu);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // A failed call disables the lookup for good.
            brokerCatalog = null;
            // catalogLooked stays true, so after this the method returns null at the brokerCatalog
            // check above for the rest of the run.
            return null;
        }
    }

    /** Whether Kaos Credits' pay API is available. */
    public static boolean creditsAvailable() {
        // true once pay is resolved. Before the first lookup this call performs it. After a failed
        // lookup it answers false without looking again.
        return pay != null || (!payLooked && payMethod() != null);
    }

    // ---- Kaos Credits ---------------------------------------------------------------------

    private static boolean payLooked;
    private static Method pay;

    /**
     * Resolves at most once per run. Later calls return the cached Method, or null if the lookup
     * failed.
     */
    private static Method payMethod() {
        if (!payLooked) {
            payLooked = true;
            if (ModList.get().isLoaded(CREDITS)) {
                try {
                    pay = Class.forName(CREDITS_API).getMethod(
                            "pay", ServerPlayer.class, long.class, ResourceLocation.class);
                } catch (ReflectiveOperationException e) {
                    FokKaosProtocol.LOGGER.warn("Kaos Credits is installed but CreditsApi.pay "
                            + "was not found; Arrival pays nothing");
                }
            }
        }
        return pay;
    }

    /** Pay `player`; 0 when Credits is absent, the amount isn't positive or the call fails. */
    public static long pay(ServerPlayer player, long amount, ResourceLocation source) {
        Method method = payMethod();
        // Amounts of zero or below never reach Credits. For example, pay(player, -5, BACK_PAY)
        // returns 0 without a call.
        if (method == null || amount <= 0) return 0L;
        try {
            // A null result fails to unbox inside the try. That NullPointerException is caught, so
            // the caller gets 0.
            return (Long) method.invoke(null, player, amount, source);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The trailing exception has no {} placeholder, so SLF4J logs it as the stack trace.
            FokKaosProtocol.LOGGER.warn("Arrival payout {} to {} failed",
                    source, player.m_36316_().getName(), e);
            return 0L;
        }
    }

    // ---- Outbreak Protocol -----------------------------------------------------------------

    private static boolean carrionLooked;
    private static Method carrionActive;

    /**
     * Is the carrion run live? Answers false when Outbreak Protocol is absent or
     * can't be asked.
     */
    public static boolean carrionOn() {
        // Resolved once per run, like the pay lookup.
        if (!carrionLooked) {
            carrionLooked = true;
            if (ModList.get().isLoaded(OUTBREAK)) {
                try {
                    carrionActive = Class.forName(OUTBREAK_CONFIG).getMethod("carrionActive");
                } catch (ReflectiveOperationException e) {
                    FokKaosProtocol.LOGGER.warn("Outbreak Protocol is installed but "
                            + "OutbreakConfig.carrionActive was not found; the radio's "
                            + "unknown voice stays silent");
                }
            }
        }
        if (carrionActive == null) return false;
        try {
            // Unlike the Broker accessor, a failed call does not disable this lookup. Each call
            // tries again and answers false on failure, including a null result.
            return (Boolean) carrionActive.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    // ---- Kaos Missions ----------------------------------------------------------------------

    public static boolean missionsLoaded() {
        return ModList.get().isLoaded("fok_kaos_missions");
    }

    // ---- Survival Protocol -------------------------------------------------------------------

    public static boolean survivalLoaded() {
        return ModList.get().isLoaded("fok_survival_protocol");
    }

    // ---- Xaero's Minimap ------------------------------------------------------------------------

    /**
     * Tell the player the base coordinates and, when asked and Xaero's is installed,
     * also send the base as a Xaero's waypoint line.
     */
    public static void shareBase(ServerPlayer player, BlockPos at, boolean waypoint) {
        // The chat line is always sent. The waypoint line also needs the flag and one of Xaero's
        // mods.
        player.m_213846_(Component.m_237110_("arrival." + FokKaosProtocol.MOD_ID + ".base_location",
                at.m_123341_(), at.m_123342_(), at.m_123343_()).m_130940_(ChatFormatting.AQUA));
        if (waypoint && xaeroLoaded()) {
            // Built from the raw block coordinates. For example, at (100, 64, -20) this gives
            // "xaero-waypoint:FOB Kaos:K:100:64:-20:2:false:0:Internal-overworld-waypoints".
            player.m_213846_(Component.m_237113_(
                    "xaero-waypoint:FOB Kaos:K:"
                    + at.m_123341_() + ":" + at.m_123342_() + ":" + at.m_123343_()
                    + ":2:false:0:Internal-overworld-waypoints"));
        }
    }

    private static boolean xaeroLoaded() {
        // Either the minimap or the world map is enough.
        return ModList.get().isLoaded("xaerominimap") || ModList.get().isLoaded("xaeroworldmap");
    }
}
