/*
 * Turns the outcome of a picker or camera activity into the answer for the web page's pending file
 * chooser. The type field decides how the result object is read: type 1 expects a Uri or null, and
 * every other type expects an ActivityResult. Each path passes activity.filePathCallback one
 * value, either an array holding one Uri or null, and then clears that field so a later result
 * cannot answer the same request. Types 0 to 2 also reset resultPending, which ImagePickerAction
 * sets before it launches the camera or the gallery.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import com.jalronex.conti.WebViewActivity;

public final class ImagePickResultHandler implements ActivityResultCallback {

    // selects which picker result this instance handles
    public final int type;
    public final WebViewActivity activity;

    public ImagePickResultHandler(WebViewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object object) {
        ValueCallback valueCallback;
        Intent intent;
        switch (type) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) object;
                // Clearing resultPending marks the picker as answered; ImagePickerAction's dismiss
                // case answers the callback itself only while this flag is false.
                activity.resultPending = false;
                // Any code other than RESULT_OK is treated as a cancel.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    intent = activityResult.getData();
                    // A RESULT_OK that has no Intent, or an Intent with no data Uri, counts as no
                    // selection: the user sees a toast and the page receives null.
                    if (intent != null && intent.getData() != null) {
                        valueCallback = activity.filePathCallback;
                        if (valueCallback != null) {
                            valueCallback.onReceiveValue(new Uri[]{intent.getData()});
                        }
                    } else {
                        Toast.makeText(activity, "No image selected", Toast.LENGTH_SHORT).show();
                        valueCallback = activity.filePathCallback;
                        if (valueCallback != null) {
                            valueCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    Toast.makeText(activity, "Selection cancelled", Toast.LENGTH_SHORT).show();
                    valueCallback = activity.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                }
                // Nulling the field after answering means each chooser request is answered once;
                // WebChromeClientImpl stores a new callback for the next request.
                activity.filePathCallback = null;
                return;
            }
            case 1: {
                // Here the result is the chosen Uri itself, and null means nothing was picked.
                Uri uri = (Uri) object;
                activity.resultPending = false;
                if (uri != null) {
                    valueCallback = activity.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(new Uri[]{uri});
                    }
                } else {
                    Toast.makeText(activity, "No image selected", Toast.LENGTH_SHORT).show();
                    valueCallback = activity.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                }
                activity.filePathCallback = null;
                return;
            }
            case 2: {
                ActivityResult activityResult = (ActivityResult) object;
                activity.resultPending = false;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // A stored photoUri wins over any Uri in the returned Intent. For example, if
                    // photoUri is set and the Intent carries another Uri, the page receives
                    // photoUri.
                    if (activity.photoUri != null) {
                        valueCallback = activity.filePathCallback;
                        if (valueCallback != null) {
                            valueCallback.onReceiveValue(new Uri[]{activity.photoUri});
                        }
                    } else {
                        intent = activityResult.getData();
                        // The Intent's data Uri is used only when photoUri is null; if both are
                        // missing, the capture counts as failed.
                        Uri uri = intent != null ? intent.getData() : null;
                        if (uri != null) {
                            valueCallback = activity.filePathCallback;
                            if (valueCallback != null) {
                                valueCallback.onReceiveValue(new Uri[]{uri});
                            }
                        } else {
                            Toast.makeText(activity, "Photo capture failed, no image obtained", Toast.LENGTH_SHORT).show();
                            valueCallback = activity.filePathCallback;
                            if (valueCallback != null) {
                                valueCallback.onReceiveValue(null);
                            }
                        }
                    }
                } else {
                    Toast.makeText(activity, "Photo capture cancelled", Toast.LENGTH_SHORT).show();
                    valueCallback = activity.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                }
                activity.filePathCallback = null;
                return;
            }
            // Unlike the other types, this branch leaves resultPending unchanged and shows no
            // toast.
            default: {
                ActivityResult activityResult = (ActivityResult) object;
                // Throws if the result is null, before any field is touched.
                Intrinsics.checkNotNullParameter(activityResult, "result");
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    intent = activityResult.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        // If the Uri is present but no callback is stored, the else branch rereads
                        // the same null callback, so only the field reset runs.
                        if (uri != null && (valueCallback = activity.filePathCallback) != null) {
                            valueCallback.onReceiveValue(new Uri[]{uri});
                        } else {
                            valueCallback = activity.filePathCallback;
                            if (valueCallback != null) {
                                valueCallback.onReceiveValue(null);
                            }
                        }
                        activity.filePathCallback = null;
                        return;
                    }
                    // A RESULT_OK with no Intent answers null.
                    valueCallback = activity.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                    activity.filePathCallback = null;
                    return;
                }
                // Any result code other than RESULT_OK answers null.
                valueCallback = activity.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                activity.filePathCallback = null;
            }
        }
    }

}
