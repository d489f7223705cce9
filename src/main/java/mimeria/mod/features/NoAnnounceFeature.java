package mimeria.mod.features;

/**
 * Hides server "announce" / "broadcast" chat lines.
 */
public class NoAnnounceFeature extends Feature {

    public NoAnnounceFeature() {
        super("NoAnnounce", "Hide server announce and broadcast messages");
        setBooleanSetting("hidden", true);
        // -1 position presumably marks no custom placement; the shown code only stores it.
        setIntSetting("PositionX", -1);
        setIntSetting("PositionY", -1);
    }

    public boolean isHidden() {
        // Reads as hidden only while the feature is enabled, default true.
        return isEnabled() && getBooleanSetting("hidden");
    }

    public void setHidden(boolean hidden) {
        setBooleanSetting("hidden", hidden);
    }
}
