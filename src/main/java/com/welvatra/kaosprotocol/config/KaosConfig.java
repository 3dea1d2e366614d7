/*
 * Builds one Forge config spec in a static initializer and exposes its entries as public handles
 * plus typed static getters. The builder walks the sections in order (starter loadout, arrival,
 * gunfire noise, suppressed fire, stealth ambush, realism, cleaning kit, repair table, gun
 * quality), each opened with push and closed with pop, and builds SPEC only after every entry is
 * defined. Most getters check SPEC.isLoaded() and return a private default constant until the file
 * loads; realism() and cleaningRepairFraction() read their values directly. The quality lists are
 * validated per element when defined, and qualityValue later checks their length and picks one
 * tier's multiplier.
 */
package com.welvatra.kaosprotocol.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server config spec. Most getters tolerate an unloaded spec and fall back
 * to the shipped defaults, so they are safe to call during startup.
 */
public final class KaosConfig {
    /**
     * Assigned last in the static block, after every entry is defined; the getters below use its
     * isLoaded() state to choose between the file value and a default.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Unlike most later values, this one has no getter in this class, so it is read only through
     * the public field.
     */
    public static final ForgeConfigSpec.DoubleValue SILENCED_SOUND_REDUCTION;
    public static final ForgeConfigSpec.DoubleValue SUPPRESSED_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue AMBUSH_ENABLED;
    public static final ForgeConfigSpec.DoubleValue AMBUSH_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SUPPRESSED_FOULING_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue STARTER_LOADOUT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue REALISM_ENABLED;
    public static final ForgeConfigSpec.IntValue CLEANING_KIT_USES;
    public static final ForgeConfigSpec.DoubleValue CLEANING_REPAIR_FRACTION;
    public static final ForgeConfigSpec.DoubleValue REPAIR_TABLE_PART_FRACTION;
    public static final ForgeConfigSpec.DoubleValue REPAIR_TABLE_SCAR_FRACTION;
    public static final ForgeConfigSpec.DoubleValue REPAIR_TABLE_MIN_MAX_FRACTION;
    public static final ForgeConfigSpec.BooleanValue GUN_QUALITY_ENABLED;
    /**
     * Declared as lists of Double, but the validator accepts any Number, which is why qualityValue
     * reads the elements as Number and converts with floatValue.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> QUALITY_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> QUALITY_BARREL_HEADSHOT;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> QUALITY_BARREL_RANGE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> QUALITY_ACTION_FIRE_RATE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> QUALITY_ACTION_RELOAD_TIME;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> QUALITY_FRAME_SPREAD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> QUALITY_FRAME_RECOIL;
    public static final ForgeConfigSpec.IntValue SALVAGE_IRON_PER_COMMON_PART;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_ENABLED;
    public static final ForgeConfigSpec.IntValue ARRIVAL_BACK_PAY;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_JOBS_ENABLED;
    public static final ForgeConfigSpec.IntValue ARRIVAL_JOB_PAY;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_GENERATE_BASE;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_ONLY_NEW_WORLDS;
    public static final ForgeConfigSpec.ConfigValue<String> ARRIVAL_LAYOUT;
    public static final ForgeConfigSpec.IntValue ARRIVAL_SEARCH_RADIUS;
    public static final ForgeConfigSpec.IntValue ARRIVAL_SEARCH_STEP;
    public static final ForgeConfigSpec.DoubleValue ARRIVAL_MAX_OBSTRUCTED;
    public static final ForgeConfigSpec.DoubleValue ARRIVAL_MAX_WET;
    public static final ForgeConfigSpec.IntValue ARRIVAL_HEIGHT_TOLERANCE;
    public static final ForgeConfigSpec.IntValue ARRIVAL_MAX_RAISE;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_SET_WORLD_SPAWN;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_TELEPORT_NEW_PLAYERS;
    public static final ForgeConfigSpec.IntValue ARRIVAL_SAFE_NIGHT_TICKS;
    public static final ForgeConfigSpec.IntValue ARRIVAL_SAFE_NIGHT_RADIUS;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_SAFE_NIGHT_EVENT_SPAWNS;
    public static final ForgeConfigSpec.IntValue ARRIVAL_LINE_INTERVAL;
    public static final ForgeConfigSpec.BooleanValue ARRIVAL_WAYPOINT;

    /** Default for {@link #salvageIronPerCommonPart()} when the spec is unloaded. */
    private static final int DEFAULT_SALVAGE_IRON_PER_COMMON_PART = 1;

