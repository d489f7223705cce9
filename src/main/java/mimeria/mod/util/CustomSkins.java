/*
 * Keeps a resource pack of skin PNGs in the config folder and turns a selected skin id into either
 * a copied file inside the pack or a texture registered under one fixed identifier. Ids come from
 * the .png files in skin_variants, with "default" first. applyOverride and clearOverride write or
 * delete the active pack file. getCustomSkinIdentifier loads the variant through
 * ensureDynamicTextureLoaded, which caches the loaded id and modification time in two shared
 * static fields.
 */
package mimeria.mod.util;

import mimeria.mod.ConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class CustomSkins {
	private static final String FOLDER_NAME = "skins";
	private static final String VARIANTS_SUBFOLDER = "skin_variants";
	private static final String ACTIVE_SKIN_PATH = "assets/mimeria/textures/entity/player/custom_skin.png";
	/**
	 * Every variant is registered under this same identifier, so getCustomSkinIdentifier returns
	 * the same value whichever skin is loaded.
	 */
	private static final class_2960 DYNAMIC_SKIN_ID = class_2960.method_60655("mimeria", "dynamic/custom_skin");
	/**
	 * Id and file time of the last successful load. A null id with -1 means nothing has been
	 * loaded yet.
	 */
	private static String loadedSkinId = null;
	private static long loadedSkinLastModified = -1L;

	private CustomSkins() {
	}

	public static Path getPackRoot() {
		return ConfigManager.getMimeriaConfigDir().resolve(FOLDER_NAME);
	}

	public static Path getVariantsDir() {
		return getPackRoot().resolve(VARIANTS_SUBFOLDER);
	}

	public static void ensureFolderExists() {
		try {
			Files.createDirectories(getVariantsDir());
			Path packMcmeta = getPackRoot().resolve("pack.mcmeta");
			// The file is written only when it is absent, so an existing pack.mcmeta is kept as it
			// is.
			if (!Files.exists(packMcmeta)) {
				Files.writeString(
					packMcmeta,
					"{\"pack\":{\"pack_format\":15,\"description\":\"Mimeria custom skins\"}}\n"
				);
			}
		} catch (IOException ignored) {
		}
	}

	public static List<String> getAllSkinIds() {
		List<String> out = new ArrayList<>();
		// Added without a file. A variant named default.png would add a second "default" entry,
		// because duplicates are not filtered.
		out.add("default");
		Path variants = getVariantsDir();
		if (!Files.isDirectory(variants)) {
			return out;
		}

		try (Stream<Path> list = Files.list(variants)) {
			list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".png"))
				.map(p -> {
					String name = p.getFileName().toString();
					// Drops the four-character extension, so Blue.PNG gives Blue. The suffix check
					// ignores case, but the id keeps its original case.
					return name.substring(0, name.length() - 4);
				})
				.filter(id -> !id.isEmpty())
				.sorted(String.CASE_INSENSITIVE_ORDER)
				.forEach(out::add);
		} catch (IOException ignored) {
		}
		return out;
	}

	public static String getDisplayName(String skinId) {
		if ("default".equals(skinId)) {
			return "Default (server skin)";
		}
		return skinId;
	}

	/**
	 * Copies the selected skin variant to the active pack file path, or clears it for the default skin.
	 */
	public static void applyOverride(String selectedSkinId) {
		// A null id, an empty id and "default" all mean no override.
		if (selectedSkinId == null || selectedSkinId.isEmpty() || "default".equals(selectedSkinId)) {
			clearOverride();
			return;
		}
		ensureFolderExists();

		Path source = getVariantsDir().resolve(selectedSkinId + ".png");
		// When the variant file is missing, any previously copied active file stays in place.
		if (!Files.isRegularFile(source)) {
			return;
		}

		Path output = getPackRoot().resolve(ACTIVE_SKIN_PATH);
		try {
			Path parent = output.getParent();
			if (parent != null) {
				Files.createDirectories(parent);
			}
			Files.copy(source, output, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ignored) {
		}
	}

	public static void clearOverride() {
		Path output = getPackRoot().resolve(ACTIVE_SKIN_PATH);
		try {
			if (Files.isRegularFile(output)) {
				Files.delete(output);
			}
		} catch (IOException ignored) {
		}
	}

	public static class_2960 getCustomSkinIdentifier(String selectedSkinId) {
		if (selectedSkinId == null || selectedSkinId.isEmpty() || "default".equals(selectedSkinId)) {
			return null;
		}
		// Returns null when the file is missing, the client is not available, or the image cannot
		// be read.
		if (!ensureDynamicTextureLoaded(selectedSkinId)) {
			return null;
		}
		return DYNAMIC_SKIN_ID;
	}

	private static boolean ensureDynamicTextureLoaded(String selectedSkinId) {
		Path source = getVariantsDir().resolve(selectedSkinId + ".png");
		if (!Files.isRegularFile(source)) {
			return false;
		}

		long modified;
		try {
			modified = Files.getLastModifiedTime(source).toMillis();
		} catch (IOException ignored) {
			modified = -1L;
		}

		// Re-reads the file only when the id or its modification time changes; an unreadable time
		// is -1, which matches the cache only if that texture's time was unreadable too.
		if (selectedSkinId.equals(loadedSkinId) && modified == loadedSkinLastModified) {
			return true;
		}

		class_310 client = class_310.method_1551();
		// Nothing is cached on this path, so a later call tries to load again.
		if (client == null || client.method_1531() == null) {
			return false;
		}

		try (InputStream in = Files.newInputStream(source)) {
			class_1011 image = class_1011.method_4309(in);
			client.method_1531().method_4616(DYNAMIC_SKIN_ID, new class_1043(image));
			// The cache is updated only after registration succeeds, so a failed read is retried
			// on the next call.
			loadedSkinId = selectedSkinId;
			loadedSkinLastModified = modified;
			return true;
		} catch (Exception ignored) {
			return false;
		}
	}

	/**
	 * Schedules a reload of client resources on the client thread.
	 */
	public static void reloadClientResources() {
		class_310 client = class_310.method_1551();
		if (client == null) {
			return;
		}

		// Any exception from method_1521 is dropped inside the queued task.
		client.execute(() -> {
			try {
				client.method_1521();
			} catch (Exception ignored) {
			}
		});
	}
}
