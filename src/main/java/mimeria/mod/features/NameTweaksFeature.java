/*
 * Holds three name-tag switches in the inherited settings store, each off by default. The ping and
 * F5 switches report true only while the feature itself is enabled, while the ping colour switch
 * returns its stored value whatever the feature state.
 */
package mimeria.mod.features;

/**
 * NameTweaks feature - Name-related tweaks and display options
 */
public class NameTweaksFeature extends Feature {

    private static final String NAME_TAG_PING_KEY = "nameTagPing";
    private static final String NAME_TAG_PING_COLOR_KEY = "nameTagPingColour";
    private static final String NAME_IN_F5_KEY = "nameInF5";

    public NameTweaksFeature() {
        super("NameTweaks", "Name-related tweaks and display options");

        setBooleanSetting(NAME_TAG_PING_KEY, false);
        setBooleanSetting(NAME_TAG_PING_COLOR_KEY, false);
        setBooleanSetting(NAME_IN_F5_KEY, false);
    }

    public boolean isNameTagPingEnabled() {
        return isEnabled() && getBooleanSetting(NAME_TAG_PING_KEY);
    }

    public void setNameTagPingEnabled(boolean enabled) {
        setBooleanSetting(NAME_TAG_PING_KEY, enabled);
    }

    public boolean isNameTagPingColourEnabled() {
        // Not gated on isEnabled, so with the feature off this can still return true.
        return getBooleanSetting(NAME_TAG_PING_COLOR_KEY);
    }

    public void setNameTagPingColourEnabled(boolean enabled) {
        setBooleanSetting(NAME_TAG_PING_COLOR_KEY, enabled);
    }

    public boolean isNameInF5Enabled() {
        return isEnabled() && getBooleanSetting(NAME_IN_F5_KEY);
    }

    public void setNameInF5Enabled(boolean enabled) {
        setBooleanSetting(NAME_IN_F5_KEY, enabled);
    }
}
