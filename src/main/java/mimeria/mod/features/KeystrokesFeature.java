/*
 * Stores the keystroke display's settings: which key groups are shown, the press animation and its
 * speed, four colours as hex text, scale, boldness, screen position and when the click counter
 * appears. Enum settings are saved by name and read back through valueOf with a fallback, so
 * unknown text turns into a default instead of throwing. Each colour getter parses its hex string
 * into a packed ARGB int and caches it with the raw text, reparsing only when the stored text
 * changes. The colour type picked in the settings screen lives in a plain field, not in the
 * settings store.
 */
package mimeria.mod.features;

/**
 * Keystrokes feature - displays current keyboard inputs and click counter
 */
public class KeystrokesFeature extends Feature {
    // Track last raw string for each color to know when cache is stale
    private String cachedBackgroundColorRaw = null;
    /**
     * The starting -1 is never returned, because the null raw companion makes the first getter
     * call miss the cache and parse.
     */
    private int cachedBackgroundColor = -1;
    private String cachedPressedBackgroundColorRaw = null;
    private int cachedPressedBackgroundColor = -1;
    private String cachedKeyColorRaw = null;
    private int cachedKeyColor = -1;
    private String cachedPressedKeyColorRaw = null;
    private int cachedPressedKeyColor = -1;
    public KeystrokesFeature() {
        super("Keystrokes", "Displays pressed keys on screen");
        
        setBooleanSetting("showMovement", true);
        setBooleanSetting("showClick", true);
        setBooleanSetting("showJump", true);
        setStringSetting("animationType", "TYPING");
        // setEggSpeed clamps writes to this range, and getEggSpeed returns 1.0 for anything stored
        // outside it.
        setDoubleSetting("eggSpeed", 1.0); // 0.25x .. 3.0x
        setBooleanSetting("keyShadow", false);
        setStringSetting("backgroundColor", "#373d47bf");
        setStringSetting("pressedBackgroundColor", "#373d4747");
        setStringSetting("keyColor", "#FFFFFF");
        setStringSetting("pressedKeyColor", "#000000");
        setDoubleSetting("displayFactor", 1.0);
        setBooleanSetting("bold", false);

        // UI position defaults
        setIntSetting("PositionX", 10);
        setIntSetting("PositionY", 10);
        
        // CPS Settings
        setStringSetting("cpsType", "ALWAYS");
    }
    public boolean isBold() { return getBooleanSetting("bold"); }
    public void setBold(boolean value) { setBooleanSetting("bold", value); }

    public enum CpsType {
        ALWAYS,
        NEVER,
        ON_CLICK
    }
    public enum AnimationType {
        NONE,
        TYPING,
        EGG
    }

    // نوع اللون المختار في الـ GUI
    public enum ColorType { BACKGROUND, KEY, PRESSED_BACKGROUND, PRESSED_KEY }

    // حفظ النوع المختار في الـ feature لتذكره عند إعادة فتح الـ GUI
    private ColorType selectedColorType = ColorType.BACKGROUND;

    /**
     * Held only in memory, not written through the settings methods, so it starts at BACKGROUND in
     * every new instance.
     */
    public ColorType getSelectedColorType() { return selectedColorType; }
    public void setSelectedColorType(ColorType type) { this.selectedColorType = type; }
    public CpsType getCpsType() {
        String type = getStringSetting("cpsType");
        // valueOf throws on null or an unknown name, and both cases fall back to ALWAYS.
        try { return CpsType.valueOf(type); } catch (Exception e) { return CpsType.ALWAYS; }
    }

