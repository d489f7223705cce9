package mimeria.mod.features;

/**
 * Allows customizing the totem display HUD.
 */
public class TotemDisplayFeature extends Feature {

    public TotemDisplayFeature() {
        super("TotemDisplay", "Customize the totem use HUD animation");
        setBooleanSetting("hideTotem", false);
        // Scale stored as a percentage (100.0 == 100%)
        setDoubleSetting("scalePercent", 100.0);
        // -1 = no key assigned
        setIntSetting("displayKeyCode", -1);
    }

    public boolean isTotemHidden() {
        // Hiding applies only while the feature is enabled.
        return isEnabled() && getBooleanSetting("hideTotem");
    }

    public void setTotemHidden(boolean hidden) {
        setBooleanSetting("hideTotem", hidden);
    }

    /**
     * Returns the scale percentage for the totem HUD (100 == unscaled)
     */
    public double getScalePercent() {
        double percent = getDoubleSetting("scalePercent");
        if (percent <= 0.0) {
            // Non-positive values mean unset and return 100, not the 20 lower bound.
            return 100.0;
        }
        // Clamp to avoid invisible or absurdly large sizes
        return Math.max(20.0, Math.min(300.0, percent));
    }

    public void setScalePercent(double percent) {
        // Values are clamped on write as well, e.g. 500 is stored as 300.
        setDoubleSetting("scalePercent", Math.max(20.0, Math.min(300.0, percent)));
    }

    /**
     * Convenience accessor for renderers (converts percent to factor)
     */
    public float getScaleFactor() {
        return (float)(getScalePercent() / 100.0);
    }

    public int getDisplayKeyCode() {
        return getIntSetting("displayKeyCode");
    }

    public void setDisplayKeyCode(int keyCode) {
        // No range check here; -1 means no key assigned.
        setIntSetting("displayKeyCode", keyCode);
    }
}
