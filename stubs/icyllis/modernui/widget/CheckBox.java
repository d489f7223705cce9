// Stand-in for ModernUI's CheckBox.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class CheckBox extends CompoundButton {

    public CheckBox(Context context) {
        super(context);
    }
}
