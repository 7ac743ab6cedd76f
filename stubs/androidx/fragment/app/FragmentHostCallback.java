// Stand-in for androidx FragmentHostCallback: it holds the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public final class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(Activity activity) {
        mFragmentManager = new FragmentManager(activity);
    }
}
