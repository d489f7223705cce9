// Stand-in for ModernUI's ViewParent.
package icyllis.modernui.view;

public interface ViewParent {

    ViewParent getParent();
}
