// Stand-in for ModernUI's fragment screen: opening it creates the fragment's view, closing or
// replacing it destroys the view, and Escape goes back to the screen it was opened from.
package icyllis.modernui.mc;

import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.view.View;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class SimpleScreen extends class_437 {

    private final Fragment mFragment;
    private final ScreenCallback mCallback;
    private final class_437 mPreviousScreen;
    private View mContentView;

    SimpleScreen(Fragment fragment, ScreenCallback callback, class_437 previousScreen, CharSequence title) {
        super(class_2561.method_43470(title == null ? "" : title.toString()));
        mFragment = fragment;
        mCallback = callback;
        mPreviousScreen = previousScreen;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * The fragment's view while the screen is open, else null.
     */
    public View getContentView() {
        return mContentView;
    }

    @Override
    protected void method_25426() {
        if (mContentView == null) {
            mContentView = Fragment.hostCreateView(mFragment, new Context() {
            });
        }
    }

    @Override
    public void method_25432() {
        if (mContentView != null) {
            mContentView = null;
            Fragment.hostDestroyView(mFragment);
        }
    }

    @Override
    public boolean method_25421() {
        return mCallback == null || mCallback.isPauseScreen();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && (mCallback == null || mCallback.shouldClose())) {
            field_22787.method_1507(mPreviousScreen);
            return true;
        }
        return false;
    }
}
