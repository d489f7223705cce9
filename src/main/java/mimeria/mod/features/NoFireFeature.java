package mimeria.mod.features;

/**
 * NoFire feature - hides the fire overlay when burning.
 */
public class NoFireFeature extends Feature {

    public NoFireFeature() {
        // No settings beyond the base feature's.
        super("NoFire", "Hides the fire overlay");
    }
}
