// Stand-in for ModernUI's LayoutInflater: handed to fragments, no XML layouts exist here.
package icyllis.modernui.view;

public abstract class LayoutInflater {
}
