// Stand-in for ModernUI's Checkable.
package icyllis.modernui.widget;

import icyllis.modernui.view.View;

public interface Checkable {

    void setChecked(boolean checked);

    boolean isChecked();

    void toggle();

    @FunctionalInterface
    interface OnCheckedChangeListener {

        void onCheckedChanged(View buttonView, boolean isChecked);
    }
}
