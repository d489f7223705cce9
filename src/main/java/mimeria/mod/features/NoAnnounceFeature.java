package mimeria.mod.features;

/**
 * Keeps server titles and subtitles off the vanilla HUD: they are hidden, or drawn at the stored
 * position when "hidden" is off.
 */
public class NoAnnounceFeature extends Feature {

    public NoAnnounceFeature() {
        super("NoAnnounce", "Hide server announce and broadcast messages");
        setBooleanSetting("hidden", true);
        // A negative position means none is saved: the title is drawn centred, 60px from the top.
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
