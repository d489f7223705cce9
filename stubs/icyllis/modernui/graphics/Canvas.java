// Stand-in for ModernUI's Canvas: the drawing surface a drawable paints on.
package icyllis.modernui.graphics;

public abstract class Canvas {

    public abstract int save();

    public abstract void restore();

    public abstract void drawRect(float left, float top, float right, float bottom, Paint paint);
}
