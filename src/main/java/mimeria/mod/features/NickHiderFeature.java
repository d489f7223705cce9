package mimeria.mod.features;

/**
 * NickHider feature - shows a custom name in place of the local player's own name in chat lines
 * and on the nametag. The name lives in the "customName" string setting, the key older
 * NameTweaks entries carried.
 */
public class NickHiderFeature extends Feature {
    private static final String CUSTOM_NAME_KEY = "customName";

    public NickHiderFeature() {
        super("NickHider", "Replace your own name in chat and on your nametag");
        // Empty means no replacement; the mixins skip an empty name.
        setStringSetting(CUSTOM_NAME_KEY, "");
    }

    public String getCustomName() {
        return getStringSetting(CUSTOM_NAME_KEY);
    }

    /**
     * Null is stored as the empty string, so passing null clears the name just as "" does.
     */
    public void setCustomName(String customName) {
        setStringSetting(CUSTOM_NAME_KEY, customName == null ? "" : customName);
    }
}
