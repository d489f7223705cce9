// Stand-in for ModernUI's EditText: the launcher's "type" command sets its text and sends Enter.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class EditText extends TextView {

    public EditText(Context context) {
        super(context);
    }
}
