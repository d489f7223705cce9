// Stand-in for ModernUI's ViewGroup: an ordered list of children that share its attach state.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewGroup extends View implements ViewParent {

    private final List<View> mChildren = new ArrayList<>();

    public ViewGroup(Context context) {
        super(context);
    }

    public void addView(View child) {
        addView(child, -1);
    }

    /**
     * Unlike ModernUI's addView, nothing here requests a new layout or redraw.
     */
    public void addView(View child, int index) {
        if (child.mParent != null) {
            throw new IllegalStateException(child + " is in another group");
        }
        child.mParent = this;
        if (index < 0) {
            mChildren.add(child);
        } else {
            mChildren.add(index, child);
        }
        child.dispatchAttachedToWindow(isAttachedToWindow());
    }

    public void addView(View child, LayoutParams params) {
        addView(child, -1, params);
    }

    public void addView(View child, int index, LayoutParams params) {
        child.setLayoutParams(params);
        addView(child, index);
    }

    public void removeView(View view) {
        if (mChildren.remove(view)) {
            view.mParent = null;
            view.dispatchAttachedToWindow(false);
        }
    }

    public void removeAllViews() {
        for (View child : new ArrayList<>(mChildren)) {
            removeView(child);
        }
    }

    public View getChildAt(int index) {
        return index < 0 || index >= mChildren.size() ? null : mChildren.get(index);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public void dispatchAttachedToWindow(boolean attached) {
        super.dispatchAttachedToWindow(attached);
        for (View child : new ArrayList<>(mChildren)) {
            child.dispatchAttachedToWindow(attached);
        }
    }

    public static class LayoutParams {

        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;

        public int width;
        public int height;

        public LayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class MarginLayoutParams extends LayoutParams {

        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public MarginLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
