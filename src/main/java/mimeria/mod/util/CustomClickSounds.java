package mimeria.mod.util;

import mimeria.mod.ConfigManager;
import mimeria.mod.MimeriaMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

/**
 * Manages custom click sounds: config folder, sounds.json for dynamic resource pack,
 * and SoundEvent registration for custom OGG files.
 */
public final class CustomClickSounds {

	/**
	 * Written into pack.mcmeta on every call to ensureFolderExists, overwriting any edits there.
	 */
	private static final int RESOURCE_PACK_FORMAT = 34;
	private static final String FOLDER_NAME = "click_sounds";
	private static final String SOUNDS_SUBFOLDER = "assets/mimeria/sounds";

	/** Built-in sound IDs. */
	public static final List<String> BUILTIN_IDS = List.of("click", "click2", "click3");
	/** Display names for built-in sounds. */
	public static final List<String> BUILTIN_DISPLAY_NAMES = List.of("Click 1", "Click 2", "Click 3");

	/** Cache of custom SoundEvents so the same event is returned for the same id. */
	private static final Map<String, class_3414> customSoundEvents = new HashMap<>();

	/** Root of the custom click sounds pack (config subfolder). */
	public static Path getClickSoundsPackRoot() {
		return ConfigManager.getMimeriaConfigDir().resolve(FOLDER_NAME);
	}

	/** Directory where custom OGG files live (assets/mimeria/sounds). */
	public static Path getSoundsDir() {
		return getClickSoundsPackRoot().resolve(SOUNDS_SUBFOLDER);
	}

	/**
	 * Ensures the config folder and pack structure exist, and pack.mcmeta is written.
	 */
	public static void ensureFolderExists() {
		try {
			Files.createDirectories(getSoundsDir());
			Path packMcmeta = getClickSoundsPackRoot().resolve("pack.mcmeta");
			Files.writeString(packMcmeta,
					"{\"pack\":{\"pack_format\":" + RESOURCE_PACK_FORMAT + ",\"description\":\"Mimeria custom click sounds\"}}\n");
		} catch (IOException ignored) {
		}
	}

	/**
	 * Returns all sound ids: built-ins (click, click2, click3) plus any .ogg files in the folder.
	 * Order: built-ins first (stable), then custom in alphabetical order.
	 */
	public static List<String> getAllSoundIds() {
		List<String> out = new ArrayList<>(BUILTIN_IDS);
		Path folder = getSoundsDir();
		if (!Files.isDirectory(folder)) {
			return out;
		}
		try (Stream<Path> list = Files.list(folder)) {
			// The extension check ignores case, but the id keeps the original case of the file
			// name.
			list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".ogg"))
					.map(p -> {
						String name = p.getFileName().toString();
						// Removes the last four characters, which are ".ogg" in any case mix.
						return name.substring(0, name.length() - 4); // strip .ogg
					})
					.filter(id -> !id.isEmpty())
					.sorted(String.CASE_INSENSITIVE_ORDER)
					.forEach(out::add);
		} catch (IOException ignored) {
		}
		return out;
	}

	/**
	 * Returns the display name for a sound id: built-in name or custom filename without extension.
	 */
	public static String getDisplayName(String soundId) {
		int idx = BUILTIN_IDS.indexOf(soundId);
		if (idx >= 0) {
			return BUILTIN_DISPLAY_NAMES.get(idx);
		}
		return soundId;
	}

	/**
	 * Copies the given .ogg file into the sounds folder with a safe filename and records it in sounds.json.
	 * @return the registry id (filename without .ogg), or null if the source is not a .ogg or copy failed.
	 */
	public static String addCustomSound(Path sourceFile) {
		if (sourceFile == null || !Files.isRegularFile(sourceFile)) {
			return null;
		}
		String name = sourceFile.getFileName().toString();
		if (!name.toLowerCase(Locale.ROOT).endsWith(".ogg")) {
			return null;
		}
		String baseName = name.substring(0, name.length() - 4);
		if (baseName.isEmpty()) {
			return null;
		}
		// Safe registry id: lower-case letters, digits and underscores only, as the game's ids allow
		String safeId = baseName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
		if (safeId.isEmpty()) {
			safeId = "custom";
		}
		ensureFolderExists();
		Path dest = getSoundsDir().resolve(safeId + ".ogg");
		try {
			// Overwrites an existing file of the same id; sounds.json is rewritten afterwards so
			// it lists the new file.
			Files.copy(sourceFile, dest, StandardCopyOption.REPLACE_EXISTING);
			writeSoundsJson();
			ensureSoundEventRegistered(safeId);
			return safeId;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Rewrites the pack's assets/mimeria/sounds.json so Minecraft can play all custom sounds.
	 */
	public static void refreshSoundsJson() {
		writeSoundsJson();
	}

	/**
	 * Writes assets/mimeria/sounds.json with entries for every .ogg in the sounds folder.
	 * Built-in sounds are omitted.
	 */
	private static void writeSoundsJson() {
		Path soundsJson = getClickSoundsPackRoot().resolve("assets/mimeria/sounds.json");
		try {
			Files.createDirectories(soundsJson.getParent());
			StringBuilder sb = new StringBuilder(64);
			sb.append("{\n");
			boolean first = true;
			for (String id : getAllSoundIds()) {
				// Built-in ids are skipped, so a custom file named click.ogg gets no sounds.json
				// entry.
				if (BUILTIN_IDS.contains(id)) {
					continue;
				}
				if (!first) {
					// The comma goes before every entry except the first so the JSON has no
					// trailing comma.
					sb.append(',');
				}
				// Sound id in resource pack: mimeria:filename (no .ogg)
				sb.append("  \"").append(id).append("\": { \"sounds\": [ \"mimeria:").append(id).append("\" ] }\n");
				first = false;
			}
			sb.append("}\n");
			Files.writeString(soundsJson, sb.toString());
		} catch (IOException ignored) {
		}
	}

	/**
	 * Creates and caches a SoundEvent for the given custom sound id if not already present.
	 */
	public static void ensureSoundEventRegistered(String soundId) {
		if (BUILTIN_IDS.contains(soundId)) {
			return;
		}
		// An id already cached keeps its event, so repeated calls give the same instance.
		if (customSoundEvents.containsKey(soundId)) {
			return;
		}
		class_2960 id = class_2960.method_60655("mimeria", soundId);
		class_3414 event = class_3414.method_47908(id);
		customSoundEvents.put(soundId, event);
	}

	/**
	 * Registers SoundEvents for all existing custom sounds.
	 */
	public static void ensureAllCustomSoundsRegistered() {
		for (String id : getAllSoundIds()) {
			if (!BUILTIN_IDS.contains(id)) {
				ensureSoundEventRegistered(id);
			}
		}
	}

	/**
	 * Returns the SoundEvent for the given id: the mod's built-in event (click, click2, click3) or
	 * the cached custom SoundEvent for custom ids.
	 */
	public static class_3414 getSoundEvent(String soundId) {
		// Null or empty ids give null; the caller must handle it.
		if (soundId == null || soundId.isEmpty()) {
			return null;
		}
		return switch (soundId) {
			case "click" -> MimeriaMod.CLICK_SOUND;
			case "click2" -> MimeriaMod.CLICK_SOUND_2;
			case "click3" -> MimeriaMod.CLICK_SOUND_3;
			default -> {
				// Any unknown id gets an event created and cached, whether or not its file exists.
				ensureSoundEventRegistered(soundId);
				yield customSoundEvents.get(soundId);
			}
		};
	}
}
