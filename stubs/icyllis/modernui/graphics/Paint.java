// Stand-in for ModernUI's Paint: keeps the colour, anti-alias flag and colour filter.
package icyllis.modernui.graphics;

public class Paint {

    private int mColor = 0xFFFFFFFF;
    private boolean mAntiAlias = true;
    private ColorFilter mColorFilter;

    public Paint() {
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setAntiAlias(boolean aa) {
        mAntiAlias = aa;
    }

    public boolean isAntiAlias() {
        return mAntiAlias;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
    }

    public ColorFilter getColorFilter() {
        return mColorFilter;
    }
}
