/*
 * Holds the settings of two on-screen counters, FPS and CPS, under prefixed setting keys. Each has
 * its own enable flag, text color, format string, bold and outline flags, outline color and
 * opacity, and position. The counter flags count as on only while the feature itself is enabled.
 * Outline color and opacity are stored apart and are combined into, or split from, an eight-digit
 * hex string whose last two digits are the alpha. cleanHex6 normalizes the stored color before it
 * is combined.
 */
package mimeria.mod.features;

public class CountersFeature extends Feature {
    /**
     * Which CPS values to show; stored by name in cpsDisplayType.
     */
    public enum CpsDisplayType {
        LEFT, RIGHT, BOTH
    }

    public CountersFeature() {
        super("Counters", "FPS and CPS counters");
        setBooleanSetting("fpsEnabled", false);
        setStringSetting("fpsColor", "#FFFFFF");
        setStringSetting("fpsFormat", "FPS: %fps%");
        setBooleanSetting("fpsBold", false);
        setBooleanSetting("fpsOutline", false);
        setStringSetting("fpsOutlineColor", "#000000");
        setIntSetting("fpsOutlineOpacity", 100);
        setIntSetting("fpsPositionX", 10);
        setIntSetting("fpsPositionY", 10);
        setBooleanSetting("cpsEnabled", false);
        setStringSetting("cpsColor", "#FFFFFF");
        setStringSetting("cpsFormat", "CPS: %leftcps% | %rightcps%");
        setStringSetting("cpsDisplayType", CpsDisplayType.BOTH.name());
        setBooleanSetting("cpsBold", false);
        setBooleanSetting("cpsOutline", false);
        setStringSetting("cpsOutlineColor", "#000000");
        setIntSetting("cpsOutlineOpacity", 100);
        setIntSetting("cpsPositionX", 10);
        setIntSetting("cpsPositionY", 10);
    }

    /**
     * True only when both the feature and the FPS flag are on; the other getters ignore the
     * feature's own state.
     */
    public boolean isFpsEnabled() {
        return isEnabled() && getBooleanSetting("fpsEnabled");
    }

    public void setFpsEnabled(boolean enabled) {
        setBooleanSetting("fpsEnabled", enabled);
    }

    public String getFpsColor() {
        return getStringSetting("fpsColor");
    }

    public void setFpsColor(String color) {
        setStringSetting("fpsColor", color);
    }

    public String getFpsFormat() {
        return getStringSetting("fpsFormat");
    }

    public void setFpsFormat(String format) {
        setStringSetting("fpsFormat", format);
    }

    public boolean isFpsBold() {
        return getBooleanSetting("fpsBold");
    }

    public void setFpsBold(boolean bold) {
        setBooleanSetting("fpsBold", bold);
    }

    public boolean isFpsOutline() {
        return getBooleanSetting("fpsOutline");
    }

    public void setFpsOutline(boolean outline) {
        setBooleanSetting("fpsOutline", outline);
    }

    public String getFpsOutlineColor() {
        return getStringSetting("fpsOutlineColor");
    }

    public void setFpsOutlineColor(String color) {
        setStringSetting("fpsOutlineColor", color);
    }

    /**
     * Clamped on read as well as on write, so any stored value outside 0..100 still yields a valid
     * percentage.
     */
    public int getFpsOutlineOpacity() {
        return Math.max(0, Math.min(100, getIntSetting("fpsOutlineOpacity")));
    }

    public void setFpsOutlineOpacity(int opacity) {
        setIntSetting("fpsOutlineOpacity", Math.max(0, Math.min(100, opacity)));
    }

    /**
     * Converts the percentage to a 0..255 alpha with integer division, e.g. 50 gives 127, and
     * appends it as two lowercase hex digits, so "#abc" at 50% yields "aabbcc7f". The color part
     * keeps its stored letter case.
     */
    public String getFpsOutlineColorWithAlpha() {
        String clean = cleanHex6(getFpsOutlineColor());
        int a = (getFpsOutlineOpacity() * 255) / 100;
        return clean + String.format("%02x", a);
    }

    /**
     * With eight or more digits after an optional #, the first six become the color (stored
     * without #) and digits seven and eight become the alpha. The alpha is rounded back to a
     * percentage: 0x80 = 128 gives 128*100/255 = 50.2, stored as 50. Six or seven digits set the
     * color and full opacity, and shorter input changes nothing. If the alpha digits are not hex,
     * the color is still written and the opacity keeps its old value.
     */
    public void setFpsOutlineColorWithAlpha(String hex8) {
        if (hex8 == null)
            return;
        String h = hex8.startsWith("#") ? hex8.substring(1) : hex8;
        if (h.length() >= 8) {
            setFpsOutlineColor(h.substring(0, 6));
            try {
                int a = Integer.parseInt(h.substring(6, 8), 16);
                setFpsOutlineOpacity((int) Math.round((a * 100) / 255.0));
            } catch (NumberFormatException ignored) {
            }
        } else if (h.length() >= 6) {
            setFpsOutlineColor(h.substring(0, 6));
            setFpsOutlineOpacity(100);
        }
    }

