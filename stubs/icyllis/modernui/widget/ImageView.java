// Stand-in for ModernUI's ImageView: the drawable is accepted and kept nowhere, since nothing is
// drawn here.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.drawable.Drawable;
import icyllis.modernui.view.View;

public class ImageView extends View {

    public ImageView(Context context) {
        super(context);
    }

    public void setImageDrawable(Drawable drawable) {
    }
}
