/*
 * Saves the mod's GUI key code, GUI layout state and every registered feature's enabled flag and
 * typed settings to one pretty-printed JSON file, and reads them back. saveConfig rebuilds the
 * whole document from FeatureManager and ModGuiFragment each time and overwrites the file.
 * loadConfig applies the file's values to the feature objects already registered, so
 * FeatureManager must hold its features before loading. An entry whose key matches no current
 * feature goes to a set of private migration helpers; each acts only on the old names it knows and
 * spreads the old values over the current features. The static guiKeyCode is shared state: load
 * sets it, the setter changes it, and save writes it out.
 */
package mimeria.mod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import mimeria.mod.features.ChatToggleFeature;
import mimeria.mod.features.CpsFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.HiddenElytraFeature;
import mimeria.mod.features.HitColorFeature;
import mimeria.mod.features.NameTweaksFeature;
import mimeria.mod.features.NickHiderFeature;
import mimeria.mod.features.NoEffectsIconsFeature;
import mimeria.mod.features.NoFireFeature;
import mimeria.mod.features.OldAnimationsFeature;
import mimeria.mod.features.ParticlesFeature;
import mimeria.mod.features.ScoreboardFeature;
import mimeria.mod.features.StaticItemsFeature;
import mimeria.mod.features.SwingFixFeature;
import mimeria.mod.features.SwingSpeedFeature;
import mimeria.mod.features.ViewmodelFeature;
import mimeria.mod.gui.ModGuiFragment;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.glfw.GLFW;

/**
 * Keeps settings in settings.json inside the "mimeria" folder of the Fabric config directory.
 * One object goes under "guiState", and one object per feature goes under that feature's name,
 * each with the keys enabled, booleanSettings, stringSettings, intSettings and doubleSettings.
 * Loading also converts entries written under older feature names.
 */
public class ConfigManager {
    /**
     * Folder name appended to the Fabric config directory by getMimeriaConfigDir. Save and load
     * both build their path from it, so changing it moves where settings are looked for, and a
     * file in the old folder is no longer read.
     */
    private static final String CONFIG_FOLDER_NAME = "mimeria";
    /**
     * File name inside that folder. saveConfig overwrites this one file as a whole each time; it
     * does not update single keys.
     */
    private static final String CONFIG_FILE_NAME = "settings.json";
    /**
     * Pretty printing only changes how saveConfig lays out the text. Gson reads indented and
     * compact JSON alike, so loadConfig accepts either.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This is the default for the GUI key code, replaced by "guiKeyCode" when that key is present
     * in the file. saveConfig writes it back, so a rebound key survives a restart.
     */
    private static int guiKeyCode = GLFW.GLFW_KEY_0;

