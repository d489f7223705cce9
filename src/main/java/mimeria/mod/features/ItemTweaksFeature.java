/*
 * Holds the first-person item settings as named entries in the inherited settings store: four
 * on/off switches, a swing speed and an attack speed bonus. Each switch getter returns true only
 * when the feature as a whole is enabled and that switch is set, so turning the feature off
 * silences all four without changing their stored values. The swing speed is kept as text and
 * parsed on every read. The attack speed bonus is kept as a double and returned as stored,
 * whatever the enabled state.
 */
package mimeria.mod.features;

/**
 * ItemTweaks Feature
 * 
 * Groups first-person item settings:
 * - Static Items toggle
 * - Swing Fix toggle
 * - Swing Speed toggle and value
 * - Old Animations toggle
 * - Attack Speed bonus value
 */
public class ItemTweaksFeature extends Feature {
    private static final String STATIC_ITEMS_KEY = "staticItems";
    private static final String SWING_FIX_KEY = "swingFix";
    private static final String SWING_SPEED_ENABLED_KEY = "swingSpeedEnabled";
    private static final String SWING_SPEED_KEY = "swingSpeed";
    private static final String OLD_ANIMATIONS_KEY = "oldAnimations";
    private static final String ATTACK_SPEED_KEY = "attackSpeed";
    
    public static final double DEFAULT_ATTACK_SPEED = 0.0;
    /**
     * Serves as both the initial swing speed and the fallback when the stored text does not parse.
     */
    private static final double DEFAULT_SWING_SPEED = 5.0;
    
    public ItemTweaksFeature() {
        super("ItemTweaks", "First-person item rendering tweaks");
        setBooleanSetting(STATIC_ITEMS_KEY, false);
        setBooleanSetting(SWING_FIX_KEY, false);
        setBooleanSetting(SWING_SPEED_ENABLED_KEY, false);
        // Stored through String.valueOf, so the starting text is "5.0", which getSwingSpeed parses
        // back to 5.0.
        setStringSetting(SWING_SPEED_KEY, String.valueOf(DEFAULT_SWING_SPEED));
        setBooleanSetting(OLD_ANIMATIONS_KEY, false);
        setDoubleSetting(ATTACK_SPEED_KEY, DEFAULT_ATTACK_SPEED);
    }
    
    // Static Items
    public boolean isStaticItemsEnabled() {
        // Both conditions must hold: with the feature off this returns false even when staticItems
        // is stored as true.
        return isEnabled() && getBooleanSetting(STATIC_ITEMS_KEY);
    }
    
    public void setStaticItemsEnabled(boolean enabled) {
        setBooleanSetting(STATIC_ITEMS_KEY, enabled);
    }
    
    // Swing Fix
    public boolean isSwingFixEnabled() {
        return isEnabled() && getBooleanSetting(SWING_FIX_KEY);
    }
    
    public void setSwingFixEnabled(boolean enabled) {
        setBooleanSetting(SWING_FIX_KEY, enabled);
    }
    
    // Swing Speed toggle
    public boolean isSwingSpeedEnabled() {
        return isEnabled() && getBooleanSetting(SWING_SPEED_ENABLED_KEY);
    }
    
    public void setSwingSpeedEnabled(boolean enabled) {
        setBooleanSetting(SWING_SPEED_ENABLED_KEY, enabled);
    }
    
    // Swing Speed value, stored as a string; falls back to the default if unparsable
    public double getSwingSpeed() {
        try {
            // Parsing happens on each call; stored text such as "fast" throws
            // NumberFormatException and yields 5.0.
            return Double.parseDouble(getStringSetting(SWING_SPEED_KEY));
        } catch (NumberFormatException e) {
            return DEFAULT_SWING_SPEED;
        }
    }
    
    public void setSwingSpeed(double speed) {
        setStringSetting(SWING_SPEED_KEY, String.valueOf(speed));
    }
    
    // Old Animations
    public boolean isOldAnimationsEnabled() {
        return isEnabled() && getBooleanSetting(OLD_ANIMATIONS_KEY);
    }
    
    public void setOldAnimationsEnabled(boolean enabled) {
        setBooleanSetting(OLD_ANIMATIONS_KEY, enabled);
    }
    
    // Attack Speed bonus (default 0)
    public double getAttackSpeedBonus() {
        // Unlike the switches, this is not gated on isEnabled, so callers get the stored bonus
        // (0.0 by default) even while the feature is off.
        return getDoubleSetting(ATTACK_SPEED_KEY);
    }
    
    public void setAttackSpeedBonus(double value) {
        setDoubleSetting(ATTACK_SPEED_KEY, value);
    }
}
