package mimeria.mod.features;

/**
 * StaticItems Feature
 * 
 * Removes first-person item sway.
 */
public class StaticItemsFeature extends Feature {
    public StaticItemsFeature() {
        // No settings beyond the base feature's.
        super("StaticItems", "Removes first-person item sway");
    }
}
