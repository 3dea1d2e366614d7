// Stand-in for TaCZ (Timeless and Classics Zero): PreLoadConfig, read before gun packs load.
package com.tacz.guns.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class PreLoadConfig {
    /** When on, TaCZ's default gun pack is not touched. */
    public static final ForgeConfigSpec.BooleanValue override;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        override = builder.define("override", false);
        builder.build();
    }
}
