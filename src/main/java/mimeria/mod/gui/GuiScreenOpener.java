package mimeria.mod.gui;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Opens the mod's main fragment wrapped in a ModernUI screen.
 *
 * This implementation uses reflection to avoid direct compile-time dependencies on ModernUI internals.
 */
public class GuiScreenOpener {
    
    /**
     * Wraps a new ModGuiFragment in a Minecraft screen and opens it.
     */
    public static void open() {
        // Unlike CustomItemsScreenOpener this runs directly on the calling thread, so callers
        // should already be on the client thread.
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return;
        }
        
        try {
            Class<?> muiModApiClass = Class.forName("icyllis.modernui.mc.MuiModApi");
            Object muiModApi = muiModApiClass.getMethod("get").invoke(null);
            
            // Create the fragment
            ModGuiFragment fragment = new ModGuiFragment();
            
            // The position mode screen is never used as the parent to return to
            class_437 currentScreen = mc.field_1755;
            // Going back to position mode after closing the config would trap the player in the
            // input catcher, so no parent is used there.
            class_437 parentScreen = currentScreen instanceof PositionModeScreen ? null : currentScreen;
            
            Object muiScreen = muiModApiClass.getMethod("createScreen", 
                Class.forName("icyllis.modernui.fragment.Fragment"),
                Class.forName("icyllis.modernui.mc.ScreenCallback"),
                class_437.class,
                CharSequence.class)
                .invoke(muiModApi, fragment, null, parentScreen, "Client Config");
            mc.method_1507((class_437) muiScreen);
        } catch (ClassNotFoundException e) {
            // ModernUI not available - do nothing
        } catch (Exception e) {
            // Ignore errors - do nothing
        }
    }
}
