// Stand-in for ModernUI's View: a plain node of the view tree with its listeners, attach state and
// bounds. Nothing is measured or drawn here; the host (MuiModApi's screen) attaches and detaches
// the tree.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;

import java.util.ArrayList;
import java.util.List;

public class View {

    public static final int VISIBLE = 0x00000000;
    public static final int INVISIBLE = 0x00000004;
    public static final int GONE = 0x00000008;

    private final Context mContext;
    ViewParent mParent;
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private int mVisibility = VISIBLE;
    private boolean mEnabled = true;
    private boolean mSelected;
    private int mId = -1;
    private boolean mAttached;
    private ViewGroup.LayoutParams mLayoutParams;
    private OnClickListener mOnClickListener;
    private OnKeyListener mOnKeyListener;
    private final List<OnAttachStateChangeListener> mAttachListeners = new ArrayList<>();

    public View(Context context) {
        mContext = context;
    }

    public final Context getContext() {
        return mContext;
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

    public final View getRootView() {
        View v = this;
        while (v.mParent instanceof View p) {
            v = p;
        }
        return v;
    }

    public void layout(int l, int t, int r, int b) {
        mLeft = l;
        mTop = t;
        mRight = r;
        mBottom = b;
    }

    public final int getLeft() {
        return mLeft;
    }

    public final int getTop() {
        return mTop;
    }

    public final int getWidth() {
        return mRight - mLeft;
    }

    public final int getHeight() {
        return mBottom - mTop;
    }

    public void getLocationOnScreen(int[] outLocation) {
        int x = 0;
        int y = 0;
        for (View v = this; v != null; v = v.mParent instanceof View p ? p : null) {
            x += v.mLeft;
            y += v.mTop;
        }
        outLocation[0] = x;
        outLocation[1] = y;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setMinimumWidth(int minWidth) {
    }

    public void setMinimumHeight(int minHeight) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public final void invalidate() {
    }

    public void requestLayout() {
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

    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        mAttachListeners.remove(listener);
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
