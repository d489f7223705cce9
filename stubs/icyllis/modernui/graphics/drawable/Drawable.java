// Stand-in for ModernUI's Drawable: bounds and the abstract draw call.
package icyllis.modernui.graphics.drawable;

import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.graphics.Rect;

public abstract class Drawable {

    private final Rect mBounds = new Rect();

    public abstract void draw(Canvas canvas);

    public void setBounds(int left, int top, int right, int bottom) {
        mBounds.set(left, top, right, bottom);
    }

    public final Rect getBounds() {
        return mBounds;
    }
}
