// Stand-in for the credits sibling mod: PayoutSource, the named sources payments may come from.
package com.welvatra.credits.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class PayoutSource {
    private static final Map<ResourceLocation, Component> SOURCES = new HashMap<>();

    private PayoutSource() {
    }

    public static void register(ResourceLocation id, Component name) {
        SOURCES.put(id, name);
    }

    static boolean registered(ResourceLocation id) {
        return SOURCES.containsKey(id);
    }
}
