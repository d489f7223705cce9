// Stand-in for ModernUI's TextView: holds its text and hint; styling calls are accepted and kept
// nowhere, since nothing is drawn here.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.View;

public class TextView extends View {

    private CharSequence mText = "";
    private CharSequence mHint;
    private int mTextColor = 0xFFFFFFFF;

    public TextView(Context context) {
        super(context);
    }

    public final void setText(CharSequence text) {
        mText = text == null ? "" : text;
    }

    public CharSequence getText() {
        return mText;
    }

    public final void setHint(CharSequence hint) {
        mHint = hint;
    }

    public CharSequence getHint() {
        return mHint;
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public final int getCurrentTextColor() {
        return mTextColor;
    }

    public void setGravity(int gravity) {
    }

    public void setSingleLine() {
    }

    public void setSingleLine(boolean singleLine) {
    }

    public void setMaxLines(int maxLines) {
    }

    public void setMinWidth(int minPixels) {
    }
}
