/*
 * Runs one of the image chooser dialog's actions, chosen by type, against the activity's pending
 * file chooser callback. The camera and gallery actions set resultPending before they launch. That
 * flag makes the dismiss action leave the callback alone, so ImagePickResultHandler can answer it
 * later. The cancel action always answers null and clears the callback.
 */
package app.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.ValueCallback;

import androidx.activity.ComponentActivity;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalronex.conti.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImagePickerAction implements Function0<Unit> {

    // 0: picker dismissed, 1: camera chosen, 2: gallery chosen, 3: picker cancelled
    public final int type;
    /**
     * The field is stored as a ComponentActivity, but types 0 to 3 cast it to WebViewActivity, so
     * those types throw ClassCastException for any other activity.
     */
    public final ComponentActivity activity;

    public ImagePickerAction(FragmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        switch (type) {
            case 0: {
                WebViewActivity activity = (WebViewActivity) this.activity;
                // Skips answering while a camera or gallery result is still expected; otherwise
                // the page receives null, which means no file.
                if (!activity.resultPending) {
                    ValueCallback valueCallback = activity.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                    activity.filePathCallback = null;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                WebViewActivity activity = (WebViewActivity) this.activity;
                activity.resultPending = true;
                // Without camera permission, this requests it with code 1001 and does not launch
                // the camera here; with permission, it launches the camera at once.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1001);
                } else {
                    activity.launchCamera();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                WebViewActivity activity = (WebViewActivity) this.activity;
                activity.resultPending = true;
                // API 30 and above use the system photo picker limited to images; older versions
                // fall back to a document picker filtered to image MIME types.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PickVisualMediaRequest request = new PickVisualMediaRequest();
                    request.mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                    activity.photoPickerLauncher.launch(request);
                } else {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("image/*");
                    activity.fileChooserLauncher.launch(intent);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                WebViewActivity activity = (WebViewActivity) this.activity;
                // Cancel answers null whether or not a result is pending.
                ValueCallback valueCallback = activity.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                activity.filePathCallback = null;
                return Unit.INSTANCE;
            }
            default:
                // Any other type only reports the activity as fully drawn and returns null instead
                // of Unit.
                activity.reportFullyDrawn();
                return null;
        }
    }

}
