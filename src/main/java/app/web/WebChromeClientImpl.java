/*
 * Connects the web view's browser events to WebViewActivity's UI. Progress and title changes
 * update the bound progress bar and title bar. Full-screen custom views are added to and removed
 * from the window manager, and activity.customView tracks the one that is shown. File chooser
 * requests store the page's callback on the activity, then open either an image source dialog,
 * whose actions are ImagePickerAction instances, or a video document picker.
 */
package app.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.binding.WebPageBinding;

import com.jalronex.conti.WebViewActivity;

import java.util.NoSuchElementException;

import logger.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import picker.ImagePickerDialog;

public final class WebChromeClientImpl extends WebChromeClient {

    public final WebViewActivity activity;

    public WebChromeClientImpl(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onHideCustomView() {
        View view = activity.customView;
        // Returns early when no custom view is shown, so a second hide call has no effect.
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        activity.getWindow().getWindowManager().removeView(activity.customView);
        activity.customView = null;
        try {
            // Exceptions from the web view's hide callback are swallowed, so the orientation is
            // still reset to portrait.
            activity.customViewCallback.onCustomViewHidden();
        } catch (Exception ignored) {
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        Intrinsics.checkNotNullParameter(webView, "view");
        AppLogger logger = AppLogger.INSTANCE;
        String msg = "url:" + webView.getUrl() + ", progress:" + progress;
        if (logger.enabled) {
            logger.log('d', msg);
        }
        ProgressBar progressBar = ((WebPageBinding) activity.getBinding()).progressBar;
        // At 100 the bar is hidden; below 100 it is shown with the new value.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(title, "title");
        ((WebPageBinding) this.activity.getBinding()).titleBar.setTitle(title);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(customViewCallback, "callback");
        // Only one custom view is shown at a time; a second request is refused by telling its
        // callback at once that the view is hidden.
        if (activity.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        activity.customView = view;
        activity.customView.setVisibility(View.VISIBLE);
        activity.customViewCallback = customViewCallback;
        // Default LayoutParams add the view as its own window, and the sensor orientation lets it
        // rotate while it is shown.
        activity.getWindow().getWindowManager().addView(
                activity.customView, new WindowManager.LayoutParams());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(valueCallback, "filePathCallback");
        Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");

        String[] acceptTypes = fileChooserParams.getAcceptTypes();

        // Every accepted type is logged before the empty check, so an empty array logs nothing and
        // then throws.
        for (String item : acceptTypes) {
            AppLogger logger = AppLogger.INSTANCE;
            String log = "FileChooserParams mimeType:" + item;
            if (logger.enabled) {
                logger.log('i', log);
            }
        }
        if (acceptTypes.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        // Only the first accepted type chooses the picker. For ["image/png", "video/mp4"] it is
        // "image/png", so the image dialog opens.
        String mimeType = acceptTypes[0];
        // When the first type is null, the callback is not stored and the method still returns
        // true.
        if (mimeType != null) {
            activity.filePathCallback = valueCallback;
            if (mimeType.startsWith("image")) {
                // Cleared so that the dialog's dismiss action answers null unless the camera or
                // the gallery is chosen.
                activity.resultPending = false;
                ImagePickerDialog dialog = new ImagePickerDialog();
                dialog.onCameraSelected = new ImagePickerAction(activity, 1);
                dialog.onGallerySelected = new ImagePickerAction(activity, 2);
                dialog.onCancelled = new ImagePickerAction(activity, 3);
                dialog.onDismissed = new ImagePickerAction(activity, 0);
                FragmentManager fragmentManager = activity.mFragments.mHost.mFragmentManager;
                // same steps as showing the dialog fragment with the given tag
                dialog.mDismissed = false;
                dialog.mShownByMe = true;
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.mReorderingAllowed = true;
                transaction.doAddOp(0, dialog, "ImagePickerDialog", 1);
                // Commits without allowing state loss, as showing a dialog fragment does.
                transaction.commitInternal(false);
            } else {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("video/*");
                intent.addCategory("android.intent.category.OPENABLE");
                activity.documentLauncher.launch(intent);
            }
            // Returning true tells the web view that the app will answer the callback itself.
            return true;
        } else {
            return true;
        }
    }

}
