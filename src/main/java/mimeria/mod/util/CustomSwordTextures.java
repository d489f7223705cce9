/*
 * Manages a resource-pack folder under the Mimeria config directory that holds user-supplied PNG
 * variants plus generated item textures and item model JSON files. getAllTextureIds offers the
 * variant file names as texture ids. applyOverrides deletes what it generated before, then handles
 * each configured item in one of two ways: in model mode it copies another item's model JSON, and
 * in texture mode it copies a variant PNG to a private path and writes a model JSON pointing at
 * it. reloadClientResources is a separate call, so callers run it after applying. Every I/O
 * failure is swallowed, so a failed apply leaves whatever had been written up to that point.
 */
package mimeria.mod.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mimeria.mod.ConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

public final class CustomSwordTextures
{
	private static final int RESOURCE_PACK_FORMAT = 34;
	private static final String FOLDER_NAME = "sword_textures";
	/**
	 * Only this folder holds user files; the item, block, entity and models/item folders below are
	 * generated output that applyOverrides clears.
	 */
	private static final String VARIANTS_SUBFOLDER = "assets/minecraft/textures/item/sword_variants";
	private static final String ACTIVE_ITEM_TEXTURES_SUBFOLDER = "assets/minecraft/textures/item";
	private static final String ACTIVE_BLOCK_TEXTURES_SUBFOLDER = "assets/minecraft/textures/block";
	private static final String ACTIVE_ENTITY_TEXTURES_SUBFOLDER = "assets/minecraft/textures/entity";
	private static final String ACTIVE_ITEM_MODELS_SUBFOLDER = "assets/minecraft/models/item";

	private CustomSwordTextures()
	{
	}

	public static Path getPackRoot()
	{
		return ConfigManager.getMimeriaConfigDir().resolve(FOLDER_NAME);
	}

	public static Path getVariantsDir()
	{
		return getPackRoot().resolve(VARIANTS_SUBFOLDER);
	}

	/**
	 * Creating the deepest folder also creates the pack root that the pack.mcmeta write needs. The
	 * file is rewritten on every call, replacing any edits, and failures are ignored, so callers
	 * cannot tell whether the folder exists.
	 */
	public static void ensureFolderExists()
	{
		try
		{
			Files.createDirectories(getVariantsDir());

			Path packMcmeta = getPackRoot().resolve("pack.mcmeta");
			Files.writeString(packMcmeta,
				"{\"pack\":{\"pack_format\":" + RESOURCE_PACK_FORMAT +
					",\"description\":\"Mimeria custom sword textures\"}}\n");
		}
		catch (IOException ignored)
		{
		}
	}

