package mimeria.mod.features;

import java.awt.Color;

/**
 * Hurt overlay color, held as four 0 to 255 int channels.
 */
public class HitColorFeature extends Feature {
    public HitColorFeature() {
        super("HitColor", "Custom hurt overlay color");
        setIntSetting("hitRed", 255);
        setIntSetting("hitGreen", 0);
        setIntSetting("hitBlue", 0);
        setIntSetting("hitAlpha", 255);
    }

    public Color getHitColor() {
        // Color throws IllegalArgumentException if any stored channel is outside 0 to 255, because
        // nothing here clamps them.
        return new Color(
            getIntSetting("hitRed"),
            getIntSetting("hitGreen"),
            getIntSetting("hitBlue"),
            getIntSetting("hitAlpha")
        );
    }

    public void setHitColor(Color color) {
        setIntSetting("hitRed", color.getRed());
        setIntSetting("hitGreen", color.getGreen());
        setIntSetting("hitBlue", color.getBlue());
        setIntSetting("hitAlpha", color.getAlpha());
    }
}
