/*
 * Hands the server's gun durability definitions to the durability config loader and logs how many
 * arrived. A client that hosts the integrated server skips this.
 */
package com.welvatra.kaosprotocol.client.durability;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.gun.durability.GunDurabilityConfigLoader;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Installs the server-authored durability table on the client, unless it runs the integrated server.
 */
public final class GunDbClientSync {
    private GunDbClientSync() {}

    public static void apply(Map<ResourceLocation, String> definitions) {
        if (Minecraft.m_91087_().m_91091_()) {
            return;
        }

        GunDurabilityConfigLoader.loadFromServer(definitions);
        // An empty map is still passed to the loader and logs zero.
        FokKaosProtocol.LOGGER.info("Received {} gunDB durability definitions from the server", definitions.size());
    }
}