	/**
	 * The list always starts with "default", followed by the variant ids sorted
	 * case-insensitively; a missing folder or a listing failure yields just that one entry.
	 * Example: Blue.PNG, a.png and notes.txt give default, a, Blue.
	 */
	public static List<String> getAllTextureIds()
	{
		List<String> out = new ArrayList<>();
		out.add("default");

		Path variants = getVariantsDir();
		if (!Files.isDirectory(variants))
			return out;

		try (Stream<Path> list = Files.list(variants))
		{
			// The extension test ignores case and the substring cuts exactly four characters, so
			// any casing of .png is stripped. A file named only ".png" gives an empty id and is
			// dropped, and default.png adds a second "default" that applyOverrides treats as
			// vanilla.
			list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".png"))
				.map(p ->
				{
					String name = p.getFileName().toString();
					return name.substring(0, name.length() - 4);
				})
				.filter(id -> !id.isEmpty())
				.sorted(String.CASE_INSENSITIVE_ORDER)
				.forEach(out::add);
		}
		catch (IOException ignored)
		{
		}

		return out;
	}

	public static String getDisplayName(String textureId)
	{
		if ("default".equals(textureId))
			return "Vanilla";
		return textureId;
	}

	/**
	 * Cleanup runs before the empty check, so null or empty maps still remove all earlier
	 * overrides. Items come from the itemToTexture keys plus the model-mode entries set to true,
	 * and itemToModelSource is read only for model-mode items.
	 */
	public static void applyOverrides(Map<String, String> itemToTexture, Map<String, String> itemToModelSource,
		Map<String, Boolean> itemToUseModelMode)
	{
		ensureFolderExists();

		Path textureRootDir = getPackRoot().resolve("assets/minecraft/textures");
		Path itemDir = getPackRoot().resolve(ACTIVE_ITEM_TEXTURES_SUBFOLDER);
		Path blockDir = getPackRoot().resolve(ACTIVE_BLOCK_TEXTURES_SUBFOLDER);
		Path entityDir = getPackRoot().resolve(ACTIVE_ENTITY_TEXTURES_SUBFOLDER);
		Path modelItemDir = getPackRoot().resolve(ACTIVE_ITEM_MODELS_SUBFOLDER);

		try
		{
			// Files.list is not recursive, so only PNGs directly inside item and block are deleted
			// here, while entity is walked to any depth below.
			for (Path dir : new Path[] { itemDir, blockDir })
			{
				if (Files.exists(dir))
				{
					try (Stream<Path> list = Files.list(dir))
					{
						list.filter(p -> Files.isRegularFile(p)
								&& p.getFileName().toString().toLowerCase(Locale.ROOT)
								.endsWith(".png"))
							.forEach(p ->
							{
								try
								{
									Files.delete(p);
								}
								catch (IOException ignored)
								{
								}
							});
					}
				}
			}

			if (Files.exists(entityDir))
			{
				try (Stream<Path> walk = Files.walk(entityDir))
				{
					walk.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT)
						.endsWith(".png"))
						.forEach(p -> {
							try
							{
								Files.delete(p);
							}
							catch (IOException ignored)
							{
							}
						});
				}
			}

			// Both modes write their models here, so this removes every earlier model override.
			if (Files.exists(modelItemDir))
			{
				try (Stream<Path> list = Files.list(modelItemDir))
				{
					list.filter(p -> Files.isRegularFile(p)
							&& p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
						.forEach(p ->
						{
							try
							{
								Files.delete(p);
							}
							catch (IOException ignored)
							{
							}
						});
				}
			}

			Set<String> itemIds = new HashSet<>();
			if (itemToTexture != null)
				itemIds.addAll(itemToTexture.keySet());
			if (itemToUseModelMode != null)
			{
				for (Map.Entry<String, Boolean> modeEntry : itemToUseModelMode.entrySet())
				{
					if (modeEntry.getValue() != null && modeEntry.getValue())
						itemIds.add(modeEntry.getKey());
				}
			}

			if (itemIds.isEmpty())
				return;

			Files.createDirectories(itemDir);
			Files.createDirectories(blockDir);
			Files.createDirectories(modelItemDir);

			boolean blankFireworkStarOverlay = false;
			for (String itemId : itemIds)
			{
				if (itemId == null || itemId.isEmpty())
					continue;

				// Lowercases the id and turns each character outside a-z, 0-9 and _ into _, so
				// "minecraft:Diamond-Sword" becomes "minecraft_diamond_sword". Ids that collapse
				// to the same name write the same files, and whichever one the HashSet yields last
				// wins.
				String safeItemId = itemId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
				if (safeItemId.isEmpty())
					continue;

				// Map lookups use the raw itemId while file names use safeItemId. Model mode takes
				// precedence, so such an item's itemToTexture entry is ignored.
				boolean useModelMode = itemToUseModelMode != null
					&& Boolean.TRUE.equals(itemToUseModelMode.get(itemId));

				if (useModelMode)
				{
					String modelSourceItem = itemId;
					if (itemToModelSource != null)
					{
						String configured = itemToModelSource.get(itemId);
						if (configured != null && !configured.isEmpty())
							modelSourceItem = configured;
					}

					String sourceModelId = modelSourceItem.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
					if (sourceModelId.isEmpty())
						continue;

					copyItemModelJsonToOverride(sourceModelId, safeItemId, modelItemDir);
					continue;
				}

				String textureId = itemToTexture == null ? null : itemToTexture.get(itemId);
				// A missing, empty or "default" texture means vanilla: the old model was already
				// deleted, so nothing replaces it.
				if (textureId == null || textureId.isEmpty() || "default".equals(textureId))
					continue;

				// textureId is not sanitized; it is resolved exactly as given, and a variant that
				// no longer exists is skipped.
				Path source = getVariantsDir().resolve(textureId + ".png");
				if (!Files.isRegularFile(source))
					continue;

				// Example: item "bow" gets textures/item/item_switch/bow.png, referenced as
				// minecraft:item/item_switch/bow, so textures/item/bow.png in the pack is not
				// written.
				String privateTexturePath = "item/item_switch/" + safeItemId;
				Path privateTextureOutput = textureRootDir.resolve(privateTexturePath + ".png");
				Path privateParent = privateTextureOutput.getParent();
				if (privateParent != null)
					Files.createDirectories(privateParent);
				Files.copy(source, privateTextureOutput, StandardCopyOption.REPLACE_EXISTING);
				writeTextureModeItemModelJson(itemId, safeItemId, privateTexturePath, modelItemDir);
				// The check uses the sanitized id, so any item id that sanitizes to firework_star
				// triggers the blank overlay.
				if ("firework_star".equals(safeItemId))
					blankFireworkStarOverlay = true;
			}

			// The vanilla overlay layer would otherwise tint over the replaced firework star texture
			if (blankFireworkStarOverlay)
				writeBlankItemTexture(itemDir.resolve("firework_star_overlay.png"));
		}
		catch (IOException ignored)
		{
		}
	}

	/**
	 * Copies the source model's bytes unchanged, so its texture entries still name the source
	 * item's textures. If there is no class_310 instance, the Optional is empty or any exception
	 * occurs, no file is written and the target has no override model.
	 */
	private static void copyItemModelJsonToOverride(String sourceModelItemId, String targetItemId, Path modelItemDir)
	{
		class_310 client = class_310.method_1551();
		if (client == null)
			return;

		class_2960 modelRes = class_2960.method_60655("minecraft", "models/item/" + sourceModelItemId + ".json");
		try
		{
			Optional<class_3298> opt = client.method_1478().method_14486(modelRes);
			if (opt.isEmpty())
				return;

			try (InputStream in = opt.get().method_14482())
			{
				Files.copy(in, modelItemDir.resolve(targetItemId + ".json"), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Starts from the item's own model returned by readVanillaItemModelJson, or from a bare
	 * item/generated model when none is read, and points its textures at the private PNG.
	 */
	private static void writeTextureModeItemModelJson(String itemId, String safeItemId, String texturePath,
		Path modelItemDir)
	{
		JsonObject modelJson = readVanillaItemModelJson(itemId);
		if (modelJson == null)
		{
			modelJson = new JsonObject();
			modelJson.addProperty("parent", "minecraft:item/generated");
		}

		boolean forceGeneratedParent = false;
		// A parent equal to builtin/entity, in any case, trimmed, or ending in ":builtin/entity"
		// replaces the whole model with a bare item/generated one and drops every other key. If
		// parent is not a string, getAsString throws, the exception is caught and the model is
		// kept.
		if (modelJson.has("parent"))
		{
			try
			{
				String parent = modelJson.get("parent").getAsString();
				if (parent != null && !parent.isEmpty())
				{
					String normalizedParent = parent.toLowerCase(Locale.ROOT).trim();
					if ("builtin/entity".equals(normalizedParent) || normalizedParent.endsWith(":builtin/entity"))
						forceGeneratedParent = true;
				}
			}
			catch (Exception ignored)
			{
			}
		}

		if (forceGeneratedParent)
		{
			JsonObject generatedModel = new JsonObject();
			generatedModel.addProperty("parent", "minecraft:item/generated");
			modelJson = generatedModel;
		}

		JsonObject textures;
		// A missing or non-object textures entry is replaced by an empty object attached to the
		// model.
		if (modelJson.has("textures") && modelJson.get("textures").isJsonObject())
			textures = modelJson.getAsJsonObject("textures");
		else
		{
			textures = new JsonObject();
			modelJson.add("textures", textures);
		}

		String namespacedTexturePath = "minecraft:" + texturePath;
		if (forceGeneratedParent)
		{
			textures.addProperty("layer0", namespacedTexturePath);
			textures.addProperty("particle", namespacedTexturePath);
			try
			{
				Files.createDirectories(modelItemDir);
				Files.writeString(modelItemDir.resolve(safeItemId + ".json"), modelJson.toString() + "\n",
					StandardCharsets.UTF_8);
			}
			catch (Exception ignored)
			{
			}
			return;
		}

		boolean replacedAnyConcreteTexture = false;
		// Iterates over a copy because addProperty changes textures during the loop. Each value
		// not starting with # is redirected: {"layer0":"minecraft:item/bow","particle":"#layer0"}
		// gets layer0 = minecraft:item/item_switch/bow and keeps particle as #layer0.
		for (Map.Entry<String, JsonElement> e : new ArrayList<>(textures.entrySet()))
		{
			if (e.getValue() == null || !e.getValue().isJsonPrimitive())
				continue;
			String value = e.getValue().getAsString();
			if (value == null || value.isEmpty() || value.startsWith("#"))
				continue;
			textures.addProperty(e.getKey(), namespacedTexturePath);
			replacedAnyConcreteTexture = true;
		}

		// When only #-values or no entries were found, layer0 is added so the model still names
		// the new texture.
		if (!replacedAnyConcreteTexture)
			textures.addProperty("layer0", namespacedTexturePath);

		if (!textures.has("particle"))
			textures.addProperty("particle", namespacedTexturePath);

		try
		{
			Files.createDirectories(modelItemDir);
			Files.writeString(modelItemDir.resolve(safeItemId + ".json"), modelJson.toString() + "\n",
				StandardCharsets.UTF_8);
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Returns null instead of throwing in four cases: the id is empty, there is no class_310
	 * instance, the Optional is empty, or the content fails to parse or is not a JSON object.
	 */
	private static JsonObject readVanillaItemModelJson(String itemId)
	{
		if (itemId == null || itemId.isEmpty())
			return null;

		class_310 client = class_310.method_1551();
		if (client == null)
			return null;

		String safeItemId = itemId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
		if (safeItemId.isEmpty())
			return null;

		class_2960 modelRes = class_2960.method_60655("minecraft", "models/item/" + safeItemId + ".json");
		try
		{
			Optional<class_3298> opt = client.method_1478().method_14486(modelRes);
			if (opt.isEmpty())
				return null;

			try (InputStream in = opt.get().method_14482();
				InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
			{
				return JsonParser.parseReader(reader).getAsJsonObject();
			}
		}
		catch (Exception ignored)
		{
			return null;
		}
	}

	private static void writeBlankItemTexture(Path output)
	{
		try (class_1011 blank = new class_1011(16, 16, true))
		{
			blank.method_4314(output);
		}
		catch (IOException ignored)
		{
		}
	}

	/**
	 * Does nothing without a class_310 instance. Otherwise method_1521 is handed to client.execute
	 * instead of being called directly, and any exception it throws is swallowed inside that task.
	 */
	public static void reloadClientResources()
	{
		class_310 client = class_310.method_1551();
		if (client == null)
			return;

		client.execute(() ->
		{
			try
			{
				client.method_1521();
			}
			catch (Exception ignored)
			{
			}
		});
	}
}
