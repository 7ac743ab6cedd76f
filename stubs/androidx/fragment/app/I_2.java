// Stand-in for androidx FragmentManager (minified I_2): the activity whose window its fragments
// show in.
package androidx.fragment.app;

import android.app.Activity;

public final class I_2 {
    final Activity activity;

    I_2(Activity activity) {
        this.activity = activity;
    }
}