    // Quality lists are indexed by quality ordinal (Common, Rare, Epic,
    // Legendary). Every list must hold exactly one multiplier per tier;
    // qualityValue() falls back to the default for a mis-sized list.
    public static final List<Double> DEFAULT_QUALITY_DAMAGE = List.of(0.70, 0.85, 1.0, 1.2);
    public static final List<Double> DEFAULT_QUALITY_BARREL_HEADSHOT = List.of(0.90, 0.95, 1.0, 1.1);
    public static final List<Double> DEFAULT_QUALITY_BARREL_RANGE = List.of(0.90, 0.95, 1.0, 1.1);
    public static final List<Double> DEFAULT_QUALITY_ACTION_FIRE_RATE = List.of(0.90, 0.95, 1.0, 1.1);
    /**
     * Reload time, spread and recoil run the other way from the lists above: a lower value is the
     * better result, so Legendary holds the smallest number (0.90 or 0.85) and Common the largest.
     */
    public static final List<Double> DEFAULT_QUALITY_ACTION_RELOAD_TIME = List.of(1.10, 1.05, 1.0, 0.90);
    public static final List<Double> DEFAULT_QUALITY_FRAME_SPREAD = List.of(1.15, 1.07, 1.0, 0.85);
    public static final List<Double> DEFAULT_QUALITY_FRAME_RECOIL = List.of(1.15, 1.07, 1.0, 0.85);

    /** Default for {@link #cleaningKitUses()} when the spec is unloaded. */
    private static final int DEFAULT_CLEANING_KIT_USES = 8;
    /**
     * These three constants serve twice: as the defineInRange defaults below and as the getters'
     * fallback before loading, so a fresh file and an unloaded spec give the same number.
     */
    private static final double DEFAULT_SUPPRESSED_DAMAGE_MULTIPLIER = 0.85;
    private static final double DEFAULT_AMBUSH_DAMAGE_MULTIPLIER = 2.0;
    private static final double DEFAULT_SUPPRESSED_FOULING_MULTIPLIER = 2.0;

    // Repair-table defaults, used until the spec loads (same pattern as the
    // suppressor's damage multiplier).
    private static final double DEFAULT_REPAIR_TABLE_PART_FRACTION = 0.2;
    private static final double DEFAULT_REPAIR_TABLE_SCAR_FRACTION = 0.15;
    private static final double DEFAULT_REPAIR_TABLE_MIN_MAX_FRACTION = 0.1;

