// Stand-in for ModernUI's MuiModApi (ModernUI is not served by any registry): get() and
// createScreen, which wraps a fragment in a Minecraft screen.
package icyllis.modernui.mc;

import icyllis.modernui.fragment.Fragment;

import net.minecraft.class_437;

public abstract class MuiModApi {

    private static final MuiModApi INSTANCE = new MuiModApi() {
    };

    public static MuiModApi get() {
        return INSTANCE;
    }

    public class_437 createScreen(Fragment fragment, ScreenCallback callback, class_437 previousScreen,
                                  CharSequence title) {
        return new SimpleScreen(fragment, callback, previousScreen, title);
    }
}
