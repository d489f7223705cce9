/*
 * Holds settings for a single CPS counter: text color, format, which clicks to show, bold and
 * outline flags, outline color and opacity, and position. Its keys are unprefixed, with PositionX
 * and PositionY capitalized, so it shares no stored values with CountersFeature. The WithAlpha
 * methods merge outline color and opacity into an eight-digit hex string, or split one apart.
 */
package mimeria.mod.features;

public class CpsFeature extends Feature {
    public enum DisplayType {
        LEFT, RIGHT, BOTH
    }

    public CpsFeature() {
        super("CPS", "CPS counter");
        setStringSetting("color", "#FFFFFF");
        setStringSetting("format", "CPS: %leftcps% | %rightcps%");
        setStringSetting("displayType", DisplayType.BOTH.name());
        setBooleanSetting("bold", false);
        setBooleanSetting("outline", false);
        setStringSetting("outlineColor", "#000000");
        setIntSetting("outlineOpacity", 100);
        setIntSetting("PositionX", 10);
        setIntSetting("PositionY", 10);
    }

    public String getColor() {
        return getStringSetting("color");
    }

    public void setColor(String color) {
        setStringSetting("color", color);
    }

    public String getFormat() {
        return getStringSetting("format");
    }

    public void setFormat(String format) {
        setStringSetting("format", format);
    }

    /**
     * A null or unknown stored name falls back to BOTH.
     */
    public DisplayType getDisplayType() {
        String type = getStringSetting("displayType");
        try {
            return DisplayType.valueOf(type);
        } catch (Exception e) {
            return DisplayType.BOTH;
        }
    }

    public void setDisplayType(DisplayType type) {
        setStringSetting("displayType", type.name());
    }

    public boolean isBold() {
        return getBooleanSetting("bold");
    }

    public void setBold(boolean bold) {
        setBooleanSetting("bold", bold);
    }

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

    /**
     * Clamped to 0..100 on read and on write.
     */
    public int getOutlineOpacity() {
        return Math.max(0, Math.min(100, getIntSetting("outlineOpacity")));
    }

    public void setOutlineOpacity(int opacity) {
        setIntSetting("outlineOpacity", Math.max(0, Math.min(100, opacity)));
    }

    /**
     * Opacity 100 gives alpha ff and 0 gives 00, with integer division in between, so 50 becomes
     * 127 (7f). The result is six color digits plus two alpha digits, with no #.
     */
    public String getOutlineColorWithAlpha() {
        String clean = cleanHex6(getOutlineColor());
        int a = (getOutlineOpacity() * 255) / 100;
        return clean + String.format("%02x", a);
    }

    /**
     * With eight or more digits, the first six are the color and the next two the alpha, e.g.
     * ff000040 gives color ff0000 and 0x40 = 64, then 64*100/255 = 25.1, stored as 25. Six or
     * seven digits set full opacity; null or shorter input changes nothing.
     */
    public void setOutlineColorWithAlpha(String hex8) {
        if (hex8 == null)
            return;
        String h = hex8.startsWith("#") ? hex8.substring(1) : hex8;
        if (h.length() >= 8) {
            setOutlineColor(h.substring(0, 6));
            try {
                int a = Integer.parseInt(h.substring(6, 8), 16);
                setOutlineOpacity((int) Math.round((a * 100) / 255.0));
            } catch (NumberFormatException ignored) {
            }
        } else if (h.length() >= 6) {
            setOutlineColor(h.substring(0, 6));
            setOutlineOpacity(100);
        }
    }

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

    /**
     * Allows three or six hex digits with an optional #, not the eight-digit form with alpha.
     */
    public boolean isValidHexColor(String color) {
        if (color == null || color.isEmpty())
            return false;
        String hex = color.startsWith("#") ? color.substring(1) : color;
        return hex.matches("^[0-9A-Fa-f]{3}$|^[0-9A-Fa-f]{6}$");
    }

    /**
     * Falls back to 000000 for null, empty, or four or five digits. Three digits are expanded by
     * doubling each one, and longer input is cut to six.
     */
    private String cleanHex6(String hex) {
        if (hex == null || hex.isEmpty())
            hex = "#000000";
        String clean = hex.startsWith("#") ? hex.substring(1) : hex;
        if (clean.length() == 3) {
            clean = "" + clean.charAt(0) + clean.charAt(0) + clean.charAt(1) + clean.charAt(1) + clean.charAt(2)
                    + clean.charAt(2);
        }
        if (clean.length() < 6)
            clean = "000000";
        return clean.substring(0, 6);
    }
}