    public int getFpsPositionX() {
        return getIntSetting("fpsPositionX");
    }

    public void setFpsPositionX(int x) {
        setIntSetting("fpsPositionX", x);
    }

    public int getFpsPositionY() {
        return getIntSetting("fpsPositionY");
    }

    public void setFpsPositionY(int y) {
        setIntSetting("fpsPositionY", y);
    }

    /**
     * Same rule as isFpsEnabled: the feature and the CPS flag must both be on.
     */
    public boolean isCpsEnabled() {
        return isEnabled() && getBooleanSetting("cpsEnabled");
    }

    public void setCpsEnabled(boolean enabled) {
        setBooleanSetting("cpsEnabled", enabled);
    }

    public String getCpsColor() {
        return getStringSetting("cpsColor");
    }

    public void setCpsColor(String color) {
        setStringSetting("cpsColor", color);
    }

    public String getCpsFormat() {
        return getStringSetting("cpsFormat");
    }

    public void setCpsFormat(String format) {
        setStringSetting("cpsFormat", format);
    }

    /**
     * A null or unknown name falls back to BOTH.
     */
    public CpsDisplayType getCpsDisplayType() {
        String type = getStringSetting("cpsDisplayType");
        try {
            return CpsDisplayType.valueOf(type);
        } catch (Exception e) {
            return CpsDisplayType.BOTH;
        }
    }

    public void setCpsDisplayType(CpsDisplayType type) {
        setStringSetting("cpsDisplayType", type.name());
    }

    public boolean isCpsBold() {
        return getBooleanSetting("cpsBold");
    }

    public void setCpsBold(boolean bold) {
        setBooleanSetting("cpsBold", bold);
    }

    public boolean isCpsOutline() {
        return getBooleanSetting("cpsOutline");
    }

    public void setCpsOutline(boolean outline) {
        setBooleanSetting("cpsOutline", outline);
    }

    public String getCpsOutlineColor() {
        return getStringSetting("cpsOutlineColor");
    }

    public void setCpsOutlineColor(String color) {
        setStringSetting("cpsOutlineColor", color);
    }

    public int getCpsOutlineOpacity() {
        return Math.max(0, Math.min(100, getIntSetting("cpsOutlineOpacity")));
    }

    public void setCpsOutlineOpacity(int opacity) {
        setIntSetting("cpsOutlineOpacity", Math.max(0, Math.min(100, opacity)));
    }

    /**
     * Same alpha conversion as the FPS variant, reading the CPS outline settings.
     */
    public String getCpsOutlineColorWithAlpha() {
        String clean = cleanHex6(getCpsOutlineColor());
        int a = (getCpsOutlineOpacity() * 255) / 100;
        return clean + String.format("%02x", a);
    }

    /**
     * Same parsing rules as setFpsOutlineColorWithAlpha, writing the CPS outline keys.
     */
    public void setCpsOutlineColorWithAlpha(String hex8) {
        if (hex8 == null)
            return;
        String h = hex8.startsWith("#") ? hex8.substring(1) : hex8;
        if (h.length() >= 8) {
            setCpsOutlineColor(h.substring(0, 6));
            try {
                int a = Integer.parseInt(h.substring(6, 8), 16);
                setCpsOutlineOpacity((int) Math.round((a * 100) / 255.0));
            } catch (NumberFormatException ignored) {
            }
        } else if (h.length() >= 6) {
            setCpsOutlineColor(h.substring(0, 6));
            setCpsOutlineOpacity(100);
        }
    }

    public int getCpsPositionX() {
        return getIntSetting("cpsPositionX");
    }

    public void setCpsPositionX(int x) {
        setIntSetting("cpsPositionX", x);
    }

    public int getCpsPositionY() {
        return getIntSetting("cpsPositionY");
    }

    public void setCpsPositionY(int y) {
        setIntSetting("cpsPositionY", y);
    }

    /**
     * Accepts exactly three or six hex digits after an optional #; the eight-digit form with alpha
     * is rejected here.
     */
    public boolean isValidHexColor(String color) {
        if (color == null || color.isEmpty())
            return false;
        String hex = color.startsWith("#") ? color.substring(1) : color;
        return hex.matches("^[0-9A-Fa-f]{3}$|^[0-9A-Fa-f]{6}$");
    }

    /**
     * Null or empty becomes black, three digits are doubled (abc to aabbcc), four or five digits
     * become 000000, and longer input is cut to its first six digits, so an eight-digit value
     * loses its alpha. The result never has a leading #.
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
