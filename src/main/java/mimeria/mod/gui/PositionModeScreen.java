package mimeria.mod.gui;

import mimeria.mod.util.PositionManager;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Minimal full-screen input catcher shown while position mode is enabled.
 * Escape disables position mode and reopens the GUI on the HUD tab.
 */
public class PositionModeScreen extends class_437 {

    public PositionModeScreen() {
        super(class_2561.method_43470("Position Mode"));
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
        // Position mode is switched off before the GUI reopens so the new screen starts outside it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            PositionManager.getInstance().setPositionMode(false);
            // Reopen the GUI immediately on the HUD tab
            if (field_22787 != null) {
                // Must be set before open() so the new fragment starts on the HUD tab.
                mimeria.mod.gui.ModGuiFragment.setNextOpenCategory("HUD");
                // This screen becomes current and so is never used as the parent, because
                // GuiScreenOpener skips PositionModeScreen.
                mimeria.mod.gui.GuiScreenOpener.open();
            }
            return true;
        }
        // Other keys fall to the default handling.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
