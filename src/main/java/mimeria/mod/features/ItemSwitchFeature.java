/*
 * Manages per-item texture overrides as four JSON maps kept in string settings, all keyed by item
 * ID: the chosen texture, an enabled flag, a model source item and a model-mode flag. Each map
 * setter rewrites the whole map and raises pendingResourceReload, and so do enabling and disabling
 * the feature. Nothing is applied until flushPendingResourceReloadIfNeeded runs. That method
 * passes the active overrides and the model maps to CustomSwordTextures, or empty maps while the
 * feature is disabled, then reloads client resources and clears the flag.
 */
package mimeria.mod.features;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mimeria.mod.util.CustomSwordTextures;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ItemSwitchFeature extends Feature {
    /**
     * Texture ID used when an item has no override or is given a null or empty texture.
     */
    public static final String DEFAULT_TEXTURE_ID = "default";

    private static final String TEXTURE_OVERRIDES_KEY = "itemTextureOverrides";
    private static final String ITEM_ENABLED_STATES_KEY = "itemTextureEnabledStates";
    private static final String ITEM_MODEL_SOURCES_KEY = "itemTextureModelSources";
    private static final String ITEM_MODEL_MODE_STATES_KEY = "itemTextureModelModeStates";
    private static final Gson gson = new Gson();
    // Set when texture settings change; cleared once resources have been reloaded
    private transient boolean pendingResourceReload = false;

    public ItemSwitchFeature() {
        super("ItemSwitch", "Switch between custom item textures without manual pack reload");
        setStringSetting(TEXTURE_OVERRIDES_KEY, "{}");
        setStringSetting(ITEM_ENABLED_STATES_KEY, "{}");
        setStringSetting(ITEM_MODEL_SOURCES_KEY, "{}");
        setStringSetting(ITEM_MODEL_MODE_STATES_KEY, "{}");
    }

    public Map<String, String> getItemTextureOverrides() {
        String json = getStringSetting(TEXTURE_OVERRIDES_KEY);
        // Null, empty or "{}" text yields a fresh HashMap, and so does unparsable JSON through the
        // catch. The other three map getters follow the same pattern.
        if (json == null || json.isEmpty() || json.equals("{}")) {
            return new HashMap<>();
        }

        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public void setItemTextureOverrides(Map<String, String> overrides) {
        setStringSetting(TEXTURE_OVERRIDES_KEY, gson.toJson(overrides));
        // The flag is raised even when the map is unchanged; the flush does the real work.
        pendingResourceReload = true;
    }

    public Map<String, Boolean> getItemEnabledStates() {
        String json = getStringSetting(ITEM_ENABLED_STATES_KEY);
        if (json == null || json.isEmpty() || json.equals("{}")) {
            return new HashMap<>();
        }
        try {
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public void setItemEnabledStates(Map<String, Boolean> states) {
        setStringSetting(ITEM_ENABLED_STATES_KEY, gson.toJson(states));
        pendingResourceReload = true;
    }

    public boolean isItemEnabled(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }
        // An item with no recorded state counts as enabled, while a null or empty ID counts as
        // disabled.
        return getItemEnabledStates().getOrDefault(itemId, true);
    }

    public void setItemEnabled(String itemId, boolean enabled) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, Boolean> states = getItemEnabledStates();
        states.put(itemId, enabled);
        setItemEnabledStates(states);
    }

    public Map<String, String> getItemModelSources() {
        String json = getStringSetting(ITEM_MODEL_SOURCES_KEY);
        if (json == null || json.isEmpty() || json.equals("{}")) {
            return new HashMap<>();
        }

        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public void setItemModelSources(Map<String, String> sources) {
        setStringSetting(ITEM_MODEL_SOURCES_KEY, gson.toJson(sources));
        pendingResourceReload = true;
    }

    public String getItemModelSource(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return "";
        }

        // An item without a recorded source uses itself as its model source.
        return getItemModelSources().getOrDefault(itemId, itemId);
    }

    public void setItemModelSource(String itemId, String modelItemId) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }

        Map<String, String> sources = getItemModelSources();
        String normalized = modelItemId == null ? "" : modelItemId.trim();
        // The source is trimmed first. A blank source, or one equal to the item itself, removes
        // the entry instead of storing a self-mapping: " sword " for item "sword" trims to "sword"
        // and is removed.
        if (normalized.isEmpty() || normalized.equals(itemId)) {
            sources.remove(itemId);
        } else {
            sources.put(itemId, normalized);
        }
        setItemModelSources(sources);
    }

    public Map<String, Boolean> getItemModelModeStates() {
        String json = getStringSetting(ITEM_MODEL_MODE_STATES_KEY);
        if (json == null || json.isEmpty() || json.equals("{}")) {
            return new HashMap<>();
        }
        try {
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public void setItemModelModeStates(Map<String, Boolean> states) {
        setStringSetting(ITEM_MODEL_MODE_STATES_KEY, gson.toJson(states));
        pendingResourceReload = true;
    }

    public boolean isItemUsingModelMode(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }
        // Only an explicit true counts as on; a missing entry or false means off.
        // setItemUsingModelMode removes the entry on false, so it only ever stores true.
        return Boolean.TRUE.equals(getItemModelModeStates().get(itemId));
    }

    public void setItemUsingModelMode(String itemId, boolean useModelMode) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, Boolean> states = getItemModelModeStates();
        if (useModelMode) {
            states.put(itemId, true);
        } else {
            states.remove(itemId);
        }
        setItemModelModeStates(states);
    }

    public void setItemTexture(String itemId, String textureId) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }

        Map<String, String> map = getItemTextureOverrides();
        // Only an item's first override sets its enabled state to true and removes its model mode.
        // Later texture changes keep those states. Each of these calls raises the reload flag
        // again.
        boolean existed = map.containsKey(itemId);
        // A null or empty texture is stored as DEFAULT_TEXTURE_ID.
        map.put(itemId, textureId == null || textureId.isEmpty() ? DEFAULT_TEXTURE_ID : textureId);
        setItemTextureOverrides(map);
        if (!existed) {
            setItemEnabled(itemId, true);
            setItemUsingModelMode(itemId, false);
        }
    }

    public String getItemTexture(String itemId) {
        return getItemTextureOverrides().getOrDefault(itemId, DEFAULT_TEXTURE_ID);
    }

    /**
     * Clears the item from all four maps, each with its own read-modify-write. A missing key
     * simply rewrites the map unchanged, and every step raises the reload flag.
     */
    public void removeItem(String itemId) {
        Map<String, String> map = getItemTextureOverrides();
        map.remove(itemId);
        setItemTextureOverrides(map);

        Map<String, Boolean> states = getItemEnabledStates();
        states.remove(itemId);
        setItemEnabledStates(states);

        Map<String, String> modelSources = getItemModelSources();
        modelSources.remove(itemId);
        setItemModelSources(modelSources);

        Map<String, Boolean> modelModes = getItemModelModeStates();
        modelModes.remove(itemId);
        setItemModelModeStates(modelModes);
    }

    public Map<String, String> getActiveItemTextureOverrides() {
        Map<String, String> allOverrides = getItemTextureOverrides();
        if (allOverrides.isEmpty()) {
            // An empty map is returned as it is, without reading the enabled states.
            return allOverrides;
        }

        Map<String, Boolean> enabledStates = getItemEnabledStates();
        Map<String, String> active = new HashMap<>();

        for (Map.Entry<String, String> entry : allOverrides.entrySet()) {
            // Uses the same default as isItemEnabled, so a missing state counts as enabled.
            // Overrides {a:x, b:y} with states {b:false} give {a:x}.
            if (enabledStates.getOrDefault(entry.getKey(), true)) {
                active.put(entry.getKey(), entry.getValue());
            }
        }

        return active;
    }

    public void flushPendingResourceReloadIfNeeded() {
        if (!pendingResourceReload) {
            return;
        }

        // While the feature is disabled all three maps are empty, so applyOverrides receives
        // nothing to apply; the reload below still runs.
        Map<String, String> overrides = isEnabled() ? getActiveItemTextureOverrides() : new HashMap<>();
        Map<String, String> modelSources = isEnabled() ? getItemModelSources() : new HashMap<>();
        Map<String, Boolean> modelModes = isEnabled() ? getItemModelModeStates() : new HashMap<>();

        CustomSwordTextures.applyOverrides(overrides, modelSources, modelModes);
        CustomSwordTextures.reloadClientResources();
        // The flag is cleared only after both calls return. If either call throws, the flag stays
        // set and the next call tries again.
        pendingResourceReload = false;
    }

    @Override
    protected void onEnable() {
        // Enabling or disabling only marks a reload; the flush applies the new state.
        pendingResourceReload = true;
    }

    @Override
    protected void onDisable() {
        pendingResourceReload = true;
    }
}
