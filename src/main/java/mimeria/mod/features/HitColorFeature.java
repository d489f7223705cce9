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

    /**
     * The hit colour packed the way the game's overlay texture stores a pixel: ABGR, alpha in the top
     * byte and red in the lowest. The game keeps that alpha's share of the entity's own colour, so
     * the chosen alpha, the tint's opacity, is stored as its complement.
     */
    public int getOverlayColor() {
        Color color = getHitColor();
        return (255 - color.getAlpha()) << 24 | color.getBlue() << 16 | color.getGreen() << 8 | color.getRed();
    }

    public void setHitColor(Color color) {
        setIntSetting("hitRed", color.getRed());
        setIntSetting("hitGreen", color.getGreen());
        setIntSetting("hitBlue", color.getBlue());
        setIntSetting("hitAlpha", color.getAlpha());
    }
}