    static {
        // Each push below must be matched by a pop before the next top-level push, or later keys
        // would land inside the previous section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // push nests the keys that follow, so this switch is stored at starter_loadout.enabled.
        b.push("starter_loadout");
        STARTER_LOADOUT_ENABLED = b
                .comment("Grant the FOK first-join starter loadout once per player (armor, glock, field manual, etc.).")
                .define("enabled", true);
        b.pop();

        // A comment set just before push becomes the comment of the section itself rather than of
        // its first entry.
        b.comment(
                "Arrival: the new-player start. FOB Kaos (one shared ruined base near world spawn, built once per world),",
                "30 credits of back pay with the starter loadout, three first-day orders paying 5 credits each, and a",
                "safe first night around the base. Credits, Survival Protocol, Outbreak Protocol and Kaos Missions are",
                "all optional: a missing mod just leaves its part out. Admin: /kaos arrival.").push("arrival");
        // None of the arrival values has a getter with an unloaded fallback in this class; they
        // are reachable only through these public fields.
        ARRIVAL_ENABLED = b
                .comment("Master switch. Off = no base, no back pay, no first-day orders, no safe night.")
                .define("enabled", true);
        // The bounds 0 to 100000 limit what the file may hold; 0 is a valid value that pays
        // nothing.
        ARRIVAL_BACK_PAY = b
                .comment("Kaos Credits paid once per player with the starter loadout (payout source",
                        "fok_kaos_protocol:back_pay). Needs Kaos Credits. 0 = none.")
                .defineInRange("backPay", 30, 0, 100000);
        ARRIVAL_JOBS_ENABLED = b
                .comment("The field radio's first-day orders: light a torch, cook a meal, sleep through a night.")
                .define("jobsEnabled", true);
        ARRIVAL_JOB_PAY = b
                .comment("Credits per first-day order, once per player each (payout source",
                        "fok_kaos_protocol:first_day_orders). 0 = the orders still announce, nothing is paid.")
                .defineInRange("jobPay", 5, 0, 100000);
        ARRIVAL_GENERATE_BASE = b
                .comment("Build FOB Kaos near world spawn the first time the server starts (once per world).")
                .define("generateBase", true);
        ARRIVAL_ONLY_NEW_WORLDS = b
                .comment("Only build the base in a new world (overworld younger than half a day at the first check).",
                        "An existing world can still get one with /kaos arrival generate.")
                .define("onlyNewWorlds", true);
        // define with a plain string default puts no check on the format here, so the text is not
        // verified as a resource id when the file loads.
        ARRIVAL_LAYOUT = b
                .comment("Layout resource (data/<ns>/arrival/<path>.json). A datapack can override the shipped one.")
                .define("layout", "fok_kaos_protocol:fob_kaos");
        ARRIVAL_SEARCH_RADIUS = b
                .comment("How far from world spawn (blocks) the base may go to find clear, flat, dry ground away from",
                        "Lost Cities buildings.")
                .defineInRange("searchRadius", 96, 0, 160);
        ARRIVAL_SEARCH_STEP = b
                .comment("Grid step (blocks) between candidate sites. Smaller = slower, finer.")
                .defineInRange("searchStep", 4, 1, 32);
        // As a worked example, with the default 0.08 and a footprint of 100 columns, up to 8
        // columns may break the height tolerance and the site still counts as clear.
        ARRIVAL_MAX_OBSTRUCTED = b
                .comment("Share of footprint columns allowed to stick up or drop away from the median ground by more",
                        "than heightTolerance (buildings, walls, holes) for a site to count as clear.")
                .defineInRange("maxObstructed", 0.08, 0.0, 1.0);
        ARRIVAL_MAX_WET = b
                .comment("Share of footprint columns allowed to be water or lava.")
                .defineInRange("maxWet", 0.05, 0.0, 1.0);
        // With the default 2, a column 3 blocks above or below the median counts as obstructed,
        // while one 2 blocks off does not.
        ARRIVAL_HEIGHT_TOLERANCE = b
                .comment("Blocks a column may differ from the median ground before it counts as obstructed.")
                .defineInRange("heightTolerance", 2, 0, 16);
        ARRIVAL_MAX_RAISE = b
                .comment("Blocks a site may sit above the area's ground level (the lowest quarter of the surface around",
                        "spawn) and still count as clear. Keeps the base off big flat roofs and raised plazas.")
                .defineInRange("maxRaise", 4, 0, 64);
        ARRIVAL_SET_WORLD_SPAWN = b
                .comment("Move world spawn to the base's spawn marker once it is built, so every new player and every",
                        "bedless respawn lands at FOB Kaos.")
                .define("setWorldSpawn", true);
        ARRIVAL_TELEPORT_NEW_PLAYERS = b
                .comment("On a player's first join, move them to the base if they spawned more than 48 blocks away.")
                .define("teleportNewPlayers", true);
        // At the stated 24000 ticks per day, the upper bound of 240000 allows at most ten in-game
        // days of protection.
        ARRIVAL_SAFE_NIGHT_TICKS = b
                .comment("Safe first night: ticks after the base is built during which no hostile mob spawns near it",
                        "(24000 = one in-game day). 0 = off.")
                .defineInRange("safeNightTicks", 24000, 0, 240000);
        ARRIVAL_SAFE_NIGHT_RADIUS = b
                .comment("Safe first night radius around the base centre (blocks, horizontal).")
                .defineInRange("safeNightRadius", 32, 0, 256);
        ARRIVAL_SAFE_NIGHT_EVENT_SPAWNS = b
                .comment("Also block event spawns (Outbreak's Director hordes and specials) inside the safe radius,",
                        "not only natural spawns, patrols and reinforcements.")
                .define("safeNightBlocksEventSpawns", true);
        // At 20 ticks per second the default 60 is three seconds between lines, and the range 10
        // to 400 runs from half a second to twenty seconds.
        ARRIVAL_LINE_INTERVAL = b
                .comment("Ticks between lines when the flight recorder or field radio plays (20 = one second).")
                .defineInRange("lineIntervalTicks", 60, 10, 400);
        ARRIVAL_WAYPOINT = b
                .comment("Offer a FOB Kaos waypoint in chat on first join (Xaero's chat share line, when Xaero is loaded).")
                .define("waypoint", true);
        b.pop();

        b.push("gunfire_noise");
        // The range stops at 1.0, where the whole sound radius is removed; 0.0 leaves the fire
        // sound unchanged.
        SILENCED_SOUND_REDUCTION = b
                .comment("Fraction of TaCZ fire sound blocks removed when a silencer is equipped (0.75 = 75% reduction).")
                .defineInRange("silencedSoundReduction", 0.75, 0.0, 1.0);
        b.pop();

        b.comment(
                "The price of a silencer, so the aggro-radius cut above is a trade and not a free upgrade.",
                "Both apply to every shot fired with a silencer mounted, on top of the silencer's own TaCZ stats.")
                .push("suppressed_fire");
        // The range caps this at 1.0, so suppression can only lower damage, and the 0.1 floor
        // keeps a suppressed hit at no less than a tenth of its normal damage.
        SUPPRESSED_DAMAGE_MULTIPLIER = b
                .comment("Damage multiplier while suppressed (0.85 = hits for 15% less). 1 = no damage penalty.")
                .defineInRange("damageMultiplier", DEFAULT_SUPPRESSED_DAMAGE_MULTIPLIER, 0.1, 1.0);
        // The lower bound of 1.0 means suppression can add fouling but never reduce it.
        SUPPRESSED_FOULING_MULTIPLIER = b
                .comment("Fouling per suppressed shot, as a multiple of the gun's gunDB FoulingPerShot (2 = fouls twice",
                        "as fast, so a Cleaning Kit is needed every ~75 rounds instead of ~150). Realism only, like all",
                        "fouling. 1 = no fouling penalty.")
                .defineInRange("foulingMultiplier", DEFAULT_SUPPRESSED_FOULING_MULTIPLIER, 1.0, 10.0);
        b.pop();

        b.comment(
                "Ambush shots (needs Outbreak Protocol 1.10.0+ with stealth on): a gun hit from a player no infected has",
                "noticed, on an infected that has not noticed them, multiplies the shot's base damage before headshot and",
                "armour. Every pellet of the opening shot counts; the hit itself gives the shooter away.")
                .push("stealth_ambush");
        AMBUSH_ENABLED = b
                .comment("Ambush damage on gun hits. Outbreak's stealthAmbushEnabled must also be on.")
                .define("enabled", true);
        // The floor of 1.0 keeps an ambush from ever lowering damage; the ceiling is a tenfold
        // hit.
        AMBUSH_DAMAGE_MULTIPLIER = b
                .comment("Base damage multiplier for an ambush shot (2 = double). 1 = no bonus.")
                .defineInRange("damageMultiplier", DEFAULT_AMBUSH_DAMAGE_MULTIPLIER, 1.0, 10.0);
        b.pop();

        b.push("realism");
        // Its getter realism() has no isLoaded() check and no default constant, unlike the
        // suppressor and repair-table values.
        REALISM_ENABLED = b.comment(
                "Realism mode: gun jamming and fouling on.",
                "Off = Standard, guns never jam or foul (they still wear out and break).",
                "Applies live on the server when this file is saved; players see tooltip changes after relogging.",
                "Keep aligned with realismEnabled in fok_carry_pack-server.toml.")
                .define("enabled", true);
        b.pop();

        b.push("cleaning_kit");
        // Fouling itself has no config value here: its rates are the gunDB
        // datapack (FoulingPerShot, FoulingJamMax), one knob per category.
        CLEANING_KIT_USES = b.comment(
                "Cleanings one Cleaning Kit gives before it is used up.",
                "Fouling rate and its jam penalty are set per gun category in the gunDB datapack",
                "(FoulingPerShot, FoulingJamMax), not here.")
                .defineInRange("uses", DEFAULT_CLEANING_KIT_USES, 1, 64);
        // With the default 0.015, cleaning a fully fouled gun of 1000 max durability restores 15
        // points, and half the fouling removed restores about 7.5.
        CLEANING_REPAIR_FRACTION = b.comment(
                "Share of a gun's max durability that cleaning a FULLY fouled gun gives back (0.015 = 1.5%).",
                "Scales with the fouling removed, so a token clean repairs nothing. Keep it below the wear the",
                "same shots cost (FoulingPerShot 0.667 = 150 shots per full clean) or cleaning becomes free repair.",
                "0 = cleaning never repairs.")
                .defineInRange("repairFraction", 0.015, 0.0, 0.1);
        b.pop();

        b.push("repair_table");
        // The lower bound 0.01 keeps a part from restoring nothing. With the default 0.2, scrap at
        // a ninth of that restores about 0.022 of max durability per nugget.
        REPAIR_TABLE_PART_FRACTION = b.comment(
                "Share of a gun's or attachment's max durability one repair part restores at the Gun Repair",
                "Table (0.2 = 20%, so 5 iron ingots take a gun from broken to full). Scrap (iron nuggets)",
                "restores a ninth of this. Parts are the item tags fok_kaos_protocol:gun_repair_parts and",
                "fok_kaos_protocol:gun_repair_scrap; an attachment's gunDB RepairItem also counts as a part.")
                .defineInRange("partRepairFraction", DEFAULT_REPAIR_TABLE_PART_FRACTION, 0.01, 1.0);
        // Capped at 0.5, so even the harshest setting leaves half the factory max after a single
        // repair.
        REPAIR_TABLE_SCAR_FRACTION = b.comment(
                "Share of an item's factory max durability every repair permanently scars off its max",
                "(0.15: a 1000-durability gun is 850 max after one repair, 700 after two). Only repairs that",
                "restore durability scar; clearing a jam or cleaning at the table is free. 0 = no scarring.")
                .defineInRange("scarFraction", DEFAULT_REPAIR_TABLE_SCAR_FRACTION, 0.0, 0.5);
        REPAIR_TABLE_MIN_MAX_FRACTION = b.comment(
                "The table refuses a repair that would scar an item's max below this share of its factory max",
                "(0.1 with scarFraction 0.15 = six repairs, then the gun is scrap).")
                .defineInRange("minMaxFraction", DEFAULT_REPAIR_TABLE_MIN_MAX_FRACTION, 0.01, 1.0);
        b.pop();

        b.comment(
                "Gun quality: every gun has a Barrel, Action and Frame part, each Common / Rare / Epic / Legendary.",
                "Every list below holds four multipliers in that order (Common, Rare, Epic, Legendary); Epic = the",
                "gun's own TaCZ stats. A list without exactly four numbers falls back to its default.",
                "Launchers (TaCZ type rpg) have no quality and are never scaled.")
                .push("gun_quality");
        // Its getter gunQualityEnabled() reports true while the spec is unloaded, so stats are
        // scaled from startup.
        GUN_QUALITY_ENABLED = b.comment(
                "Scale gun stats by part quality. Off = every gun fires at its own TaCZ stats (names and parts stay).")
                .define("enabled", true);
        // Each call adds one list under gun_quality through qualityList, so this key is stored at
        // gun_quality.damage.
        QUALITY_DAMAGE = qualityList(b, "damage",
                "Damage by the gun's overall quality \u2014 its WORST part. No single part raises damage.",
                DEFAULT_QUALITY_DAMAGE);
        QUALITY_BARREL_HEADSHOT = qualityList(b, "barrelHeadshot",
                "Barrel: headshot damage multiplier.", DEFAULT_QUALITY_BARREL_HEADSHOT);
        QUALITY_BARREL_RANGE = qualityList(b, "barrelRange",
                "Barrel: effective range (distance before damage falloff).", DEFAULT_QUALITY_BARREL_RANGE);
        QUALITY_ACTION_FIRE_RATE = qualityList(b, "actionFireRate",
                "Action: rounds per minute. Keep the top end low \u2014 fire rate multiplies with damage for DPS.",
                DEFAULT_QUALITY_ACTION_FIRE_RATE);
        QUALITY_ACTION_RELOAD_TIME = qualityList(b, "actionReloadTime",
                "Action: reload time (below 1 = faster). The reload animation keeps its own speed, so stay "
                        + "within ~10% either way or the magazine visibly lands before/after the animation does.",
                DEFAULT_QUALITY_ACTION_RELOAD_TIME);
        QUALITY_FRAME_SPREAD = qualityList(b, "frameSpread",
                "Frame: bullet spread, hip-fire and aimed (below 1 = tighter).", DEFAULT_QUALITY_FRAME_SPREAD);
        QUALITY_FRAME_RECOIL = qualityList(b, "frameRecoil",
                "Frame: recoil kick (below 1 = less).", DEFAULT_QUALITY_FRAME_RECOIL);
        // By the rule stated in the comment, the default of 1 gives 3 ingots for a fully Common
        // gun, and the maximum 9 gives 27.
        SALVAGE_IRON_PER_COMMON_PART = b.comment(
                "Iron ingots salvaging a gun at the grindstone gives back per stock Common part (a fully Common",
                "gun has three). Upgraded parts always come back as themselves. 0 = Common parts give nothing.")
                .defineInRange("salvageIronPerCommonPart", DEFAULT_SALVAGE_IRON_PER_COMMON_PART, 0, 9);
        b.pop();

        // build() fixes the spec's contents, so any define added after this line would not be part
        // of SPEC.
        SPEC = b.build();
    }

