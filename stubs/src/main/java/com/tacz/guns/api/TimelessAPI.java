// Stand-in for TaCZ (Timeless and Classics Zero): TimelessAPI, the gun and attachment indexes of the stand-in gun pack.
package com.tacz.guns.api;

import com.google.gson.Gson;
import com.tacz.guns.resource.index.ClientGunIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Indexes read from the class path's tacz_standin/gunpack.json on first use, keyed by "namespace:path". */
public class TimelessAPI {
    private static final String PACK = "/tacz_standin/gunpack.json";

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(Common.PACK.guns().get(String.valueOf(gunId)));
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return Optional.ofNullable(Common.PACK.attachments().get(String.valueOf(attachmentId)));
    }

    public static Optional<ClientGunIndex> getClientGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(Client.PACK.guns().get(String.valueOf(gunId)));
    }

    private static <T> T load(Class<T> type) {
        try (Reader reader = new InputStreamReader(TimelessAPI.class.getResourceAsStream(PACK), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private record CommonPack(Map<String, CommonGunIndex> guns, Map<String, CommonAttachmentIndex> attachments) {
    }

    private record ClientPack(Map<String, ClientGunIndex> guns) {
    }

    // Holders, so each side's index is read when first asked for.
    private static final class Common {
        static final CommonPack PACK = load(CommonPack.class);
    }

    private static final class Client {
        static final ClientPack PACK = load(ClientPack.class);
    }
}
