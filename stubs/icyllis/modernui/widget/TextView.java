// Stand-in for ModernUI's TextView: holds its text; the hint and styling calls are accepted and kept
// nowhere, since nothing is drawn here.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.View;

public class TextView extends View {

    private CharSequence mText = "";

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
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setSingleLine() {
    }

    public void setMinWidth(int minPixels) {
    }
}
