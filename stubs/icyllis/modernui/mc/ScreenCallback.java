// Stand-in for ModernUI's ScreenCallback: the defaults the stand-in screen asks for.
package icyllis.modernui.mc;

public interface ScreenCallback {

    default boolean shouldClose() {
        return true;
    }

    default boolean isPauseScreen() {
        return true;
    }
}
