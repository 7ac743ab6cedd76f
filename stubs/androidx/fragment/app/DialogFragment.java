// Stand-in for androidx DialogFragment: once a committed transaction adds it, it shows the dialog
// that onCreateDialog makes, and hears when that dialog closes.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class DialogFragment implements DialogInterface.OnDismissListener {
    public boolean mDismissed;
    public boolean mShownByMe;

    public abstract Dialog onCreateDialog(Context context);

    void onAdded(Context context) {
        Dialog dialog = onCreateDialog(context);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mDismissed = true;
    }
}
