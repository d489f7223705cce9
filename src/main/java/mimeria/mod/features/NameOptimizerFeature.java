package mimeria.mod.features;

/**
 * NameOptimizer feature - keeps player nametags rendered in front of player models.
 */
public class NameOptimizerFeature extends Feature {
    
    public NameOptimizerFeature() {
        // Carries no settings of its own beyond the base feature's.
        super("NameOptimizer", "Keeps player nametags rendered in front of player models");
    }
}
