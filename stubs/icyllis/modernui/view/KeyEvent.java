// Stand-in for ModernUI's KeyEvent: key codes are GLFW's, as in ModernUI.
package icyllis.modernui.view;

public class KeyEvent {

    public static final int KEY_ENTER = 257;
    public static final int ACTION_DOWN = 0;

    private int mAction;
    private int mKeyCode;
    private int mScanCode;

    /**
     * This stub drops eventTime, repeat, modifiers and flags, while ModernUI keeps them.
     */
    public static KeyEvent obtain(long eventTime, int action, int code, int repeat, int modifiers,
                                  int scancode, int flags) {
        KeyEvent ev = new KeyEvent();
        ev.mAction = action;
        ev.mKeyCode = code;
        ev.mScanCode = scancode;
        return ev;
    }

    public final int getAction() {
        return mAction;
    }

    public final int getKeyCode() {
        return mKeyCode;
    }
}
