/*
 * Captures one key press and stores it as the Totem Display key. Escape closes the screen without
 * changing anything. Any other key is written to TotemDisplayFeature through setDisplayKeyCode,
 * the config is saved, and the screen closes. The screen closes in both cases whether or not the
 * feature is found.
 */
package mimeria.mod.gui;

import mimeria.mod.ConfigManager;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.TotemDisplayFeature;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Screen that captures a single key press to set the Totem Display keybind.
 * Escape cancels (no key assigned).
 */
public class TotemDisplayKeybindScreen extends class_437 {

    public TotemDisplayKeybindScreen() {
        super(class_2561.method_43470("Press key for Totem Display (Esc to cancel)"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Escape cancels here. Every other key code, including -1, is stored as the binding.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (field_22787 != null) field_22787.method_1507(null);
            return true;
        }
        // The feature is looked up by the name TotemDisplay. If it is missing or of another type,
        // nothing is stored, but the screen still closes.
        Feature f = FeatureManager.getInstance().getFeature("TotemDisplay");
        if (f instanceof TotemDisplayFeature totemDisplay) {
            totemDisplay.setDisplayKeyCode(keyCode);
            // The config is saved right after the change, so the new key is kept without any other
            // save step.
            ConfigManager.saveConfig();
        }
        if (field_22787 != null) field_22787.method_1507(null);
        return true;
    }
}
