/*
 * Registers the FullBright feature by name and description only, with no settings.
 */
package mimeria.mod.features;

public class FullBrightFeature extends Feature {
    public FullBrightFeature() {
        super("FullBright", "Sets brightness to the maximum to see in the dark");
    }
}
