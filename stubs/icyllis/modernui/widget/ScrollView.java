// Stand-in for ModernUI's ScrollView: holds its content; nothing scrolls here.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class ScrollView extends FrameLayout {

    public ScrollView(Context context) {
        super(context);
    }
}
