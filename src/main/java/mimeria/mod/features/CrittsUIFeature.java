/*
 * While enabled, turns on a fixed set of other features by name through the shared FeatureManager,
 * and exposes that name list for the settings screen.
 */
package mimeria.mod.features;

import mimeria.mod.FeatureManager;

import java.util.List;

public class CrittsUIFeature extends Feature {
    private static final String[] FORCE_ENABLED_FEATURES = {
            "NoEffectsIcons",
            "NoFire",
            "StaticItems",
            "SwingFix",
            "FullBright"
    };

    public CrittsUIFeature() {
        super("CrittsUI", "Hides selected modules from the GUI and keeps them enabled");
    }

    /**
     * The settings screen leaves these out while this feature is on.
     */
    public static List<String> getForceEnabledFeatures() {
        return List.of(FORCE_ENABLED_FEATURES);
    }

    @Override
    protected void onEnable() {
        FeatureManager fm = FeatureManager.getInstance();
        // Names the manager does not know are skipped, and features that are already on are left
        // untouched.
        for (String featureName : FORCE_ENABLED_FEATURES) {
            Feature feature = fm.getFeature(featureName);
            if (feature != null && !feature.isEnabled()) {
                feature.setEnabled(true);
            }
        }
    }
}
