// Stand-in for ModernUI's Context (not served by any registry): the host hands one to each view.
package icyllis.modernui.core;

public abstract class Context {
}
