// Stand-in for ModernUI's Paint: its settings are accepted and kept nowhere, since nothing is drawn
// here.
package icyllis.modernui.graphics;

public class Paint {

    public Paint() {
    }

    public void setColor(int color) {
    }

    public void setAntiAlias(boolean aa) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }
}
