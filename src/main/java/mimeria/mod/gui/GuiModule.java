package mimeria.mod.gui;

import net.minecraft.class_310;

/**
 * Core GUI module that manages the GUI state and access.
 */
public final class GuiModule {

    private static GuiModule instance;

    /**
     * Each construction replaces the shared instance; getInstance returns null until one is built.
     */
    public GuiModule() {
        instance = this;
    }

    public static GuiModule getInstance() {
        return instance;
    }

    /**
     * Opens the mod GUI as a ModernUI screen.
     */
    public void openGui() {
        GuiScreenOpener.open();
    }

    /**
     * Closes the current screen if one is open.
     */
    public void closeGui() {
        class_310 mc = class_310.method_1551();
        // Does nothing when no screen is open.
        if (mc != null && mc.field_1755 != null) {
            mc.method_1507(null);
        }
    }

}
