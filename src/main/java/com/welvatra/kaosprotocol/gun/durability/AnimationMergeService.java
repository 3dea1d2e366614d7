/*
 * Copies animation JSON from this mod's /animations resources into the tacz_default_gun pack's
 * animations folder under the game directory. mergeBundledAnimations picks the target, and
 * mergeFolderFromJar opens the resource folder, as a zip filesystem when it sits inside a jar or
 * as a plain path otherwise. mergeAnimationFiles then walks every regular file and either merges
 * its keys under "animations" into the existing file or writes the bundled file whole. Any failure
 * is logged rather than thrown to the caller.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Merges the animation keys bundled in this mod's {@code /animations} resources into the
 * matching files of TaCZ's extracted {@code tacz_default_gun} pack, adding or replacing only
 * the bundled keys and leaving everything else already present untouched.
 */
public final class AnimationMergeService {
	/**
	 * Pretty printing keeps the rewritten pack files readable and hand-editable.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private AnimationMergeService() {
	}

	public static void mergeBundledAnimations() {
		Path target = FMLPaths.GAMEDIR.get().resolve("tacz/tacz_default_gun/assets/tacz/animations/");
		try {
			mergeFolderFromJar("/animations", target);
		} catch (IOException | URISyntaxException | RuntimeException exception) {
			FokKaosProtocol.LOGGER.error("Failed to merge gun durability animations into TaCZ pack", exception);
		}
	}

	private static void mergeFolderFromJar(String resourceFolder, Path targetDirectory) throws IOException, URISyntaxException {
		URI uri = AnimationMergeService.class.getResource(resourceFolder).toURI();
		if ("jar".equals(uri.getScheme())) {
			// The jar filesystem has to stay open for the whole walk; try-with-resources closes it
			// only after every file is merged.
			try (FileSystem fileSystem = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
				Path source = fileSystem.getPath(resourceFolder);
				mergeAnimationFiles(source, targetDirectory);
			}
		} else {
			// Outside a jar the resource is an ordinary directory, so its URI maps straight to a
			// Path.
			mergeAnimationFiles(Path.of(uri), targetDirectory);
		}
	}

	private static void mergeAnimationFiles(Path source, Path targetDirectory) throws IOException {
		Files.createDirectories(targetDirectory);
		try (var paths = Files.walk(source)) {
			paths.filter(Files::isRegularFile).forEach(path -> {
				Path relative = source.relativize(path);
				// Resolving by string is needed because the relative path may belong to the jar
				// filesystem, and a Path from another provider cannot be resolved against the
				// default one.
				Path destination = targetDirectory.resolve(relative.toString());
				try {
					JsonObject bundled = readJson(path);
					JsonObject bundledAnimations = bundled.getAsJsonObject("animations");

					if (Files.exists(destination)) {
						JsonObject existing = readJson(destination);
						// An existing file without an object under "animations" starts from an
						// empty one, which then replaces whatever value was there.
						JsonObject existingAnimations = existing.has("animations") && existing.get("animations").isJsonObject()
								? existing.getAsJsonObject("animations") : new JsonObject();

						boolean changed = false;
						for (Map.Entry<String, JsonElement> entry : bundledAnimations.entrySet()) {
							// Only keys whose value differs are written, so a file already holding
							// identical entries is never rewritten. Example: existing {idle,
							// reload} and bundled {jam} yields {idle, reload, jam}.
							if (!entry.getValue().equals(existingAnimations.get(entry.getKey()))) {
								existingAnimations.add(entry.getKey(), entry.getValue());
								changed = true;
							}
						}
						if (changed) {
							existing.add("animations", existingAnimations);
							writeJson(destination, existing);
						}
					} else {
						// The extracted pack has no file for this model yet: write the bundled
						// animations as the file's initial content.
						Files.createDirectories(destination.getParent());
						writeJson(destination, bundled);
						FokKaosProtocol.LOGGER.warn("TaCZ default animation file {} did not exist yet; wrote bundled durability animations only (TaCZ's own hold/idle/reload states were not present to merge)", relative);
					}
				} catch (IOException exception) {
					// forEach cannot throw checked exceptions, so the IOException is wrapped and
					// caught by mergeBundledAnimations.
					throw new RuntimeException(exception);
				}
			});
		}
	}

	private static JsonObject readJson(Path path) throws IOException {
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			// A top-level value that is not a JSON object throws a runtime exception here, which
			// also lands in the outer catch.
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static void writeJson(Path path, JsonObject json) throws IOException {
		Files.writeString(path, GSON.toJson(json), StandardCharsets.UTF_8);
	}
}