    /**
     * Resolves the path again on each call: the Fabric config directory followed by the mimeria
     * folder. It does not create the folder; saveConfig does that before writing.
     */
    public static Path getMimeriaConfigDir() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FOLDER_NAME);
    }

    /**
     * Returns the in-memory value, which stays the default until loadConfig reads a stored code or
     * setGuiKeyCode is called.
     */
    public static int getGuiKeyCode() {
        return guiKeyCode;
    }

    /**
     * Changes only the in-memory value. It reaches the file on the next saveConfig; a restart
     * before that brings back the stored or default code.
     */
    public static void setGuiKeyCode(int keyCode) {
        guiKeyCode = keyCode;
    }

    /**
     * Builds a fresh JsonObject from current state and overwrites settings.json. The top-level
     * keys are guiKeyCode, guiState, then one object per feature keyed by getName(). loadConfig
     * looks each key up with getFeature, so the name written here is what a later load must match.
     * Any IOException, from creating the writer or from writing, is swallowed, and the caller gets
     * no sign that the save failed.
     */
    public static void saveConfig() {
        try {
            File configFolder = getMimeriaConfigDir().toFile();
            // mkdirs also creates missing parent folders. Its result is not checked: if the folder
            // cannot be made, the FileWriter below throws and the catch ends the save.
            if (!configFolder.exists()) {
                configFolder.mkdirs();
            }

            File configFile = new File(configFolder, CONFIG_FILE_NAME);

            JsonObject config = new JsonObject();
            // Written as a plain number at top level. loadConfig's feature loop skips it because
            // it is not a JSON object.
            config.addProperty("guiKeyCode", guiKeyCode);
            JsonObject guiState = new JsonObject();
            guiState.addProperty("layoutMode", ModGuiFragment.getGuiLayoutMode());
            JsonArray pinnedFeatures = new JsonArray();
            // The pinned ids become a JSON array of strings. loadConfig reads them back into a
            // set, so their order and any duplicates are not kept across a restart.
            for (String featureId : ModGuiFragment.getGridPinnedFeatures()) {
                pinnedFeatures.add(featureId);
            }
            guiState.add("pinnedFeatures", pinnedFeatures);
            // Stored under the reserved key guiState, which loadConfig's feature loop skips by
            // name.
            config.add("guiState", guiState);

            FeatureManager featureManager = FeatureManager.getInstance();
            // Each registered feature gets an entry whether it is enabled or not, so a load
            // restores disabled features and their settings too.
            for (Feature feature : featureManager.getAllFeatures().values()) {
                JsonObject featureConfig = new JsonObject();

                featureConfig.addProperty("enabled", feature.isEnabled());

                // Each typed map is written as its own nested object, even when empty, matching
                // the four setter families that loadConfig calls. Keeping the types apart lets
                // load call getAsBoolean, getAsString, getAsInt or getAsDouble without guessing.
                JsonObject booleanSettings = new JsonObject();
                for (Map.Entry<String, Boolean> entry : feature.getBooleanSettings().entrySet()) {
                    booleanSettings.addProperty(entry.getKey(), entry.getValue());
                }
                featureConfig.add("booleanSettings", booleanSettings);

                JsonObject stringSettings = new JsonObject();
                for (Map.Entry<String, String> entry : feature.getStringSettings().entrySet()) {
                    stringSettings.addProperty(entry.getKey(), entry.getValue());
                }
                featureConfig.add("stringSettings", stringSettings);

                JsonObject intSettings = new JsonObject();
                for (Map.Entry<String, Integer> entry : feature.getIntSettings().entrySet()) {
                    intSettings.addProperty(entry.getKey(), entry.getValue());
                }
                featureConfig.add("intSettings", intSettings);

                JsonObject doubleSettings = new JsonObject();
                for (Map.Entry<String, Double> entry : feature.getDoubleSettings().entrySet()) {
                    doubleSettings.addProperty(entry.getKey(), entry.getValue());
                }
                featureConfig.add("doubleSettings", doubleSettings);

                // JsonObject.add replaces an existing key, so if two features return the same
                // name, only the later one survives in the file.
                config.add(feature.getName(), featureConfig);
            }

            // FileWriter truncates the file when it opens it, and try-with-resources closes it
            // even when toJson fails. The text is written in the platform default charset.
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(config, writer);
            }

        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Reads settings.json and pushes its values into the live objects: the key code first, then
     * the GUI state, then each feature entry in file order. Values absent from the file leave the
     * current state untouched, so defaults set at registration remain. Only IOException is caught.
     * A Gson parse error or a value of the wrong JSON type raises a runtime exception that leaves
     * this method, with the entries before it already applied.
     */
    public static void loadConfig() {
        try {
            File configFolder = getMimeriaConfigDir().toFile();
            File configFile = new File(configFolder, CONFIG_FILE_NAME);

            // On a first run there is no file. Returning keeps every default, and nothing is
            // written, since only saveConfig creates the file.
            if (!configFile.exists()) {
                return;
            }

            JsonObject config;
            // try-with-resources closes the reader even when parsing throws. FileReader uses the
            // platform default charset, as FileWriter does in saveConfig.
            try (FileReader reader = new FileReader(configFile)) {
                config = GSON.fromJson(reader, JsonObject.class);
            }

            // Gson returns null for an empty file, so an empty settings.json is treated like a
            // missing one.
            if (config == null) {
                return;
            }

            if (config.has("guiKeyCode")) {
                // A stored key code overrides the default. getAsInt throws if the value is not
                // numeric, and that exception falls outside the IOException catch.
                guiKeyCode = config.get("guiKeyCode").getAsInt();
            }

            // The isJsonObject check skips a guiState that is a string, number or array, where
            // getAsJsonObject would fail.
            if (config.has("guiState") && config.get("guiState").isJsonObject()) {
                JsonObject guiState = config.getAsJsonObject("guiState");
                if (guiState.has("layoutMode")) {
                    // The layout string is handed over as stored; any check of its value is up to
                    // ModGuiFragment.
                    ModGuiFragment.setGuiLayoutMode(guiState.get("layoutMode").getAsString());
                }
                if (guiState.has("pinnedFeatures") && guiState.get("pinnedFeatures").isJsonArray()) {
                    // Collecting into a HashSet drops duplicate ids and the file's order before
                    // the pinned set is replaced in one call.
                    java.util.Set<String> pinned = new java.util.HashSet<>();
                    for (com.google.gson.JsonElement elem : guiState.getAsJsonArray("pinnedFeatures")) {
                        // Only primitives are kept. A JSON null, object or nested array is
                        // skipped, while a number or boolean is turned into its text, so 5 becomes
                        // the id "5".
                        if (elem != null && elem.isJsonPrimitive()) {
                            pinned.add(elem.getAsString());
                        }
                    }
                    // The pins are replaced only when the array is present; a missing array leaves
                    // the current pins.
                    ModGuiFragment.setGridPinnedFeatures(pinned);
                }
            }

            // Features must be registered before this runs. An entry whose feature is not yet
            // registered is treated as a legacy key and dropped unless a helper claims it.
            FeatureManager featureManager = FeatureManager.getInstance();
            // Typed handles for the current features that legacy entries are copied into. They are
            // looked up once before the loop so each helper gets them ready-made. A handle stays
            // null when the name is not registered or belongs to another class, because instanceof
            // is false in both cases.
            StaticItemsFeature staticItems = null;
            SwingFixFeature swingFix = null;
            SwingSpeedFeature swingSpeed = null;
            OldAnimationsFeature oldAnimations = null;
            NameTweaksFeature nameTweaks = null;
            NickHiderFeature nickHider = null;
            FpsFeature fps = null;
            CpsFeature cps = null;
            NoFireFeature noFire = null;
            ChatToggleFeature chatToggle = null;
            ScoreboardFeature scoreboard = null;
            NoEffectsIconsFeature noEffectsIcons = null;
            ParticlesFeature particles = null;
            HitColorFeature hitColor = null;
            HiddenElytraFeature hiddenElytra = null;
            ViewmodelFeature viewmodel = null;

            // Each lookup uses the feature's current registry name. The pattern variable narrows
            // the Feature to its class, so class-specific calls such as NickHider's setCustomName
            // become available.
            Feature staticItemsFeature = featureManager.getFeature("StaticItems");
            if (staticItemsFeature instanceof StaticItemsFeature staticItemsValue) {
                staticItems = staticItemsValue;
            }
            Feature swingFixFeature = featureManager.getFeature("SwingFix");
            if (swingFixFeature instanceof SwingFixFeature swingFixValue) {
                swingFix = swingFixValue;
            }
            Feature swingSpeedFeature = featureManager.getFeature("SwingSpeed");
            if (swingSpeedFeature instanceof SwingSpeedFeature swingSpeedValue) {
                swingSpeed = swingSpeedValue;
            }
            Feature oldAnimationsFeature = featureManager.getFeature("OldAnimations");
            if (oldAnimationsFeature instanceof OldAnimationsFeature oldAnimationsValue) {
                oldAnimations = oldAnimationsValue;
            }
            Feature nameTweaksFeature = featureManager.getFeature("NameTweaks");
            if (nameTweaksFeature instanceof NameTweaksFeature nameTweaksValue) {
                nameTweaks = nameTweaksValue;
            }
            Feature nickHiderFeature = featureManager.getFeature("NickHider");
            if (nickHiderFeature instanceof NickHiderFeature nickHiderValue) {
                nickHider = nickHiderValue;
            }
            Feature fpsFeature = featureManager.getFeature("FPS");
            if (fpsFeature instanceof FpsFeature fpsValue) {
                fps = fpsValue;
            }
            Feature cpsFeature = featureManager.getFeature("CPS");
            if (cpsFeature instanceof CpsFeature cpsValue) {
                cps = cpsValue;
            }
            Feature noFireFeature = featureManager.getFeature("NoFire");
            if (noFireFeature instanceof NoFireFeature noFireValue) {
                noFire = noFireValue;
            }
            Feature chatToggleFeature = featureManager.getFeature("ChatToggle");
            if (chatToggleFeature instanceof ChatToggleFeature chatToggleValue) {
                chatToggle = chatToggleValue;
            }
            Feature scoreboardFeature = featureManager.getFeature("Scoreboard");
            if (scoreboardFeature instanceof ScoreboardFeature scoreboardValue) {
                scoreboard = scoreboardValue;
            }
            Feature noEffectsFeature = featureManager.getFeature("NoEffectsIcons");
            if (noEffectsFeature instanceof NoEffectsIconsFeature noEffectsIconsValue) {
                noEffectsIcons = noEffectsIconsValue;
            }
            Feature particlesFeature = featureManager.getFeature("Particles");
            if (particlesFeature instanceof ParticlesFeature particlesValue) {
                particles = particlesValue;
            }
            Feature hitColorFeature = featureManager.getFeature("HitColor");
            if (hitColorFeature instanceof HitColorFeature hitColorValue) {
                hitColor = hitColorValue;
            }
            Feature hiddenElytraFeature = featureManager.getFeature("HiddenElytra");
            if (hiddenElytraFeature instanceof HiddenElytraFeature hiddenElytraValue) {
                hiddenElytra = hiddenElytraValue;
            }
            Feature viewmodelFeature = featureManager.getFeature("Viewmodel");
            if (viewmodelFeature instanceof ViewmodelFeature viewmodelValue) {
                viewmodel = viewmodelValue;
            }

            // Gson keeps the file's key order, so entries are applied in that order. A later entry
            // overrides values set by an earlier one, as with the NameTweaks and NickHider entries
            // below.
            for (Map.Entry<String, com.google.gson.JsonElement> entry : config.entrySet()) {
                String featureName = entry.getKey();
                // guiState is an object too, so it must be skipped by name; the object check below
                // would otherwise let it through as a feature entry.
                if ("guiState".equals(featureName)) {
                    continue;
                }
                // Skips the top-level guiKeyCode number and any other non-object value, so only
                // objects are treated as feature or legacy entries.
                if (!entry.getValue().isJsonObject()) {
                    continue;
                }

                JsonObject featureConfig = entry.getValue().getAsJsonObject();

                Feature feature = featureManager.getFeature(featureName);
                // A saved SwordSwitch entry is read into the feature registered as ItemSwitch,
                // through the normal path below. The alias is used only when no feature named
                // SwordSwitch exists.
                if (feature == null && "SwordSwitch".equals(featureName)) {
                    feature = featureManager.getFeature("ItemSwitch");
                }
                // No current feature owns this key, so it is offered to the migration helpers.
                // Each helper returns at once unless the key is one of its own old names, and no
                // name is claimed by two helpers, so at most one of them changes anything. A
                // helper is skipped only when every feature it could write to is missing.
                if (feature == null) {
                    if (staticItems != null || swingFix != null || swingSpeed != null || oldAnimations != null) {
                        migrateLegacyItemTweaks(featureName, featureConfig, staticItems, swingFix, swingSpeed, oldAnimations);
                    }
                    if (nameTweaks != null || nickHider != null) {
                        migrateLegacyNameTweaks(featureName, featureConfig, nameTweaks, nickHider);
                    }
                    if (fps != null || cps != null) {
                        migrateLegacyCounters(featureName, featureConfig, fps, cps);
                    }
                    if (noFire != null || chatToggle != null || scoreboard != null || noEffectsIcons != null) {
                        migrateLegacyHud(featureName, featureConfig, noFire, chatToggle, scoreboard, noEffectsIcons);
                    }
                    if (particles != null) {
                        migrateLegacyParticles(featureName, featureConfig, particles);
                    }
                    if (hitColor != null || hiddenElytra != null) {
                        migrateLegacyPlayer(featureName, featureConfig, hitColor, hiddenElytra);
                    }
                    if (viewmodel != null) {
                        migrateLegacyViewmodel(featureName, featureConfig, viewmodel);
                    }
                    // Legacy and unknown keys stop here. An unknown key that no helper claims is
                    // dropped silently and is not written back on the next save.
                    continue;
                }

                // Only present keys are applied; a feature entry without enabled keeps its current
                // state.
                if (featureConfig.has("enabled")) {
                    feature.setEnabled(featureConfig.get("enabled").getAsBoolean());
                }

                // Every key in the section is passed to the setter, including keys the current
                // feature may no longer use; the Feature setter decides what happens to them.
                // getAsJsonObject throws if the section is not an object.
                if (featureConfig.has("booleanSettings")) {
                    JsonObject booleanSettings = featureConfig.getAsJsonObject("booleanSettings");
                    for (Map.Entry<String, com.google.gson.JsonElement> setting : booleanSettings.entrySet()) {
                        feature.setBooleanSetting(setting.getKey(), setting.getValue().getAsBoolean());
                    }
                }

                if (featureConfig.has("stringSettings")) {
                    JsonObject stringSettings = featureConfig.getAsJsonObject("stringSettings");
                    for (Map.Entry<String, com.google.gson.JsonElement> setting : stringSettings.entrySet()) {
                        feature.setStringSetting(setting.getKey(), setting.getValue().getAsString());
                    }
                }

                // getAsInt truncates a fractional number such as 2.7 to 2 rather than failing.
                if (featureConfig.has("intSettings")) {
                    JsonObject intSettings = featureConfig.getAsJsonObject("intSettings");
                    for (Map.Entry<String, com.google.gson.JsonElement> setting : intSettings.entrySet()) {
                        feature.setIntSetting(setting.getKey(), setting.getValue().getAsInt());
                    }
                }

                // A whole number stored here, such as 1, reads back as 1.0.
                if (featureConfig.has("doubleSettings")) {
                    JsonObject doubleSettings = featureConfig.getAsJsonObject("doubleSettings");
                    for (Map.Entry<String, com.google.gson.JsonElement> setting : doubleSettings.entrySet()) {
                        feature.setDoubleSetting(setting.getKey(), setting.getValue().getAsDouble());
                    }
                }

                // Besides its own settings, a NameTweaks entry carries NickHider state in two
                // extra keys: booleanSettings.nickHider sets NickHider's enabled flag and
                // stringSettings.customName sets its name. These keys were already passed to
                // NameTweaks' own setters above; copying them here keeps NickHider in step. A
                // NickHider entry later in the file overrides these values, and an earlier one is
                // overridden by them.
                if ("NameTweaks".equals(featureName) && nickHider != null) {
                    if (featureConfig.has("booleanSettings")) {
                        JsonObject booleanSettings = featureConfig.getAsJsonObject("booleanSettings");
                        if (booleanSettings.has("nickHider")) {
                            nickHider.setEnabled(booleanSettings.get("nickHider").getAsBoolean());
                        }
                    }
                    if (featureConfig.has("stringSettings")) {
                        JsonObject stringSettings = featureConfig.getAsJsonObject("stringSettings");
                        if (stringSettings.has("customName")) {
                            nickHider.setCustomName(stringSettings.get("customName").getAsString());
                        }
                    }
                }
            }

        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Carries old item entries into StaticItems, SwingFix, SwingSpeed and OldAnimations. The four
     * single names copy the enabled flag, plus one setting for SwingFix and for SwingSpeed.
     * ItemTweaks held all four in one entry and is split up by its boolean flags. Any of the four
     * handles may be null, so each write is guarded.
     */
    private static void migrateLegacyItemTweaks(String featureName, JsonObject featureConfig,
            StaticItemsFeature staticItems,
            SwingFixFeature swingFix,
            SwingSpeedFeature swingSpeed,
            OldAnimationsFeature oldAnimations) {
        // Returns early for every other key, so calling this for each unknown entry changes
        // nothing for keys it does not know.
        if (!"StaticItems".equals(featureName)
            && !"SwingFix".equals(featureName)
            && !"SwingSpeed".equals(featureName)
            && !"OldAnimations".equals(featureName)
            && !"ItemTweaks".equals(featureName)) {
            return;
        }

        // A missing enabled key reads as false and is still applied, so an old entry without it
        // turns the target off instead of leaving it as it was.
        boolean enabled = featureConfig.has("enabled") && featureConfig.get("enabled").getAsBoolean();

        switch (featureName) {
            case "StaticItems" -> {
                if (staticItems != null) {
                    staticItems.setEnabled(enabled);
                }
            }
            case "SwingFix" -> {
                if (swingFix != null) {
                    swingFix.setEnabled(enabled);
                }
                // attackSpeed is read as a double; other keys in the old entry are ignored.
                if (featureConfig.has("doubleSettings")) {
                    JsonObject doubleSettings = featureConfig.getAsJsonObject("doubleSettings");
                    if (swingFix != null && doubleSettings.has("attackSpeed")) {
                        swingFix.setDoubleSetting("attackSpeed", doubleSettings.get("attackSpeed").getAsDouble());
                    }
                }
            }
            case "SwingSpeed" -> {
                if (swingSpeed != null) {
                    swingSpeed.setEnabled(enabled);
                }
                if (featureConfig.has("stringSettings")) {
                    JsonObject stringSettings = featureConfig.getAsJsonObject("stringSettings");
                    if (swingSpeed != null && stringSettings.has("swingSpeed")) {
                        swingSpeed.setStringSetting("swingSpeed", stringSettings.get("swingSpeed").getAsString());
                    }
                }
            }
            case "OldAnimations" -> {
                if (oldAnimations != null) {
                    oldAnimations.setEnabled(enabled);
                }
            }
            // The combined entry's enabled flag gates each part: a part turns on only when the
            // entry was enabled and its own flag is true. For example, enabled true with
            // staticItems true and no swingFix key turns StaticItems on and SwingFix off. Enabled
            // false turns all four off, whatever the flags say.
            case "ItemTweaks" -> {
                // Sections may be absent, so each is fetched as null when missing and checked
                // before use.
                JsonObject booleanSettings = featureConfig.has("booleanSettings") ? featureConfig.getAsJsonObject("booleanSettings") : null;
                JsonObject stringSettings = featureConfig.has("stringSettings") ? featureConfig.getAsJsonObject("stringSettings") : null;
                JsonObject doubleSettings = featureConfig.has("doubleSettings") ? featureConfig.getAsJsonObject("doubleSettings") : null;

                if (staticItems != null) {
                    boolean staticItemsEnabled = enabled && booleanSettings != null && booleanSettings.has("staticItems") && booleanSettings.get("staticItems").getAsBoolean();
                    staticItems.setEnabled(staticItemsEnabled);
                }
                if (swingFix != null) {
                    boolean swingFixEnabled = enabled && booleanSettings != null && booleanSettings.has("swingFix") && booleanSettings.get("swingFix").getAsBoolean();
                    swingFix.setEnabled(swingFixEnabled);
                    // The attack speed and swing speed values are copied even when their feature
                    // ends up disabled, so turning the feature on later uses the migrated value.
                    if (doubleSettings != null && doubleSettings.has("attackSpeed")) {
                        swingFix.setDoubleSetting("attackSpeed", doubleSettings.get("attackSpeed").getAsDouble());
                    }
                }
                if (swingSpeed != null) {
                    // The old flag for swing speed is swingSpeedEnabled. It is separate from the
                    // swingSpeed string that holds the value.
                    boolean swingSpeedEnabled = enabled && booleanSettings != null && booleanSettings.has("swingSpeedEnabled") && booleanSettings.get("swingSpeedEnabled").getAsBoolean();
                    swingSpeed.setEnabled(swingSpeedEnabled);
                    if (stringSettings != null && stringSettings.has("swingSpeed")) {
                        swingSpeed.setStringSetting("swingSpeed", stringSettings.get("swingSpeed").getAsString());
                    }
                }
                if (oldAnimations != null) {
                    boolean oldAnimationsEnabled = enabled && booleanSettings != null && booleanSettings.has("oldAnimations") && booleanSettings.get("oldAnimations").getAsBoolean();
                    oldAnimations.setEnabled(oldAnimationsEnabled);
                }
            }
        }
    }

    /**
     * Folds three old entries into the current features. NameTagPing and NameInF5 become boolean
     * settings on NameTweaks, while NickHider keeps its own feature. The old entries' enabled
     * flags become setting values, not NameTweaks' own enabled state.
     */
    private static void migrateLegacyNameTweaks(String featureName, JsonObject featureConfig,
            NameTweaksFeature nameTweaks,
            NickHiderFeature nickHider) {
        if (!"NameTagPing".equals(featureName)
            && !"NickHider".equals(featureName)
            && !"NameInF5".equals(featureName)) {
            return;
        }

        boolean enabled = featureConfig.has("enabled") && featureConfig.get("enabled").getAsBoolean();
        switch (featureName) {
            case "NameTagPing" -> {
                // A return inside a switch arm leaves the method. Nothing follows the switch, so
                // it only skips this arm's writes.
                if (nameTweaks == null) {
                    return;
                }
                // The old feature's on/off flag goes into the nameTagPing setting, and the old
                // colour flag is renamed to nameTagPingColour.
                nameTweaks.setBooleanSetting("nameTagPing", enabled);
                if (featureConfig.has("booleanSettings")) {
                    JsonObject booleanSettings = featureConfig.getAsJsonObject("booleanSettings");
                    if (booleanSettings.has("colour")) {
                        nameTweaks.setBooleanSetting("nameTagPingColour", booleanSettings.get("colour").getAsBoolean());
                    }
                }
            }
            case "NickHider" -> {
                if (nickHider == null) {
                    return;
                }
                // Applies the same two values that a NameTweaks entry can carry; whichever entry
                // comes later in the file wins.
                nickHider.setEnabled(enabled);
                if (featureConfig.has("stringSettings")) {
                    JsonObject stringSettings = featureConfig.getAsJsonObject("stringSettings");
                    if (stringSettings.has("customName")) {
                        nickHider.setCustomName(stringSettings.get("customName").getAsString());
                    }
                }
            }
            case "NameInF5" -> {
                if (nameTweaks == null) {
                    return;
                }
                nameTweaks.setBooleanSetting("nameInF5", enabled);
            }
        }
    }

    /**
     * Moves old counter entries into FpsFeature and CpsFeature. FPS and CPS entries already use
     * the current key names and are copied one to one. A Counters entry held both counters under
     * fps- or cps-prefixed keys, which are mapped back to the unprefixed names.
     */
    private static void migrateLegacyCounters(String featureName, JsonObject featureConfig,
            FpsFeature fps,
            CpsFeature cps) {
        if (!"FPS".equals(featureName) && !"CPS".equals(featureName) && !"Counters".equals(featureName)) {
            return;
        }

        // The three sections are fetched once up front because every branch reads them; any of
        // them may be null.
        boolean enabled = featureConfig.has("enabled") && featureConfig.get("enabled").getAsBoolean();
        JsonObject booleanSettings = featureConfig.has("booleanSettings") ? featureConfig.getAsJsonObject("booleanSettings") : null;
        JsonObject stringSettings = featureConfig.has("stringSettings") ? featureConfig.getAsJsonObject("stringSettings") : null;
        JsonObject intSettings = featureConfig.has("intSettings") ? featureConfig.getAsJsonObject("intSettings") : null;

        // Each single-name branch returns after its copy, so a name that gets past the CPS branch
        // can only be Counters.
        if ("FPS".equals(featureName)) {
            if (fps == null) {
                return;
            }
            fps.setEnabled(enabled);
            // Only keys present in the old sections are written; missing ones keep the feature's
            // current value.
            if (booleanSettings != null) {
                if (booleanSettings.has("bold")) {
                    fps.setBooleanSetting("bold", booleanSettings.get("bold").getAsBoolean());
                }
                if (booleanSettings.has("outline")) {
                    fps.setBooleanSetting("outline", booleanSettings.get("outline").getAsBoolean());
                }
            }
            if (stringSettings != null) {
                if (stringSettings.has("color")) {
                    fps.setStringSetting("color", stringSettings.get("color").getAsString());
                }
                if (stringSettings.has("format")) {
                    fps.setStringSetting("format", stringSettings.get("format").getAsString());
                }
                if (stringSettings.has("outlineColor")) {
                    fps.setStringSetting("outlineColor", stringSettings.get("outlineColor").getAsString());
                }
            }
            if (intSettings != null) {
                if (intSettings.has("outlineOpacity")) {
                    fps.setIntSetting("outlineOpacity", intSettings.get("outlineOpacity").getAsInt());
                }
                // The position keys keep their capitalised form, PositionX and PositionY, in both
                // old and new entries.
                if (intSettings.has("PositionX")) {
                    fps.setIntSetting("PositionX", intSettings.get("PositionX").getAsInt());
                }
                if (intSettings.has("PositionY")) {
                    fps.setIntSetting("PositionY", intSettings.get("PositionY").getAsInt());
                }
            }
            return;
        }

        if ("CPS".equals(featureName)) {
            if (cps == null) {
                return;
            }
            cps.setEnabled(enabled);
            if (booleanSettings != null) {
                if (booleanSettings.has("bold")) {
                    cps.setBooleanSetting("bold", booleanSettings.get("bold").getAsBoolean());
                }
                if (booleanSettings.has("outline")) {
                    cps.setBooleanSetting("outline", booleanSettings.get("outline").getAsBoolean());
                }
            }
            if (stringSettings != null) {
                if (stringSettings.has("color")) {
                    cps.setStringSetting("color", stringSettings.get("color").getAsString());
                }
                if (stringSettings.has("format")) {
                    cps.setStringSetting("format", stringSettings.get("format").getAsString());
                }
                if (stringSettings.has("outlineColor")) {
                    cps.setStringSetting("outlineColor", stringSettings.get("outlineColor").getAsString());
                }
                // displayType exists only for the CPS counter.
                if (stringSettings.has("displayType")) {
                    cps.setStringSetting("displayType", stringSettings.get("displayType").getAsString());
                }
            }
            if (intSettings != null) {
                if (intSettings.has("outlineOpacity")) {
                    cps.setIntSetting("outlineOpacity", intSettings.get("outlineOpacity").getAsInt());
                }
                if (intSettings.has("PositionX")) {
                    cps.setIntSetting("PositionX", intSettings.get("PositionX").getAsInt());
                }
                if (intSettings.has("PositionY")) {
                    cps.setIntSetting("PositionY", intSettings.get("PositionY").getAsInt());
                }
            }
            return;
        }

        // For a combined Counters entry, fpsEnabled gates the FPS counter together with the
        // entry's enabled flag. Style keys lose their fps prefix: fpsOutlineOpacity becomes
        // outlineOpacity, and fpsPositionX becomes PositionX.
        if (fps != null) {
            boolean fpsEnabled = enabled && booleanSettings != null && booleanSettings.has("fpsEnabled") && booleanSettings.get("fpsEnabled").getAsBoolean();
            fps.setEnabled(fpsEnabled);
            if (booleanSettings != null) {
                if (booleanSettings.has("fpsBold")) {
                    fps.setBooleanSetting("bold", booleanSettings.get("fpsBold").getAsBoolean());
                }
                if (booleanSettings.has("fpsOutline")) {
                    fps.setBooleanSetting("outline", booleanSettings.get("fpsOutline").getAsBoolean());
                }
            }
            if (stringSettings != null) {
                if (stringSettings.has("fpsColor")) {
                    fps.setStringSetting("color", stringSettings.get("fpsColor").getAsString());
                }
                if (stringSettings.has("fpsFormat")) {
                    fps.setStringSetting("format", stringSettings.get("fpsFormat").getAsString());
                }
                if (stringSettings.has("fpsOutlineColor")) {
                    fps.setStringSetting("outlineColor", stringSettings.get("fpsOutlineColor").getAsString());
                }
            }
            if (intSettings != null) {
                if (intSettings.has("fpsOutlineOpacity")) {
                    fps.setIntSetting("outlineOpacity", intSettings.get("fpsOutlineOpacity").getAsInt());
                }
                if (intSettings.has("fpsPositionX")) {
                    fps.setIntSetting("PositionX", intSettings.get("fpsPositionX").getAsInt());
                }
                if (intSettings.has("fpsPositionY")) {
                    fps.setIntSetting("PositionY", intSettings.get("fpsPositionY").getAsInt());
                }
            }
        }

        // The same mapping applies to the CPS half with the cps prefix, plus cpsDisplayType to
        // displayType. Both halves run, so one Counters entry sets both counters.
        if (cps != null) {
            boolean cpsEnabled = enabled && booleanSettings != null && booleanSettings.has("cpsEnabled") && booleanSettings.get("cpsEnabled").getAsBoolean();
            cps.setEnabled(cpsEnabled);
            if (booleanSettings != null) {
                if (booleanSettings.has("cpsBold")) {
                    cps.setBooleanSetting("bold", booleanSettings.get("cpsBold").getAsBoolean());
                }
                if (booleanSettings.has("cpsOutline")) {
                    cps.setBooleanSetting("outline", booleanSettings.get("cpsOutline").getAsBoolean());
                }
            }
            if (stringSettings != null) {
                if (stringSettings.has("cpsColor")) {
                    cps.setStringSetting("color", stringSettings.get("cpsColor").getAsString());
                }
                if (stringSettings.has("cpsFormat")) {
                    cps.setStringSetting("format", stringSettings.get("cpsFormat").getAsString());
                }
                if (stringSettings.has("cpsOutlineColor")) {
                    cps.setStringSetting("outlineColor", stringSettings.get("cpsOutlineColor").getAsString());
                }
                if (stringSettings.has("cpsDisplayType")) {
                    cps.setStringSetting("displayType", stringSettings.get("cpsDisplayType").getAsString());
                }
            }
            if (intSettings != null) {
                if (intSettings.has("cpsOutlineOpacity")) {
                    cps.setIntSetting("outlineOpacity", intSettings.get("cpsOutlineOpacity").getAsInt());
                }
                if (intSettings.has("cpsPositionX")) {
                    cps.setIntSetting("PositionX", intSettings.get("cpsPositionX").getAsInt());
                }
                if (intSettings.has("cpsPositionY")) {
                    cps.setIntSetting("PositionY", intSettings.get("cpsPositionY").getAsInt());
                }
            }
        }
    }

    /**
     * Both old particle entries are merged into the one ParticlesFeature, using "totem" or "crit"
     * prefixed keys. For example, TotemParticles "red" becomes "totemRed". The caller passes
     * particles only when it is non-null.
     */
    private static void migrateLegacyParticles(String featureName, JsonObject featureConfig, ParticlesFeature particles) {
        // Any other key returns here. The method writes to particles without a null check, so it
        // relies on the caller's check.
        if (!"TotemParticles".equals(featureName) && !"CritParticles".equals(featureName)) {
            return;
        }

        // The old enabled flag becomes the totemEnabled or critEnabled setting, not the feature's
        // own enabled state; a missing flag writes false.
        boolean enabled = featureConfig.has("enabled") && featureConfig.get("enabled").getAsBoolean();
        JsonObject intSettings = featureConfig.has("intSettings") ? featureConfig.getAsJsonObject("intSettings") : null;
        JsonObject doubleSettings = featureConfig.has("doubleSettings") ? featureConfig.getAsJsonObject("doubleSettings") : null;

        if ("TotemParticles".equals(featureName)) {
            particles.setBooleanSetting("totemEnabled", enabled);
            if (intSettings != null) {
                if (intSettings.has("red")) {
                    particles.setIntSetting("totemRed", intSettings.get("red").getAsInt());
                }
                if (intSettings.has("green")) {
                    particles.setIntSetting("totemGreen", intSettings.get("green").getAsInt());
                }
                if (intSettings.has("blue")) {
                    particles.setIntSetting("totemBlue", intSettings.get("blue").getAsInt());
                }
                if (intSettings.has("alpha")) {
                    particles.setIntSetting("totemAlpha", intSettings.get("alpha").getAsInt());
                }
                // The second colour set, red2 to alpha2, is kept apart from the first under its
                // own prefixed keys.
                if (intSettings.has("red2")) {
                    particles.setIntSetting("totemRed2", intSettings.get("red2").getAsInt());
                }
                if (intSettings.has("green2")) {
                    particles.setIntSetting("totemGreen2", intSettings.get("green2").getAsInt());
                }
                if (intSettings.has("blue2")) {
                    particles.setIntSetting("totemBlue2", intSettings.get("blue2").getAsInt());
                }
                if (intSettings.has("alpha2")) {
                    particles.setIntSetting("totemAlpha2", intSettings.get("alpha2").getAsInt());
                }
            }
            if (doubleSettings != null && doubleSettings.has("scaleFactor")) {
                particles.setDoubleSetting("totemScaleFactor", doubleSettings.get("scaleFactor").getAsDouble());
            }
            return;
        }

        // Past the guard and the totem branch's return, the key can only be CritParticles.
        particles.setBooleanSetting("critEnabled", enabled);
        if (intSettings != null) {
            if (intSettings.has("red")) {
                particles.setIntSetting("critRed", intSettings.get("red").getAsInt());
            }
            if (intSettings.has("green")) {
                particles.setIntSetting("critGreen", intSettings.get("green").getAsInt());
            }
            if (intSettings.has("blue")) {
                particles.setIntSetting("critBlue", intSettings.get("blue").getAsInt());
            }
            if (intSettings.has("alpha")) {
                particles.setIntSetting("critAlpha", intSettings.get("alpha").getAsInt());
            }
            if (intSettings.has("red2")) {
                particles.setIntSetting("critRed2", intSettings.get("red2").getAsInt());
            }
            if (intSettings.has("green2")) {
                particles.setIntSetting("critGreen2", intSettings.get("green2").getAsInt());
            }
            if (intSettings.has("blue2")) {
                particles.setIntSetting("critBlue2", intSettings.get("blue2").getAsInt());
            }
            if (intSettings.has("alpha2")) {
                particles.setIntSetting("critAlpha2", intSettings.get("alpha2").getAsInt());
            }
            // particleMultiplier is read only from the crit entry; the totem branch has no
            // counterpart.
            if (intSettings.has("particleMultiplier")) {
                particles.setIntSetting("critParticleMultiplier", intSettings.get("particleMultiplier").getAsInt());
            }
        }
        if (doubleSettings != null && doubleSettings.has("scaleFactor")) {
            particles.setDoubleSetting("critScaleFactor", doubleSettings.get("scaleFactor").getAsDouble());
        }
    }

    /**
     * Carries old HUD entries into NoFire, ChatToggle, Scoreboard and NoEffectsIcons. The three
     * single names copy their own values. A HUD entry held all four and is split by its flags.
     * NoEffectsIcons gets a value only from a HUD entry.
     */
    private static void migrateLegacyHud(String featureName, JsonObject featureConfig,
            NoFireFeature noFire,
            ChatToggleFeature chatToggle,
            ScoreboardFeature scoreboard,
            NoEffectsIconsFeature noEffectsIcons) {
        if (!"NoFire".equals(featureName)
            && !"ChatToggle".equals(featureName)
            && !"Scoreboard".equals(featureName)
            && !"HUD".equals(featureName)) {
            return;
        }

        boolean enabled = featureConfig.has("enabled") && featureConfig.get("enabled").getAsBoolean();
        JsonObject booleanSettings = featureConfig.has("booleanSettings") ? featureConfig.getAsJsonObject("booleanSettings") : null;
        JsonObject intSettings = featureConfig.has("intSettings") ? featureConfig.getAsJsonObject("intSettings") : null;

        // Only NoFire's enabled flag is carried over.
        if ("NoFire".equals(featureName)) {
            if (noFire != null) {
                noFire.setEnabled(enabled);
            }
            return;
        }

        if ("ChatToggle".equals(featureName)) {
            if (chatToggle != null) {
                chatToggle.setEnabled(enabled);
                // keyCode is copied as a plain int; ChatToggleFeature decides what it means.
                if (intSettings != null && intSettings.has("keyCode")) {
                    chatToggle.setIntSetting("keyCode", intSettings.get("keyCode").getAsInt());
                }
                // The saved opacities keep their names in the new feature.
                if (featureConfig.has("doubleSettings")) {
                    JsonObject doubleSettings = featureConfig.getAsJsonObject("doubleSettings");
                    if (doubleSettings.has("savedChatOpacity")) {
                        chatToggle.setDoubleSetting("savedChatOpacity", doubleSettings.get("savedChatOpacity").getAsDouble());
                    }
                    if (doubleSettings.has("savedTextBackgroundOpacity")) {
                        chatToggle.setDoubleSetting("savedTextBackgroundOpacity", doubleSettings.get("savedTextBackgroundOpacity").getAsDouble());
                    }
                }
            }
            return;
        }

        if ("Scoreboard".equals(featureName)) {
            if (scoreboard != null) {
                scoreboard.setEnabled(enabled);
                if (booleanSettings != null) {
                    if (booleanSettings.has("shown")) {
                        scoreboard.setBooleanSetting("shown", booleanSettings.get("shown").getAsBoolean());
                    }
                    // noBackGround has a capital G in both the old and new keys, so it is copied
                    // unchanged.
                    if (booleanSettings.has("noBackGround")) {
                        scoreboard.setBooleanSetting("noBackGround", booleanSettings.get("noBackGround").getAsBoolean());
                    }
                }
                if (intSettings != null) {
                    if (intSettings.has("PositionX")) {
                        scoreboard.setIntSetting("PositionX", intSettings.get("PositionX").getAsInt());
                    }
                    if (intSettings.has("PositionY")) {
                        scoreboard.setIntSetting("PositionY", intSettings.get("PositionY").getAsInt());
                    }
                }
            }
            return;
        }

        // For a HUD entry, the lowFire flag decides NoFire's enabled state together with the
        // entry's enabled flag; a missing flag gives false.
        boolean lowFireEnabled = enabled && booleanSettings != null && booleanSettings.has("lowFire") && booleanSettings.get("lowFire").getAsBoolean();
        if (noFire != null) {
            noFire.setEnabled(lowFireEnabled);
        }

        boolean chatToggleEnabled = enabled && booleanSettings != null && booleanSettings.has("chatToggle") && booleanSettings.get("chatToggle").getAsBoolean();
        if (chatToggle != null) {
            chatToggle.setEnabled(chatToggleEnabled);
            // The combined entry stored the key under chatToggleKeyCode, while the saved opacities
            // kept their plain names.
            if (intSettings != null && intSettings.has("chatToggleKeyCode")) {
                chatToggle.setIntSetting("keyCode", intSettings.get("chatToggleKeyCode").getAsInt());
            }
            if (featureConfig.has("doubleSettings")) {
                JsonObject doubleSettings = featureConfig.getAsJsonObject("doubleSettings");
                if (doubleSettings.has("savedChatOpacity")) {
                    chatToggle.setDoubleSetting("savedChatOpacity", doubleSettings.get("savedChatOpacity").getAsDouble());
                }
                if (doubleSettings.has("savedTextBackgroundOpacity")) {
                    chatToggle.setDoubleSetting("savedTextBackgroundOpacity", doubleSettings.get("savedTextBackgroundOpacity").getAsDouble());
                }
            }
        }

        boolean scoreboardEnabled = enabled && booleanSettings != null && booleanSettings.has("scoreboardEnabled") && booleanSettings.get("scoreboardEnabled").getAsBoolean();
        if (scoreboard != null) {
            scoreboard.setEnabled(scoreboardEnabled);
            if (booleanSettings != null) {
                // scoreboardNoBackground maps to noBackGround; the case of the G differs between
                // the two names.
                if (booleanSettings.has("scoreboardShown")) {
                    scoreboard.setBooleanSetting("shown", booleanSettings.get("scoreboardShown").getAsBoolean());
                }
                if (booleanSettings.has("scoreboardNoBackground")) {
                    scoreboard.setBooleanSetting("noBackGround", booleanSettings.get("scoreboardNoBackground").getAsBoolean());
                }
            }
            if (intSettings != null) {
                if (intSettings.has("scoreboardPositionX")) {
                    scoreboard.setIntSetting("PositionX", intSettings.get("scoreboardPositionX").getAsInt());
                }
                if (intSettings.has("scoreboardPositionY")) {
                    scoreboard.setIntSetting("PositionY", intSettings.get("scoreboardPositionY").getAsInt());
                }
            }
        }

        boolean noEffectsEnabled = enabled && booleanSettings != null && booleanSettings.has("noEffectsIcons") && booleanSettings.get("noEffectsIcons").getAsBoolean();
        if (noEffectsIcons != null) {
            noEffectsIcons.setEnabled(noEffectsEnabled);
        }
    }

    /**
     * Copies an old ViewmodelChanger entry into ViewmodelFeature. Its enabled flag becomes the
     * viewmodelChangerEnabled setting, and every other listed key keeps its name. The caller calls
     * this only when viewmodel is non-null.
     */
    private static void migrateLegacyViewmodel(String featureName, JsonObject featureConfig, ViewmodelFeature viewmodel) {
        if (!"ViewmodelChanger".equals(featureName)) {
            return;
        }

        boolean enabled = featureConfig.has("enabled") && featureConfig.get("enabled").getAsBoolean();
        JsonObject booleanSettings = featureConfig.has("booleanSettings") ? featureConfig.getAsJsonObject("booleanSettings") : null;
        JsonObject doubleSettings = featureConfig.has("doubleSettings") ? featureConfig.getAsJsonObject("doubleSettings") : null;

        // This is written even when the old entry lacks enabled, in which case the setting becomes
        // false.
        viewmodel.setBooleanSetting("viewmodelChangerEnabled", enabled);
        if (booleanSettings != null) {
            if (booleanSettings.has("position")) {
                viewmodel.setBooleanSetting("position", booleanSettings.get("position").getAsBoolean());
            }
            if (booleanSettings.has("rotation")) {
                viewmodel.setBooleanSetting("rotation", booleanSettings.get("rotation").getAsBoolean());
            }
            if (booleanSettings.has("scale")) {
                viewmodel.setBooleanSetting("scale", booleanSettings.get("scale").getAsBoolean());
            }
            if (booleanSettings.has("changeSwing")) {
                viewmodel.setBooleanSetting("changeSwing", booleanSettings.get("changeSwing").getAsBoolean());
            }
        }
        // Position, rotation and scale values are copied axis by axis; an absent axis keeps the
        // current value.
        if (doubleSettings != null) {
            if (doubleSettings.has("posX")) {
                viewmodel.setDoubleSetting("posX", doubleSettings.get("posX").getAsDouble());
            }
            if (doubleSettings.has("posY")) {
                viewmodel.setDoubleSetting("posY", doubleSettings.get("posY").getAsDouble());
            }
            if (doubleSettings.has("posZ")) {
                viewmodel.setDoubleSetting("posZ", doubleSettings.get("posZ").getAsDouble());
            }
            if (doubleSettings.has("rotX")) {
                viewmodel.setDoubleSetting("rotX", doubleSettings.get("rotX").getAsDouble());
            }
            if (doubleSettings.has("rotY")) {
                viewmodel.setDoubleSetting("rotY", doubleSettings.get("rotY").getAsDouble());
            }
            if (doubleSettings.has("rotZ")) {
                viewmodel.setDoubleSetting("rotZ", doubleSettings.get("rotZ").getAsDouble());
            }
            if (doubleSettings.has("scaleX")) {
                viewmodel.setDoubleSetting("scaleX", doubleSettings.get("scaleX").getAsDouble());
            }
            if (doubleSettings.has("scaleY")) {
                viewmodel.setDoubleSetting("scaleY", doubleSettings.get("scaleY").getAsDouble());
            }
            if (doubleSettings.has("scaleZ")) {
                viewmodel.setDoubleSetting("scaleZ", doubleSettings.get("scaleZ").getAsDouble());
            }
        }
    }

    /**
     * Carries old HitColor, ElyChanges and Player entries into HitColorFeature and
     * HiddenElytraFeature. HitColor's plain colour keys gain a hit prefix, and ElyChanges maps to
     * the hidden elytra feature. A Player entry held both, with flags gating each part.
     */
    private static void migrateLegacyPlayer(String featureName, JsonObject featureConfig,
            HitColorFeature hitColor,
            HiddenElytraFeature hiddenElytra) {
        if (!"HitColor".equals(featureName)
            && !"ElyChanges".equals(featureName)
            && !"Player".equals(featureName)) {
            return;
        }

        boolean enabled = featureConfig.has("enabled") && featureConfig.get("enabled").getAsBoolean();

        if ("HitColor".equals(featureName)) {
            if (hitColor == null) {
                return;
            }
            hitColor.setEnabled(enabled);
            JsonObject intSettings = featureConfig.has("intSettings") ? featureConfig.getAsJsonObject("intSettings") : null;
            if (intSettings != null) {
                if (intSettings.has("red")) {
                    // Old red, green, blue and alpha become hitRed, hitGreen, hitBlue and
                    // hitAlpha.
                    hitColor.setIntSetting("hitRed", intSettings.get("red").getAsInt());
                }
                if (intSettings.has("green")) {
                    hitColor.setIntSetting("hitGreen", intSettings.get("green").getAsInt());
                }
                if (intSettings.has("blue")) {
                    hitColor.setIntSetting("hitBlue", intSettings.get("blue").getAsInt());
                }
                if (intSettings.has("alpha")) {
                    hitColor.setIntSetting("hitAlpha", intSettings.get("alpha").getAsInt());
                }
            }
            return;
        }

        if ("ElyChanges".equals(featureName)) {
            if (hiddenElytra == null) {
                return;
            }
            // The enabled flag is applied first, then replaced by the hidden flag when present, so
            // hidden decides. Enabled true with hidden false leaves HiddenElytra off, while a
            // missing hidden key leaves enabled in force.
            hiddenElytra.setEnabled(enabled);
            JsonObject booleanSettings = featureConfig.has("booleanSettings") ? featureConfig.getAsJsonObject("booleanSettings") : null;
            if (booleanSettings != null && booleanSettings.has("hidden")) {
                hiddenElytra.setEnabled(booleanSettings.get("hidden").getAsBoolean());
            }
            return;
        }

        // Only a Player entry gets here, after the two earlier returns.
        JsonObject booleanSettings = featureConfig.has("booleanSettings") ? featureConfig.getAsJsonObject("booleanSettings") : null;
        JsonObject intSettings = featureConfig.has("intSettings") ? featureConfig.getAsJsonObject("intSettings") : null;

        if (hitColor != null) {
            // hitColorEnabled and the entry's enabled flag must both be true, or HitColor is
            // turned off. The colour keys already carry the hit prefix and are copied unchanged.
            boolean hitEnabled = enabled && booleanSettings != null && booleanSettings.has("hitColorEnabled")
                && booleanSettings.get("hitColorEnabled").getAsBoolean();
            hitColor.setEnabled(hitEnabled);
            if (intSettings != null) {
                if (intSettings.has("hitRed")) {
                    hitColor.setIntSetting("hitRed", intSettings.get("hitRed").getAsInt());
                }
                if (intSettings.has("hitGreen")) {
                    hitColor.setIntSetting("hitGreen", intSettings.get("hitGreen").getAsInt());
                }
                if (intSettings.has("hitBlue")) {
                    hitColor.setIntSetting("hitBlue", intSettings.get("hitBlue").getAsInt());
                }
                if (intSettings.has("hitAlpha")) {
                    hitColor.setIntSetting("hitAlpha", intSettings.get("hitAlpha").getAsInt());
                }
            }
        }

        // The hiddenElytra flag gates the elytra feature the same way; no other elytra values are
        // read from a Player entry.
        if (hiddenElytra != null) {
            boolean hiddenEnabled = enabled && booleanSettings != null && booleanSettings.has("hiddenElytra")
                && booleanSettings.get("hiddenElytra").getAsBoolean();
            hiddenElytra.setEnabled(hiddenEnabled);
        }
    }
}
