// Stand-in for ModernUI's DataSet: the saved-state bundle, never filled here.
package icyllis.modernui.util;

public final class DataSet {
}
