// Stand-in for ModernUI's SwitchButton.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public void setCheckedColor(int checkedColor) {
    }

    public void setUncheckedColor(int uncheckedColor) {
    }
}
