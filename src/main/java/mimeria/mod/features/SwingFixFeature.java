package mimeria.mod.features;

/**
 * SwingFix Feature
 * 
 * Adjusts cooldown and swing rendering.
 * Holds an attackSpeed bonus setting.
 */
public class SwingFixFeature extends Feature {
    // 0 = no bonus
    public static final double DEFAULT_ATTACK_SPEED = 0.0;
    
    public SwingFixFeature() {
        super("SwingFix", "Adjusts cooldown and swing rendering");
        // The same "attackSpeed" key also exists in ItemTweaksFeature, but the values are stored
        // per feature.
        setDoubleSetting("attackSpeed", DEFAULT_ATTACK_SPEED);
    }
    
    /**
     * Gets the extra attack speed bonus value.
     */
    public double getAttackSpeedBonus() {
        // Returned whether or not the feature is enabled; there is no setter here.
        return getDoubleSetting("attackSpeed");
    }
}
