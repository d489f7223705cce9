package mimeria.mod.features;

/**
 * SwingSpeed Feature
 * 
 * Controls hand swing animation speed, default 5.
 */
public class SwingSpeedFeature extends Feature {
    private static final double DEFAULT_SWING_SPEED = 5.0;
    
    public SwingSpeedFeature() {
        super("SwingSpeed", "Controls hand swing animation speed");
        // Stored as a string; a non-numeric value reads back as 5.0.
        setStringSetting("swingSpeed", String.valueOf(DEFAULT_SWING_SPEED));
    }
    
    /**
     * Gets the swing speed value, or the default if the stored value is unparsable.
     */
    public double getSwingSpeed() {
        try {
            // A null stored string throws NullPointerException, which this catch does not handle.
            return Double.parseDouble(getStringSetting("swingSpeed"));
        } catch (NumberFormatException e) {
            return DEFAULT_SWING_SPEED;
        }
    }
    
    public void setSwingSpeed(double speed) {
        setStringSetting("swingSpeed", String.valueOf(speed));
    }
}