    /**
     * The class holds only static state, so it is never instantiated.
     */
    private KaosConfig() {}

    // ---- loose values ----------------------------------------------------

    public static boolean realism() {
        // Reads the value with no unloaded fallback, unlike the guarded getters further down.
        return REALISM_ENABLED.get();
    }

    public static double cleaningRepairFraction() {
        // Like realism(), this reads the entry directly and has no default constant to fall back
        // on.
        return CLEANING_REPAIR_FRACTION.get();
    }

    public static double repairTablePartFraction() {
        // The guarded getters below all follow this shape: the file value once loaded, otherwise
        // the same constant that was passed as the entry's default.
        return SPEC.isLoaded() ? REPAIR_TABLE_PART_FRACTION.get()
                : DEFAULT_REPAIR_TABLE_PART_FRACTION;
    }

    public static double repairTableScarFraction() {
        return SPEC.isLoaded() ? REPAIR_TABLE_SCAR_FRACTION.get()
                : DEFAULT_REPAIR_TABLE_SCAR_FRACTION;
    }

    public static double repairTableMinMaxFraction() {
        return SPEC.isLoaded() ? REPAIR_TABLE_MIN_MAX_FRACTION.get()
                : DEFAULT_REPAIR_TABLE_MIN_MAX_FRACTION;
    }

