/*
 * Keeps a static list of view/stack pairs so that item stacks can be drawn over ModernUI views.
 * register adds a pair and hooks the view's detach event to remove it. drawAll runs per frame: it
 * prunes entries whose view is no longer attached, works out each view's screen position, and
 * draws the stack followed by its overlay. The list is copy-on-write, so removals from the detach
 * listener or from drawAll never disturb a loop that is already iterating.
 */
package mimeria.mod.gui;

import icyllis.modernui.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Draws Minecraft item stacks (with count and durability) on top of ModernUI views.
 */
public final class ItemIconHelper {

    /**
     * Pairs a view with the stack drawn at its position. The view is compared by identity when
     * unregistering.
     */
    public static class Entry {
        public final View view;
        public final class_1799 stack;
        Entry(View view, class_1799 stack) {
            this.view = view;
            this.stack = stack;
        }
    }

    /**
     * Copy-on-write lets unregister run while drawAll iterates, at the cost of copying the list on
     * every add or remove.
     */
    private static final List<Entry> ENTRIES = new CopyOnWriteArrayList<>();
    /**
     * This scratch buffer is shared by every drawAll call and overwritten for each entry, so its
     * contents are valid only until the next entry.
     */
    private static final int[] LOC = new int[2];

    public static void register(View view, class_1799 stack) {
        // Null or empty stacks are never stored, so drawAll only meets stacks that have something
        // to draw.
        if (view == null || stack == null || stack.method_7960()) {
            return;
        }
        ENTRIES.add(new Entry(view, stack));
        // Each registration adds its own listener. Registering the same view twice adds two
        // entries and two listeners.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {}
            @Override
            public void onViewDetachedFromWindow(View detached) {
                unregister(detached);
            }
        });
    }

    public static void unregister(View view) {
        // Removes every entry for that view, including duplicates from repeated register calls.
        ENTRIES.removeIf(e -> e.view == view);
    }

    public static boolean hasItemsToDraw() {
        return !ENTRIES.isEmpty();
    }

    /**
     * Draws each registered item at its view's screen position.
     */
    public static void drawAll(class_332 guiGraphics, class_437 screen) {
        class_310 mc = class_310.method_1551();
        if (mc == null || screen == null) return;

        // Removals are collected and applied after the loop, so one removeAll replaces several
        // list copies.
        List<Entry> toRemove = new ArrayList<>();
        for (Entry e : ENTRIES) {
            if (!e.view.isAttachedToWindow()) {
                toRemove.add(e);
                continue;
            }
            getViewLocationOnScreen(e.view, screen, LOC);
            int x = LOC[0];
            int y = LOC[1];
            // A view with a negative coordinate is skipped for this frame but kept in the list.
            if (x < 0 || y < 0) continue;

            try {
                guiGraphics.method_51427(e.stack, x, y);
                guiGraphics.method_51431(mc.field_1772, e.stack, x, y);
            } catch (Throwable t) {
                // Skip item draw if it throws
            }
        }
        ENTRIES.removeAll(toRemove);
    }

    private static void getViewLocationOnScreen(View view, class_437 screen, int[] outXY) {
        try {
            // getLocationOnScreen is called by reflection. If it is missing or throws, the code
            // falls through to the parent-walk fallback below.
            Method m = view.getClass().getMethod("getLocationOnScreen", int[].class);
            outXY[0] = 0;
            outXY[1] = 0;
            m.invoke(view, (Object) outXY);
            // A result of exactly (0, 0) counts as a failure. A view truly at the top-left corner
            // therefore takes the fallback path.
            if (outXY[0] != 0 || outXY[1] != 0) return;
        } catch (Exception ignored) {}

        // Fallback: map view position (relative to its root) to screen (root is centered)
        View root = getRootView(view);
        int relX = getViewPositionFallback(view, true);
        int relY = getViewPositionFallback(view, false);

        int rootWidth = root != null ? root.getWidth() : 0;
        int rootHeight = root != null ? root.getHeight() : 0;
        int screenWidth = screen.field_22789;
        int screenHeight = screen.field_22790;
        // The root is assumed to be centred on the screen. For example, a 480-wide screen with a
        // 200-wide root gives guiLeft 140, and relX 10 then yields x 150. An unsized root gives
        // offset 0.
        int guiLeft = rootWidth > 0 ? (screenWidth - rootWidth) / 2 : 0;
        int guiTop = rootHeight > 0 ? (screenHeight - rootHeight) / 2 : 0;

        outXY[0] = guiLeft + relX;
        outXY[1] = guiTop + relY;
    }

    /**
     * Climbs getParent while the parent is a View. It returns the topmost View, or the view itself
     * when it has no View parent.
     */
    private static View getRootView(View view) {
        View v = view;
        Object p = v.getParent();
        while (p instanceof View) {
            v = (View) p;
            p = v.getParent();
        }
        return v;
    }

    /**
     * Sums getLeft or getTop of the view and of every View ancestor, including the root, to give
     * an offset from the root's parent.
     */
    private static int getViewPositionFallback(View view, boolean xAxis) {
        int pos = xAxis ? view.getLeft() : view.getTop();
        Object p = view.getParent();
        while (p instanceof View pView) {
            pos += xAxis ? pView.getLeft() : pView.getTop();
            p = pView.getParent();
        }
        return pos;
    }
}
