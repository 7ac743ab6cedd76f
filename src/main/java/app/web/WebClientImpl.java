/*
 * Handles page navigation events for the web view in WebViewActivity. Page start, page finish, URL
 * overrides and errors are logged through AppLogger when logging is enabled, and finished pages
 * may clear history around the activity's blank URL. Non-http links are handed to other apps, and
 * certificate errors cancel the load. A network-access-denied error switches to the blank page and
 * schedules activity.reloadAction to run after five seconds.
 */
package app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.binding.WebPageBinding;

import com.jalronex.conti.R;
import com.jalronex.conti.WebViewActivity;

import logger.AppLogger;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class WebClientImpl extends WebViewClient {

    public final WebViewActivity activity;

    public WebClientImpl(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        AppLogger logger = AppLogger.INSTANCE;
        String log = "onPageFinished:" + url;
        if (logger.enabled) {
            logger.log('d', log);
        }
        // Turns automatic image loading back on after a finished page if it was off.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // Trace: after a network-denied error, the blank page finishes with clearHistoryPending
        // set, so history is cleared and onBlankPage becomes true. The next finished page is not
        // blank, so history is cleared again and back navigation cannot return to the blank page.
        boolean isBlank = activity.blankUrl.equals(url);
        // History is cleared after a forced blank load, or on the first finished page after leaving
        // the blank page, so back navigation starts from this page.
        if (activity.clearHistoryPending || (!isBlank && activity.onBlankPage)) {
            activity.clearHistoryPending = false;
            webView.clearHistory();
        }
        // Records whether the last finished page was exactly the blank URL; the match is by plain
        // string equality.
        activity.onBlankPage = isBlank;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        AppLogger logger = AppLogger.INSTANCE;
        String log = "onPageStarted:" + url;
        if (logger.enabled) {
            logger.log('d', log);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
        // The older error callback only checks its arguments and then defers to the default
        // handling.
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
        Intrinsics.checkNotNullParameter(sslError, "error");
        // Cancelling stops the load instead of continuing past the certificate error.
        sslErrorHandler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        AppLogger logger = AppLogger.INSTANCE;
        String log = "shouldOverrideUrlLoading:" + url;
        if (logger.enabled) {
            logger.log('i', log);
        }
        if (!url.startsWith("http")) {
            webView.stopLoading();
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                // A failed launch, for example when no app handles the scheme, is only printed,
                // and true is still returned so the web view does not load the URL.
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter(webResourceError, "error");
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        AppLogger logger = AppLogger.INSTANCE;
        String log = "onReceivedError\uFF1A" + webResourceError.getErrorCode() + "," + webResourceError.getDescription();
        if (logger.enabled) {
            logger.log('e', log);
        }
        String description = webResourceError.getDescription().toString();
        // Only a description containing ERR_NETWORK_ACCESS_DENIED triggers the fallback; other
        // errors are only logged.
        if (!TextUtils.isEmpty(description)) {
            if (description.contains("ERR_NETWORK_ACCESS_DENIED")) {
                // fall back to the blank page and load the home page again later
                WebPageBinding binding = (WebPageBinding) activity.getBinding();
                // Set before loading so that onPageFinished clears history when the blank page
                // finishes.
                activity.clearHistoryPending = true;
                binding.webView.loadUrl(activity.blankUrl);
                Toast.makeText(activity, activity.getString(R.string.network_denied), Toast.LENGTH_SHORT).show();
                Lazy<Handler> lazyHandler = activity.mainHandler;
                // Removing the reload first keeps at most one pending; repeated errors push it
                // back to five seconds after the latest error.
                lazyHandler.getValue().removeCallbacks(activity.reloadAction);
                lazyHandler.getValue().postDelayed(activity.reloadAction, 5000L);
            }
        }
    }

}
