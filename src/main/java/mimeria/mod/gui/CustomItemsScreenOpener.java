/*
 * Opens the custom-items settings fragment inside a ModernUI screen by looking up MuiModApi by
 * reflection. This means nothing here needs ModernUI at compile time. The work is queued with
 * mc.execute. The screen showing when that task runs becomes the parent, and the new screen is
 * then shown. Any failure, including ModernUI being absent, is swallowed, and the current screen
 * stays as it was.
 */
package mimeria.mod.gui;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Opens the Custom Items Settings GUI as a standalone ModernUI screen.
 */
public class CustomItemsScreenOpener {

    public static void open() {
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return;
        }

        // The lambda runs later through execute. field_1755 is read at that moment, so the parent
        // is whatever screen is open then, not when open() was called.
        mc.execute(() -> {
            try {
                Class<?> muiModApiClass = Class.forName("icyllis.modernui.mc.MuiModApi");
                Object muiModApi = muiModApiClass.getMethod("get").invoke(null);
                CustomItemsSettingsFragment fragment = new CustomItemsSettingsFragment();

                class_437 currentScreen = mc.field_1755;

                // createScreen is looked up by its exact four parameter types. It is invoked with
                // a null callback and the captured screen as parent.
                Object muiScreen = muiModApiClass.getMethod("createScreen",
                        Class.forName("icyllis.modernui.fragment.Fragment"),
                        Class.forName("icyllis.modernui.mc.ScreenCallback"),
                        class_437.class,
                        CharSequence.class)
                        .invoke(muiModApi, fragment, null, currentScreen, "Custom Items Settings");

                mc.method_1507((class_437) muiScreen);
            } catch (ClassNotFoundException e) {
                // ModernUI not available
            } catch (Exception e) {
                // Ignore errors opening screen
            }
        });
    }
}