    /**
     * The validator checks each element only, not how many there are. A three-number list passes
     * here, and its length is caught later by qualityValue.
     */
    private static ForgeConfigSpec.ConfigValue<List<? extends Double>> qualityList(
            ForgeConfigSpec.Builder b, String key, String comment, List<Double> defaults) {
        // Accepts positive multipliers up to 10.
        return b.comment(comment)
                .defineList(key, defaults,
                        v -> v instanceof Number n && n.doubleValue() > 0.0 && n.doubleValue() <= 10.0);
    }

    public static boolean gunQualityEnabled() {
        // The short-circuit means an unloaded spec reads as enabled and GUN_QUALITY_ENABLED.get()
        // is not reached until loading.
        return !SPEC.isLoaded() || GUN_QUALITY_ENABLED.get();
    }

    /** Multiplier for a quality tier; an unloaded spec or mis-sized list uses the defaults. */
    public static float qualityValue(
            ForgeConfigSpec.ConfigValue<List<? extends Double>> value,
            List<Double> defaults, int qualityOrdinal) {
        // While the spec is unloaded the defaults are used directly, so the size check below
        // trivially passes.
        List<? extends Number> values = SPEC.isLoaded() ? value.get() : defaults;
        // The expected length is taken from the defaults passed in, which is four for every list
        // here. For example, a file list [0.8, 0.9, 1.0] has size 3, so the defaults are used, and
        // the Epic ordinal 2 returns 1.0.
        if (values.size() != defaults.size()) {
            values = defaults; // mis-sized list: fall back to the defaults
        }
        // The caller must pass an ordinal from 0 to 3; anything else makes List.get throw
        // IndexOutOfBoundsException.
        return values.get(qualityOrdinal).floatValue();
    }

