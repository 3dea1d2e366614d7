// Stand-in for TaCZ (Timeless and Classics Zero): TimelessAPI, the gun and attachment indexes of the stand-in gun pack, and gun displays.
package com.tacz.guns.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.client.animation.AnimationController;
import com.tacz.guns.api.client.animation.ObjectAnimation;
import com.tacz.guns.api.client.animation.statemachine.LuaAnimationStateMachine;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.resource.index.ClientGunIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

/** Indexes read from the class path's tacz_standin/gunpack.json on first use, keyed by "namespace:path". */
public class TimelessAPI {
    private static final String PACK = "/tacz_standin/gunpack.json";

    /**
     * Unlike TaCZ, whose indexes come from the gun packs it loads, these lookups read one JSON
     * file on the class path, so an id that file lacks gives an empty Optional.
     */
    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(Common.PACK.guns().get(String.valueOf(gunId)));
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return Optional.ofNullable(Common.PACK.attachments().get(String.valueOf(attachmentId)));
    }

    public static Optional<ClientGunIndex> getClientGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(Client.PACK.guns().get(String.valueOf(gunId)));
    }

    /** A gun stack's display: its clips (name and length) from the default pack's animation file under the game folder. */
    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        ResourceLocation id = gun == null ? null : gun.getGunId(stack);
        if (id == null || getClientGunIndex(id).isEmpty()) {
            return Optional.empty();
        }
        Map<String, ObjectAnimation> clips = new HashMap<>();
        Path file = FMLPaths.GAMEDIR.get().resolve("tacz/tacz_default_gun/assets/" + id.m_135827_() + "/animations/" + id.m_135815_() + ".animation.json");
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                for (Map.Entry<String, JsonElement> clip : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("animations").entrySet()) {
                    JsonObject body = clip.getValue().getAsJsonObject();
                    clips.put(clip.getKey(), new ObjectAnimation(body.has("animation_length") ? body.get("animation_length").getAsFloat() : 0.0F));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return Optional.of(new GunDisplayInstance(new LuaAnimationStateMachine<>(new AnimationController(clips), new GunAnimationStateContext()), Map.of()));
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
