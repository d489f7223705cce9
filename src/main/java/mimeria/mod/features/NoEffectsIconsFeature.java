package mimeria.mod.features;

/**
 * NoEffectsIcons Feature
 * 
 * Toggle that hides the status effect icons on the HUD.
 */
public class NoEffectsIconsFeature extends Feature {
    public NoEffectsIconsFeature() {
        // No settings beyond the base feature's.
        super("NoEffectsIcons", "Hides status effect icons");
    }
}
