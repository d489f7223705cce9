package mimeria.mod.gui;

import mimeria.mod.ConfigManager;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.ChatToggleFeature;
import mimeria.mod.features.Feature;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Screen that captures a single key press to set the Chat Toggle keybind.
 * Press Escape to cancel (closes without saving).
 */
public class ChatToggleKeybindScreen extends class_437 {

    public ChatToggleKeybindScreen() {
        super(class_2561.method_43470("Press key for Chat Toggle (Esc to cancel)"));
    }

    /**
     * Returning false keeps the game running underneath while this screen waits for a key.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Escape may close the screen, which the key handler below also covers.
     */
    @Override
    public boolean method_25422() {
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // -1 is treated as cancel like Escape, so neither can ever be saved as the binding.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == -1) {
            if (field_22787 != null) field_22787.method_1507(null);
            return true;
        }
        // The lookup is by name; if no ChatToggleFeature is registered under it, the key is
        // dropped and nothing is saved.
        Feature f = FeatureManager.getInstance().getFeature("ChatToggle");
        if (f instanceof ChatToggleFeature chatToggle) {
            chatToggle.setKeyCode(keyCode);
            ConfigManager.saveConfig();
        }
        // The screen closes after any key press, whether or not a binding was stored.
        if (field_22787 != null) field_22787.method_1507(null);
        return true;
    }
}
