// Stand-in for ModernUI's ColorFilter.
package icyllis.modernui.graphics;

public abstract class ColorFilter {
}
