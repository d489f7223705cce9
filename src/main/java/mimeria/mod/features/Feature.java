/*
 * Base class that holds a feature's name, description, enabled flag and four typed maps of named
 * settings: boolean, String, int and double. Subclasses seed their defaults in their constructors
 * through the setters and read them back by key. A missing key yields false, "", 0 or 0.0.
 * setEnabled runs the onEnable or onDisable hook only when the state actually changes, and toggle
 * goes through it. The get...Settings methods return the live maps, so writes made through them
 * skip any clamping that a subclass applies in its own setters.
 */
package mimeria.mod.features;

import java.util.HashMap;
import java.util.Map;

public abstract class Feature {
    private boolean enabled = false;
    private final String name;
    private final String description;
    /**
     * The four maps are separate, so the same key name can hold an unrelated value in each of
     * them.
     */
    private final Map<String, Boolean> booleanSettings = new HashMap<>();
    private final Map<String, String> stringSettings = new HashMap<>();
    private final Map<String, Integer> intSettings = new HashMap<>();
    private final Map<String, Double> doubleSettings = new HashMap<>();

    public Feature(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Calling this with the current value does nothing, so each hook fires once per
        // transition.
        if (this.enabled != enabled) {
            // The flag is updated before the hook runs, so a hook that calls isEnabled() already
            // sees the new state.
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public void setBooleanSetting(String key, boolean value) {
        booleanSettings.put(key, value);
    }

    public boolean getBooleanSetting(String key) {
        return booleanSettings.getOrDefault(key, false);
    }

    public Map<String, Boolean> getBooleanSettings() {
        return booleanSettings;
    }

    public void setStringSetting(String key, String value) {
        stringSettings.put(key, value);
    }

    public String getStringSetting(String key) {
        return stringSettings.getOrDefault(key, "");
    }

    public Map<String, String> getStringSettings() {
        return stringSettings;
    }

    public void setIntSetting(String key, int value) {
        intSettings.put(key, value);
    }

    public int getIntSetting(String key) {
        return intSettings.getOrDefault(key, 0);
    }

    public Map<String, Integer> getIntSettings() {
        return intSettings;
    }

    public void setDoubleSetting(String key, double value) {
        doubleSettings.put(key, value);
    }

    public double getDoubleSetting(String key) {
        return doubleSettings.getOrDefault(key, 0.0);
    }

    public Map<String, Double> getDoubleSettings() {
        return doubleSettings;
    }

    /**
     * Empty by default; subclasses override these hooks to react to enable and disable
     * transitions.
     */
    protected void onEnable() {
    }

    protected void onDisable() {
    }
}
