/*
 * Keeps the settings for how dropped items are drawn in the base Feature maps: a 2D flag, a global
 * scale stored as an int in tenths, and a per-item scale map kept as a JSON string. The float
 * getters divide the stored tenths by 10. The setters clamp to 10..100 tenths, which is 1.0 to
 * 10.0. Each per-item change parses the JSON into a fresh map, edits it and writes the whole map
 * back. getItemScale looks in the per-item map first and falls back to the global scale.
 */
package mimeria.mod.features;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DropSettingsFeature extends Feature {
    /**
     * One shared Gson instance converts the customItems string to a map and back.
     */
    private static final Gson gson = new Gson();

    public DropSettingsFeature() {
        super("Drop settings", "Controls how dropped items are rendered");
        setBooleanSetting("enable2D", false);
        setIntSetting("scale", 10); // 1.0x = 10, 1.5x = 15, 2.0x = 20, etc. (range: 10-100)
        setStringSetting("customItems", "{}"); // JSON map of item ID -> scale (10-100)
    }

    public boolean is2DEnabled() {
        return getBooleanSetting("enable2D");
    }

    public void set2DEnabled(boolean enabled) {
        setBooleanSetting("enable2D", enabled);
    }

    public float getScale() {
        return getIntSetting("scale") / 10.0f; // Convert to float (1.0 = 10, 1.5 = 15, 2.0 = 20)
    }

    public void setScale(float scale) {
        float clamped = Math.max(1.0f, Math.min(10.0f, scale)); // Clamp between 1.0 and 10.0
        // Rounds half up rather than truncating, e.g. 1.25f * 10 = 12.5 stores 13, not 12.
        setIntSetting("scale", Math.round(clamped * 10.0f));
    }

    /**
     * Returns the raw stored tenths without dividing, for example 15 rather than 1.5.
     */
    public int getScaleInt() {
        return getIntSetting("scale");
    }

    /**
     * Uses the same bounds as setScale's 1.0..10.0, expressed in tenths.
     */
    public void setScaleInt(int scale) {
        setIntSetting("scale", Math.max(10, Math.min(100, scale))); // Clamp between 10 and 100
    }

    public Map<String, Integer> getCustomItems() {
        String json = getStringSetting("customItems");
        // If the text is null, empty, "{}" or cannot be parsed, a new HashMap is returned, so
        // callers can put into it and remove from it.
        if (json == null || json.isEmpty() || json.equals("{}")) {
            return new HashMap<>();
        }
        try {
            Type type = new TypeToken<Map<String, Integer>>(){}.getType();
            // Malformed JSON throws here, and the catch below turns that into an empty map.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public void setCustomItems(Map<String, Integer> items) {
        setStringSetting("customItems", gson.toJson(items));
    }

    public void setCustomItemScale(String itemId, int scale) {
        Map<String, Integer> items = getCustomItems();
        // Clamps the scale to 10..100 tenths, so 150 is stored as 100 and 5 as 10.
        items.put(itemId, Math.max(10, Math.min(100, scale)));
        setCustomItems(items);
    }

    public void removeCustomItem(String itemId) {
        Map<String, Integer> items = getCustomItems();
        items.remove(itemId);
        setCustomItems(items);
    }

    public float getItemScale(String itemId) {
        Map<String, Integer> customItems = getCustomItems();
        if (customItems.containsKey(itemId)) {
            // Converts the stored tenths to a factor, so 25 becomes 2.5f. The value is not clamped
            // on read, so an entry written straight through setCustomItems comes back as it was
            // stored.
            return customItems.get(itemId) / 10.0f;
        }
        return getScale(); // Fall back to global scale
    }
}
