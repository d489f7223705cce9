/*
 * Counts nested enterRender/exitRender calls per thread so code can ask whether it runs inside a
 * render; extra exits leave the count at zero.
 */
package mimeria.mod.util;

public final class SwingFixRenderContext {
    private static final ThreadLocal<Integer> RENDER_DEPTH = ThreadLocal.withInitial(() -> 0);

    public static void enterRender() {
        RENDER_DEPTH.set(RENDER_DEPTH.get() + 1);
    }

    public static void exitRender() {
        int d = RENDER_DEPTH.get();
        if (d > 0) {
            RENDER_DEPTH.set(d - 1);
        }
    }

    public static boolean isInRenderContext() {
        return RENDER_DEPTH.get() > 0;
    }
}
