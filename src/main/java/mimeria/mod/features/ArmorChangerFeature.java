/*
 * Stores per-tab color remappings for leather boots, leggings and helmets, and answers which
 * replacement RGB color applies to a given armor slot and source color. Each tab has its own JSON
 * string setting whose top-level keys are scopes. A scope is the lowercased server address, or a
 * singleplayer or global sentinel, resolved fresh on every call by getCurrentServerScopeKey. Reads
 * go through parseMappingsForScope. Writes go through writeMappingsForScope, which replaces only
 * the current scope's entry and keeps the others. The add and remove helpers load the current map,
 * change one entry and write the whole scope back.
 */
package mimeria.mod.features;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_310;

public class ArmorChangerFeature extends Feature {
    /**
     * Tab ids stored in the activeTab setting and passed to the per-tab helpers; keyForTab turns
     * each into its JSON setting key.
     */
    public static final String TAB_BOOTS = "LeatherBoots";
    public static final String TAB_LEGGINGS = "LeatherLeggins";
    public static final String TAB_HELMETS = "LeatherHelmets";

    /**
     * Setting keys holding each tab's scoped JSON; the default "{}" means no scopes and no
     * mappings.
     */
    private static final String BOOTS_MAPPINGS_KEY = "bootsColorMappings";
    private static final String LEGGINGS_MAPPINGS_KEY = "legginsColorMappings";
    private static final String HELMETS_MAPPINGS_KEY = "helmetsColorMappings";

    private static final Gson GSON = new Gson();
    private static final String SCOPE_SINGLEPLAYER = "__singleplayer__";
    private static final String SCOPE_GLOBAL = "__global__";

    public ArmorChangerFeature() {
        super("ArmorChanger", "Change armor visuals and behavior");
        // Default settings
        setStringSetting("activeTab", TAB_BOOTS);
        // Color mappings stored as JSON per tab, grouped by scope: {"<scope>": {"16711680": 255}} (RGB ints)
        setStringSetting(BOOTS_MAPPINGS_KEY, "{}");
        setStringSetting(LEGGINGS_MAPPINGS_KEY, "{}");
        setStringSetting(HELMETS_MAPPINGS_KEY, "{}");
    }

    /**
     * Any stored value other than the leggings or helmets id, including null, reads as boots, so
     * callers always get one of the three tabs.
     */
    public String getActiveTab() {
        String tab = getStringSetting("activeTab");
        if (!TAB_LEGGINGS.equals(tab) && !TAB_HELMETS.equals(tab)) return TAB_BOOTS;
        return tab;
    }

    public void setActiveTab(String tab) {
        if (!TAB_BOOTS.equals(tab) && !TAB_LEGGINGS.equals(tab) && !TAB_HELMETS.equals(tab)) tab = TAB_BOOTS;
        setStringSetting("activeTab", tab);
    }

    /**
     * Tries the server address first, trimmed and lowercased with Locale.ROOT so that casing or
     * stray spaces do not split one server into two scopes. A blank or missing address, or an
     * exception while reading it, falls through to the singleplayer check. Any failure there ends
     * in the global scope.
     */
    private static String getCurrentServerScopeKey() {
        class_310 client = class_310.method_1551();
        if (client == null) return SCOPE_GLOBAL;
        try {
            if (client.method_1558() != null) {
                String addr = client.method_1558().field_3761;
                if (addr != null && !addr.isBlank()) {
                    return addr.trim().toLowerCase(Locale.ROOT);
                }
            }
        } catch (Exception ignored) {
        }
        // Singleplayer world
        try {
            if (client.method_1496()) return SCOPE_SINGLEPLAYER;
        } catch (Exception ignored) {
        }
        return SCOPE_GLOBAL;
    }

