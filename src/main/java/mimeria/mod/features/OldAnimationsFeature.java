package mimeria.mod.features;

/**
 * OldAnimations Feature
 * 
 * Toggle for legacy-style equip animations.
 */
public class OldAnimationsFeature extends Feature {
        public OldAnimationsFeature() {
        // No settings beyond the base feature's.
        super("OldAnimations", "Uses legacy-style equip animations");
    }

}
