/*
 * Holds the display settings for an FPS counter: text colour and format, bold and outline flags,
 * an outline colour with a 0-100 opacity, and a screen position. Colours are stored as hex
 * strings. The alpha getter and setter convert between the stored 6-digit colour plus percentage
 * and an 8-digit RRGGBBAA string. Opacity is clamped both when written and when read, so a value
 * placed straight into the int map still comes back within 0..100. The remaining accessors pass
 * values through unchanged.
 */
package mimeria.mod.features;

public class FpsFeature extends Feature {
    public FpsFeature() {
        super("FPS", "FPS counter");
        setStringSetting("color", "#FFFFFF");
        setStringSetting("format", "FPS: %fps%");
        setBooleanSetting("bold", false);
        setBooleanSetting("outline", false);
        setStringSetting("outlineColor", "#000000");
        setIntSetting("outlineOpacity", 100); // 0-100, as percentage
        setIntSetting("PositionX", 10);
        setIntSetting("PositionY", 10);
    }

    // Color accessors
    public String getColor() {
        return getStringSetting("color");
    }

    public void setColor(String color) {
        setStringSetting("color", color);
    }

    // Format accessors
    public String getFormat() {
        return getStringSetting("format");
    }

    public void setFormat(String format) {
        setStringSetting("format", format);
    }

    // Bold accessors
    public boolean isBold() {
        return getBooleanSetting("bold");
    }

    public void setBold(boolean bold) {
        setBooleanSetting("bold", bold);
    }

    // Outline accessors
    public boolean isOutline() {
        return getBooleanSetting("outline");
    }

    public void setOutline(boolean outline) {
        setBooleanSetting("outline", outline);
    }

    public String getOutlineColor() {
        return getStringSetting("outlineColor");
    }

    public void setOutlineColor(String color) {
        setStringSetting("outlineColor", color);
    }

    // Outline opacity (0-100 percentage)
    public int getOutlineOpacity() {
        return Math.max(0, Math.min(100, getIntSetting("outlineOpacity")));
    }

    public void setOutlineOpacity(int opacity) {
        setIntSetting("outlineOpacity", Math.max(0, Math.min(100, opacity)));
    }

    /** Get the outline color with opacity as RRGGBBAA (8-digit hex, no '#') */
    public String getOutlineColorWithAlpha() {
        String clean = cleanHex6(getOutlineColor());
        // Integer scaling turns the percentage into a byte with truncation. At 50, 50*255/100 =
        // 127, which prints as "7f", so "#FF0000" gives "FF00007f". At 100 the byte is 255,
        // printed as "ff".
        int a = (getOutlineOpacity() * 255) / 100;
        return clean + String.format("%02x", a);
    }

    /** Set the outline color + opacity from #RRGGBBAA (8-digit hex) */
    public void setOutlineColorWithAlpha(String hex8) {
        if (hex8 == null) return;
        // A leading '#' is optional. With 8 or more characters, the first six become the colour
        // and characters 6-7 become the alpha, which is mapped back to a percentage with rounding:
        // "7f" is 127, and round(49.8) = 50. If the alpha pair does not parse, the colour is still
        // updated but the opacity is left unchanged. With 6 or 7 characters the opacity resets to
        // 100, and shorter input changes nothing.
        String h = hex8.startsWith("#") ? hex8.substring(1) : hex8;
        if (h.length() >= 8) {
            setOutlineColor(h.substring(0, 6));
            try {
                int a = Integer.parseInt(h.substring(6, 8), 16);
                setOutlineOpacity((int) Math.round(100.0 * a / 255.0));
            } catch (NumberFormatException ignored) {}
        } else if (h.length() >= 6) {
            setOutlineColor(h.substring(0, 6));
            setOutlineOpacity(100);
        }
    }

    // Position accessors
    public int getPositionX() {
        return getIntSetting("PositionX");
    }

    public void setPositionX(int x) {
        setIntSetting("PositionX", x);
    }

    public int getPositionY() {
        return getIntSetting("PositionY");
    }

    public void setPositionY(int y) {
        setIntSetting("PositionY", y);
    }

    // Validation helpers
    public boolean isValidHexColor(String color) {
        if (color == null || color.isEmpty()) return false;
        String hex = color.startsWith("#") ? color.substring(1) : color;
        // Accepts exactly 3 or 6 hex digits, with or without '#'. An 8-digit form returns false
        // here, even though setOutlineColorWithAlpha accepts it.
        return hex.matches("^[0-9A-Fa-f]{3}$|^[0-9A-Fa-f]{6}$");
    }

    /** Normalize any 3/6/8-char hex to 6-char, default black. */
    private String cleanHex6(String hex) {
        if (hex == null || hex.isEmpty()) hex = "#000000";
        String clean = hex.startsWith("#") ? hex.substring(1) : hex;
        // The short form is expanded by doubling each digit, so "f0a" becomes "ff00aa".
        if (clean.length() == 3) {
            clean = "" + clean.charAt(0) + clean.charAt(0)
                    + clean.charAt(1) + clean.charAt(1)
                    + clean.charAt(2) + clean.charAt(2);
        }
        // Lengths of 4 or 5 fall back to black. Longer strings are cut to the first six
        // characters, which drops any alpha pair.
        if (clean.length() < 6) clean = "000000";
        return clean.substring(0, 6);
    }
}
