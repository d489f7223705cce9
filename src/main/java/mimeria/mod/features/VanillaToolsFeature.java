/*
 * Ties the VanillaTools feature toggle to VanillaToolsBridge: enabling the feature calls
 * apply(true), and disabling it calls apply(false).
 */
package mimeria.mod.features;

import mimeria.mod.util.VanillaToolsBridge;

public class VanillaToolsFeature extends Feature {
    public VanillaToolsFeature() {
        super("VanillaTools", "Use vanilla Minecraft tooltips instead of ModernUI tooltip styling");
    }

    @Override
    protected void onEnable() {
        VanillaToolsBridge.apply(true);
    }

    @Override
    protected void onDisable() {
        VanillaToolsBridge.apply(false);
    }
}
