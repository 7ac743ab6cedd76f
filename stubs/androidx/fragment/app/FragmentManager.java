// Stand-in for androidx FragmentManager: the activity whose window its fragments show in.
package androidx.fragment.app;

import android.app.Activity;

public final class FragmentManager {
    final Activity activity;

    FragmentManager(Activity activity) {
        this.activity = activity;
    }
}
