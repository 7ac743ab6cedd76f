// Stand-in for androidx's fragment transaction, BackStackRecord: doAddOp() records an add (op 1),
// and commitInternal() commits it, adding the fragments on the main thread as a commit does.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BackStackRecord {
    private final FragmentManager manager;
    private final List<DialogFragment> added = new ArrayList<>();
    public boolean mReorderingAllowed;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public void doAddOp(int containerViewId, DialogFragment fragment, String tag, int opcmd) {
        added.add(fragment);
    }

    public void commitInternal(boolean allowStateLoss) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DialogFragment fragment : added) {
                fragment.onAdded(manager.activity);
            }
        });
    }
}
