/*
 * Stores the settings for drawing hitboxes: a line width clamped to 0.1..10.0, a flag for showing
 * the look vector, and an RGBA colour kept as four ints. The colour getter builds a java.awt.Color
 * from the four ints, and the setter splits a Color back into them. The default colour is yellow
 * at alpha 180.
 */
package mimeria.mod.features;

import java.awt.Color;

public class HitboxesFeature extends Feature {
    public HitboxesFeature() {
        super("Hitboxes", "Renders configurable player hitboxes (visual only)");
        setDoubleSetting("lineWidth", 1.0);
        setBooleanSetting("showLookVector", true);
        setIntSetting("hitboxRed", 255);
        setIntSetting("hitboxGreen", 255);
        setIntSetting("hitboxBlue", 0);
        setIntSetting("hitboxAlpha", 180);
    }

    public double getLineWidth() {
        // Clamped on read as well as on write, so a value such as 25.0 placed straight into the
        // double map still comes back as 10.0.
        return Math.max(0.1, Math.min(10.0, getDoubleSetting("lineWidth")));
    }

    public void setLineWidth(double width) {
        setDoubleSetting("lineWidth", Math.max(0.1, Math.min(10.0, width)));
    }

    public boolean isLookVectorShown() {
        return getBooleanSetting("showLookVector");
    }

    public void setLookVectorShown(boolean shown) {
        setBooleanSetting("showLookVector", shown);
    }

    public Color getHitboxColor() {
        // The Color constructor throws IllegalArgumentException if any stored int lies outside
        // 0..255. setHitboxColor only writes in-range components.
        return new Color(
            getIntSetting("hitboxRed"),
            getIntSetting("hitboxGreen"),
            getIntSetting("hitboxBlue"),
            getIntSetting("hitboxAlpha")
        );
    }

    public void setHitboxColor(Color color) {
        setIntSetting("hitboxRed", color.getRed());
        setIntSetting("hitboxGreen", color.getGreen());
        setIntSetting("hitboxBlue", color.getBlue());
        setIntSetting("hitboxAlpha", color.getAlpha());
    }
}