    /**
     * True only for a non-empty object whose every non-null value is a number, such as
     * {"16711680": 255}. Any nested object, as in the scoped form, or any string or boolean value
     * makes it false.
     */
    private static boolean looksLikeLegacyFlatMap(JsonObject root) {
        if (root == null || root.size() == 0) return false;
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null) continue;
            if (v.isJsonObject()) return false;
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) continue;
            return false;
        }
        return true;
    }

    /**
     * Returns a new mutable map on each call, so callers can edit it before writing back. Invalid
     * JSON, a missing scope, a scope that is not an object, or values Gson cannot read as integers
     * all give an empty map.
     */
    private Map<Integer, Integer> parseMappingsForScope(String key, String scopeKey) {
        String json = getStringSetting(key);
        if (json == null || json.isEmpty() || "{}".equals(json)) return new HashMap<>();
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            JsonObject scopedObj = null;
            if (root.has(scopeKey) && root.get(scopeKey).isJsonObject()) {
                scopedObj = root.getAsJsonObject(scopeKey);
            }
            if (scopedObj == null) return new HashMap<>();

            Map<String, Integer> raw = GSON.fromJson(scopedObj,
                    new TypeToken<Map<String, Integer>>() {
                    }.getType());
            Map<Integer, Integer> out = new HashMap<>();
            if (raw == null) return out;
            for (Map.Entry<String, Integer> e : raw.entrySet()) {
                try {
                    int source = Integer.parseInt(e.getKey());
                    // A null value maps the color to itself, and a key that is not a decimal
                    // integer is skipped without dropping the other entries. Both sides are masked
                    // to 24 bits, so a stored -1 becomes 16777215 (0xFFFFFF).
                    int target = e.getValue() == null ? source : e.getValue();
                    out.put(source & 0xFFFFFF, target & 0xFFFFFF);
                } catch (Exception ignored) {
                }
            }
            return out;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    private void writeMappingsForScope(String key, String scopeKey, Map<Integer, Integer> mappings) {
        // Load root JSON; if missing or invalid, start fresh.
        JsonObject root = new JsonObject();
        String existing = getStringSetting(key);
        if (existing != null && !existing.isEmpty()) {
            try {
                JsonObject parsed = JsonParser.parseString(existing).getAsJsonObject();
                // A legacy flat (unscoped) map is dropped and replaced by the scoped form
                if (!looksLikeLegacyFlatMap(parsed)) {
                    root = parsed;
                }
            } catch (Exception ignored) {
            }
        }

        // Keys become decimal strings of the masked source color, e.g. 0xFF0000 is stored as
        // "16711680"; entries with a null key or value are dropped.
        Map<String, Integer> raw = new HashMap<>();
        if (mappings != null) {
            for (Map.Entry<Integer, Integer> e : mappings.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                raw.put(String.valueOf((e.getKey() & 0xFFFFFF)), (e.getValue() & 0xFFFFFF));
            }
        }

        // Replace this scope's mappings
        if (raw.isEmpty()) {
            // A null or empty mappings argument deletes the scope key entirely rather than storing
            // an empty object.
            root.remove(scopeKey);
        } else {
            root.add(scopeKey, GSON.toJsonTree(raw).getAsJsonObject());
        }

        setStringSetting(key, GSON.toJson(root));
    }

    private String keyForTab(String tab) {
        if (TAB_LEGGINGS.equals(tab)) return LEGGINGS_MAPPINGS_KEY;
        if (TAB_HELMETS.equals(tab)) return HELMETS_MAPPINGS_KEY;
        return BOOTS_MAPPINGS_KEY;
    }

    // Helpers: support RGB color mappings and per-tab storage (per-server)
    public Map<Integer, Integer> getColorMappingsForTab(String tab) {
        return parseMappingsForScope(keyForTab(tab), getCurrentServerScopeKey());
    }

    public void setColorMappingsForTab(String tab, Map<Integer, Integer> mappings) {
        writeMappingsForScope(keyForTab(tab), getCurrentServerScopeKey(), mappings);
    }

    public void addOrUpdateColorMappingForTab(String tab, int sourceColorRgb, int targetColorRgb) {
        Map<Integer, Integer> mappings = getColorMappingsForTab(tab);
        mappings.put(sourceColorRgb & 0xFFFFFF, targetColorRgb & 0xFFFFFF);
        setColorMappingsForTab(tab, mappings);
    }

    public void removeColorMappingForTab(String tab, int sourceColorRgb) {
        Map<Integer, Integer> mappings = getColorMappingsForTab(tab);
        mappings.remove(sourceColorRgb & 0xFFFFFF);
        setColorMappingsForTab(tab, mappings);
    }

    /**
     * Returns -1 when the feature is disabled, when the slot is not one of the three handled
     * slots, or when no mapping exists. Targets are masked to 24 bits, so a real mapping is never
     * -1. Each call re-parses the tab's JSON for the current scope.
     */
    public int getOverrideColorForSlotAndSource(class_1304 slot, int sourceColorRgb) {
        if (!isEnabled()) return -1;
        final String tab;
        if (slot == class_1304.field_6166) tab = TAB_BOOTS;
        else if (slot == class_1304.field_6172) tab = TAB_LEGGINGS;
        else if (slot == class_1304.field_6169) tab = TAB_HELMETS;
        else return -1;

        return getColorMappingsForTab(tab).getOrDefault(sourceColorRgb & 0xFFFFFF, -1);
    }
}
