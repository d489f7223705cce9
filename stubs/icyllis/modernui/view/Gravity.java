// Stand-in for ModernUI's Gravity constants (same values as ModernUI).
package icyllis.modernui.view;

public final class Gravity {

    public static final int TOP = 0x30;
    public static final int BOTTOM = 0x50;
    public static final int LEFT = 0x03;
    public static final int RIGHT = 0x05;
    public static final int CENTER_VERTICAL = 0x10;
    public static final int CENTER_HORIZONTAL = 0x01;
    public static final int CENTER = CENTER_VERTICAL | CENTER_HORIZONTAL;
    public static final int START = 0x00800000 | LEFT;
    public static final int END = 0x00800000 | RIGHT;

    private Gravity() {
    }
}
