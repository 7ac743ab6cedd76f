/*
 * DialogFragment that builds an AlertDialog with a Camera and Gallery list and a Cancel button.
 * Item index 0 runs onCameraSelected and any other index runs onGallerySelected. Cancel runs
 * onCancelled. Each callback is invoked without a null check, so all four fields must be set
 * before the dialog can be chosen from or closed.
 */
package picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The image source dialog: a choice runs its action, and closing the dialog in any way runs
 * onDismissed after it.
 */
public final class ImagePickerDialog extends DialogFragment {

    public Function0<Unit> onCameraSelected;
    public Function0<Unit> onGallerySelected;
    public Function0<Unit> onCancelled;
    public Function0<Unit> onDismissed;

    @Override
    public Dialog onCreateDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setItems(new String[]{"Camera", "Gallery"},
                        (dialog, which) -> (which == 0 ? onCameraSelected : onGallerySelected).invoke())
                .setNegativeButton("Cancel", (dialog, which) -> onCancelled.invoke())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed.invoke();
    }
}