    public void setCpsType(CpsType type) {
        // name() is the text that valueOf reads back, so renaming a constant makes earlier stored
        // values fall back to ALWAYS.
        setStringSetting("cpsType", type.name());
    }
    public boolean isShowMovement() { return getBooleanSetting("showMovement"); }
    public void setShowMovement(boolean value) { setBooleanSetting("showMovement", value); }
    public boolean isShowClick() { return getBooleanSetting("showClick"); }
    public void setShowClick(boolean value) { setBooleanSetting("showClick", value); }
    public boolean isShowJump() { return getBooleanSetting("showJump"); }
    public void setShowJump(boolean value) { setBooleanSetting("showJump", value); }
    public AnimationType getAnimationType() {
        String type = getStringSetting("animationType");
        if (type == null) {
            return AnimationType.TYPING;
        }
        // A stored BADLION value maps to TYPING
        if ("BADLION".equals(type)) {
            return AnimationType.TYPING;
        }
        // Any other unknown name, for example "FAST", makes valueOf throw and also gives TYPING.
        try {
            return AnimationType.valueOf(type);
        } catch (Exception e) {
            return AnimationType.TYPING;
        }
    }
    public void setAnimationType(AnimationType type) {
        setStringSetting("animationType", type.name());
    }
    public double getEggSpeed() {
        double v = getDoubleSetting("eggSpeed");
        // Range check on read: 2.0 is returned as is, while 5.0 or 0.1 become 1.0, not the nearest
        // bound.
        return v >= 0.25 && v <= 3.0 ? v : 1.0;
    }
    public void setEggSpeed(double value) {
        // Clamped on write: 5.0 is stored as 3.0 and 0.1 as 0.25.
        setDoubleSetting("eggSpeed", Math.max(0.25, Math.min(3.0, value)));
    }

    public boolean isKeyShadow() { return getBooleanSetting("keyShadow"); }
    public void setKeyShadow(boolean value) { setBooleanSetting("keyShadow", value); }
    public int getBackgroundColor() {
        String raw = getStringSetting("backgroundColor");
        // equals is called on raw, so the stored text must be non-null; the cache is refreshed
        // only when it differs from the last parsed text.
        if (!raw.equals(cachedBackgroundColorRaw)) {
            cachedBackgroundColor = parseHexColor(raw);
            cachedBackgroundColorRaw = raw;
        }
        return cachedBackgroundColor;
    }

    /**
     * Same cache pattern as getBackgroundColor, with its own pair of fields.
     */
    public int getPressedBackgroundColor() {
        String raw = getStringSetting("pressedBackgroundColor");
        if (!raw.equals(cachedPressedBackgroundColorRaw)) {
            cachedPressedBackgroundColor = parseHexColor(raw);
            cachedPressedBackgroundColorRaw = raw;
        }
        return cachedPressedBackgroundColor;
    }

    public int getKeyColor() {
        String raw = getStringSetting("keyColor");
        if (!raw.equals(cachedKeyColorRaw)) {
            cachedKeyColor = parseHexColor(raw);
            cachedKeyColorRaw = raw;
        }
        return cachedKeyColor;
    }

    public int getPressedKeyColor() {
        String raw = getStringSetting("pressedKeyColor");
        if (!raw.equals(cachedPressedKeyColorRaw)) {
            cachedPressedKeyColor = parseHexColor(raw);
            cachedPressedKeyColorRaw = raw;
        }
        return cachedPressedKeyColor;
    }

    public double getDisplayFactor() { return getDoubleSetting("displayFactor"); }
    public void setDisplayFactor(double value) {
        setDoubleSetting("displayFactor", value);
    }

    public int getPositionX() { return getIntSetting("PositionX"); }
    public void setPositionX(int x) { setIntSetting("PositionX", x); }
    public int getPositionY() { return getIntSetting("PositionY"); }
    public void setPositionY(int y) { setIntSetting("PositionY", y); }

    private int parseHexColor(String hex) {
        // Null or empty text gives opaque white.
        if (hex == null || hex.isEmpty()) return 0xFFFFFFFF; // Default White

        // The leading # is optional, so "373d47bf" and "#373d47bf" parse the same.
        String hexClean = hex.startsWith("#") ? hex.substring(1) : hex;
        try {
            // Eight digits are read as RRGGBBAA and repacked as ARGB: "#373d47bf" gives r=0x37,
            // g=0x3d, b=0x47, a=0xbf, packed as 0xbf373d47.
            if (hexClean.length() == 8) {
                int r = Integer.parseInt(hexClean.substring(0, 2), 16);
                int g = Integer.parseInt(hexClean.substring(2, 4), 16);
                int b = Integer.parseInt(hexClean.substring(4, 6), 16);
                int a = Integer.parseInt(hexClean.substring(6, 8), 16);
                return (a << 24) | (r << 16) | (g << 8) | b;
            } else if (hexClean.length() == 6) {
                 int color = Integer.parseInt(hexClean, 16);
                 return 0xFF000000 | color;
            }

            // Any other length, such as three digits, gives opaque white.
            return 0xFFFFFFFF;
        } catch (Exception e) {
            return 0xFFFFFFFF;
        }
    }
}
