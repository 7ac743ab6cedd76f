// Stand-in for androidx's fragment transaction (minified a_2): e() records an add (op 1), and
// d() commits it, adding the fragments on the main thread as a commit does.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private final I_2 manager;
    private final List<DialogFragment> added = new ArrayList<>();
    // reordering allowed
    public boolean o;

    public a_2(I_2 manager) {
        this.manager = manager;
    }

    public void e(int containerId, DialogFragment fragment, String tag, int op) {
        added.add(fragment);
    }

    public void d(boolean allowStateLoss) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DialogFragment fragment : added) {
                fragment.onAdded(manager.activity);
            }
        });
    }
}
