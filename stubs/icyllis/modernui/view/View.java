// Stand-in for ModernUI's View: a plain node of the view tree with its listeners and attach state.
// Nothing is laid out, measured or drawn here, so every view stands at 0,0 with no size; the host
// (MuiModApi's screen) attaches and detaches the tree.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;

import java.util.ArrayList;
import java.util.List;

public class View {

    ViewParent mParent;
    private boolean mEnabled = true;
    private boolean mAttached;
    private OnClickListener mOnClickListener;
    private OnKeyListener mOnKeyListener;
    private final List<OnAttachStateChangeListener> mAttachListeners = new ArrayList<>();

    public View(Context context) {
    }

    /**
     * Density-independent pixels to pixels; the stand-in's display density is 1, so only
     * ModernUI's rounding is left (a nonzero value never gives 0).
     */
    public final int dp(float value) {
        int res = (int) (value >= 0 ? value + 0.5f : value - 0.5f);
        if (res != 0 || value == 0) {
            return res;
        }
        return value > 0 ? 1 : -1;
    }

    public final ViewParent getParent() {
        return mParent;
    }

    public final int getLeft() {
        return 0;
    }

    public final int getTop() {
        return 0;
    }

    public final int getWidth() {
        return 0;
    }

    public final int getHeight() {
        return 0;
    }

    public void getLocationOnScreen(int[] outLocation) {
        outLocation[0] = 0;
        outLocation[1] = 0;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setSelected(boolean selected) {
    }

    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    public boolean performClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
            return true;
        }
        return false;
    }

    public void setOnKeyListener(OnKeyListener l) {
        mOnKeyListener = l;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return mOnKeyListener != null && mOnKeyListener.onKey(this, event.getKeyCode(), event);
    }

    public boolean isAttachedToWindow() {
        return mAttached;
    }

    public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        mAttachListeners.add(listener);
    }

    /**
     * Host side: marks this subtree attached to or detached from the screen's window.
     */
    public void dispatchAttachedToWindow(boolean attached) {
        if (mAttached == attached) {
            return;
        }
        mAttached = attached;
        for (OnAttachStateChangeListener l : new ArrayList<>(mAttachListeners)) {
            if (attached) {
                l.onViewAttachedToWindow(this);
            } else {
                l.onViewDetachedFromWindow(this);
            }
        }
    }

    @FunctionalInterface
    public interface OnClickListener {

        void onClick(View v);
    }

    @FunctionalInterface
    public interface OnKeyListener {

        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    public interface OnAttachStateChangeListener {

        void onViewAttachedToWindow(View v);

        void onViewDetachedFromWindow(View v);
    }
}
