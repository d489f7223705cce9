/*
 * Registers the HiddenElytra feature by name and description only, with no settings.
 */
package mimeria.mod.features;

public class HiddenElytraFeature extends Feature {
    public HiddenElytraFeature() {
        super("HiddenElytra", "Hides Elytra rendering");
    }
}
