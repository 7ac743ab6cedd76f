// Stand-in for androidx's fragment host (minified t_2): it holds the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public final class t_2 {
    public final I_2 d;

    public t_2(Activity activity) {
        d = new I_2(activity);
    }
}