    public static float suppressedDamageMultiplier() {
        // The config stores doubles, so the result is narrowed to float; 0.85 becomes the nearest
        // float, which is not exactly 0.85.
        return (float) (SPEC.isLoaded()
                ? SUPPRESSED_DAMAGE_MULTIPLIER.get()
                : DEFAULT_SUPPRESSED_DAMAGE_MULTIPLIER);
    }

    public static boolean ambushEnabled() {
        // Same pattern as gunQualityEnabled(): an unloaded spec counts as enabled.
        return !SPEC.isLoaded() || AMBUSH_ENABLED.get();
    }

    public static float ambushDamageMultiplier() {
        // Narrowed to float like the suppressor value; the default 2.0 converts exactly.
        return (float) (SPEC.isLoaded()
                ? AMBUSH_DAMAGE_MULTIPLIER.get()
                : DEFAULT_AMBUSH_DAMAGE_MULTIPLIER);
    }

    public static float suppressedFoulingMultiplier() {
        // Both branches give at least 1.0, since the default is 2.0 and the file range starts at
        // 1.0.
        return (float) (SPEC.isLoaded()
                ? SUPPRESSED_FOULING_MULTIPLIER.get()
                : DEFAULT_SUPPRESSED_FOULING_MULTIPLIER);
    }

    public static int salvageIronPerCommonPart() {
        // Integer entries need no cast; before loading this returns 1 ingot per Common part.
        return SPEC.isLoaded() ? SALVAGE_IRON_PER_COMMON_PART.get() : DEFAULT_SALVAGE_IRON_PER_COMMON_PART;
    }

    public static int cleaningKitUses() {
        // Before loading this returns 8 uses; once loaded, the file value is bounded to 1 through
        // 64, so a kit always gives at least one cleaning.
        return SPEC.isLoaded() ? CLEANING_KIT_USES.get() : DEFAULT_CLEANING_KIT_USES;
    }
}
