// Stand-in for ModernUI's Fragment: the host screen gives it a context, asks it for its view when
// the screen opens and tells it when that view is destroyed.
package icyllis.modernui.fragment;

import icyllis.modernui.core.Context;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;

public class Fragment {

    Context mContext;
    View mView;

    public Fragment() {
    }

    public final Context requireContext() {
        if (mContext == null) {
            throw new IllegalStateException(this + " has no context before its screen opens");
        }
        return mContext;
    }

    public void onCreate(DataSet savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, DataSet savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, DataSet savedInstanceState) {
    }

    public void onDestroyView() {
    }

    /**
     * Host side: creates the view with the given context and attaches it.
     */
    public static View hostCreateView(Fragment fragment, Context context) {
        fragment.mContext = context;
        fragment.onCreate(null);
        fragment.mView = fragment.onCreateView(new LayoutInflater() {
        }, null, null);
        if (fragment.mView != null) {
            fragment.onViewCreated(fragment.mView, null);
            fragment.mView.dispatchAttachedToWindow(true);
        }
        return fragment.mView;
    }

    /**
     * Host side: detaches and destroys the view.
     */
    public static void hostDestroyView(Fragment fragment) {
        if (fragment.mView != null) {
            fragment.mView.dispatchAttachedToWindow(false);
        }
        fragment.onDestroyView();
        fragment.mView = null;
    }
}
