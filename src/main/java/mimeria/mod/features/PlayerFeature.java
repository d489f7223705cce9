/*
 * Stores the hit tint colour as four separate integer channels, along with two switches, hit
 * colour and hidden elytra, each reported true only while the feature is enabled. getHitColor
 * rebuilds a java.awt.Color from the channels on every call, and setHitColor splits a Color back
 * into them.
 */
package mimeria.mod.features;

import java.awt.Color;

/**
 * Player Feature
 * 
 * Player visual settings:
 * - Hit Color: custom hit tint color
 * - Hidden Elytra: hide elytra
 */
public class PlayerFeature extends Feature {
    
    public PlayerFeature() {
        super("Player", "Player-specific visual settings");
        // Set default values
        setBooleanSetting("hitColorEnabled", false);
        // The default tint is opaque red: 255, 0, 0 with alpha 255.
        setIntSetting("hitRed", 255);
        setIntSetting("hitGreen", 0);
        setIntSetting("hitBlue", 0);
        setIntSetting("hitAlpha", 255);
        setBooleanSetting("hiddenElytra", false);
    }
    
    // Hit Color (default red)
    public boolean isHitColorEnabled() {
        return isEnabled() && getBooleanSetting("hitColorEnabled");
    }
    
    public void setHitColorEnabled(boolean enabled) {
        setBooleanSetting("hitColorEnabled", enabled);
    }
    
    public Color getHitColor() {
        // Color's constructor throws IllegalArgumentException when any channel is outside 0 to
        // 255, so stored channels must stay in that range.
        return new Color(getIntSetting("hitRed"), getIntSetting("hitGreen"), 
                        getIntSetting("hitBlue"), getIntSetting("hitAlpha"));
    }
    
    public void setHitColor(Color color) {
        setIntSetting("hitRed", color.getRed());
        setIntSetting("hitGreen", color.getGreen());
        setIntSetting("hitBlue", color.getBlue());
        setIntSetting("hitAlpha", color.getAlpha());
    }
    
    // Hidden Elytra
    public boolean isHiddenElytra() {
        return isEnabled() && getBooleanSetting("hiddenElytra");
    }
    
    public void setHiddenElytra(boolean hidden) {
        setBooleanSetting("hiddenElytra", hidden);
    }
}
