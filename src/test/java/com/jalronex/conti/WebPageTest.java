/*
 * Robolectric tests that call the WebChromeClient and WebViewClient the activity installed, and
 * send key, touch and configuration events to the activity. Every test begins 300 ms after setup,
 * so the first home load has already run. The start(...) helper re-points the controller,
 * activity, binding and shadow fields whenever a test builds or recreates an activity. Timing is
 * checked by advancing the paused main looper with idle(millis), so load and reload delays pass in
 * simulated milliseconds.
 */
package com.jalronex.conti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;

import app.binding.WebPageBinding;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web page: the started activity, driven through the clients it gave its WebView. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * URL the activity loads at start and again after the network-denied fallback.
     */
    private static final String HOME = "https://webapp.example/app/home.html";

    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private WebPageBinding binding;
    private ShadowWebView webView;

    @Before
    public void start() {
        start(Robolectric.buildActivity(WebViewActivity.class).setup());
        // Runs the delayed start-up load, so each test sees HOME as the last loaded URL.
        idle(300);
    }

    /**
     * Re-points all fields at a newly built or recreated activity, so the helpers act on it.
     */
    private void start(ActivityController<WebViewActivity> started) {
        controller = started;
        activity = started.get();
        binding = (WebPageBinding) activity.getBinding();
        webView = shadowOf(binding.webView);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private WebChromeClient chrome() {
        return webView.getWebChromeClient();
    }

    private WebViewClient client() {
        return webView.getWebViewClient();
    }

    /**
     * Sends the client a resource error for HOME with the given description. The proxy answers
     * getUrl with HOME and every other request method with true, which covers boolean methods such
     * as isForMainFrame.
     */
    private void receiveError(String description) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(HOME) : (Object) true);
        client().onReceivedError(binding.webView, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                // A generic code, so that only the description decides which handling applies.
                return WebViewClient.ERROR_UNKNOWN;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        });
    }

    @Test
    public void progressSetsTheBarBelow100AndHidesItAt100() {
        // At 40 the bar shows that value; at 100 it is hidden, and the next lower value shows it
        // again.
        chrome().onProgressChanged(binding.webView, 40);
        assertEquals(40, binding.progressBar.getProgress());
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());

        chrome().onProgressChanged(binding.webView, 100);
        assertEquals(View.GONE, binding.progressBar.getVisibility());

        // The next load shows the bar again.
        chrome().onProgressChanged(binding.webView, 10);
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
    }

    @Test
    public void titleGoesIntoTheTitleBarAndItsTapReloads() {
        chrome().onReceivedTitle(binding.webView, "Home");
        assertEquals("Home", binding.titleBar.getText().toString());

        // A tap on the title bar reloads the WebView exactly once.
        binding.titleBar.performClick();
        assertEquals(1, webView.getReloadInvocations());
    }

    @Test
    public void httpLinksLoadInPlaceAndOtherSchemesGoToAnotherApp() {
        // false lets the WebView load the https link itself, and no activity starts.
        assertFalse(client().shouldOverrideUrlLoading(binding.webView, "https://webapp.example/app/next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // true means the host handled a non-http scheme by starting ACTION_VIEW with that URI.
        assertTrue(client().shouldOverrideUrlLoading(binding.webView, "tel:123"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:123"), started.getData());

        // No app takes it: dropped without a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client().shouldOverrideUrlLoading(binding.webView, "unknown:thing"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void certificateErrorsCancelTheLoad() {
        AtomicInteger cancels = new AtomicInteger();
        // The counter records cancel calls; exactly one is expected for an untrusted certificate.
        client().onReceivedSslError(binding.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancels.incrementAndGet();
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("webapp.example", "unknown", "20260101000000Z", "20270101000000Z"), HOME));
        assertEquals(1, cancels.get());
    }

    @Test
    public void networkDeniedLoadsBlankToastsAndLeavesOneHomeReload() {
        receiveError("net::ERR_NETWORK_ACCESS_DENIED");
        assertEquals("about:blank", webView.getLastLoadedUrl());
        assertEquals(activity.getString(2131689526), ShadowToast.getTextOfLatestToast());

        // Trace: the first error is at 0 ms and the second at 2000 ms. The replaced reload would
        // have shown HOME by 5300 ms, while the surviving one shows it at 7300 ms, which is 2000 +
        // 5300.
        idle(2000);
        receiveError("net::ERR_NETWORK_ACCESS_DENIED");
        // The first reload was replaced: 5 s + 300 ms after the first error nothing is loaded yet.
        idle(3300);
        assertEquals("about:blank", webView.getLastLoadedUrl());
        idle(2000);
        assertEquals(HOME, webView.getLastLoadedUrl());
    }

    @Test
    public void nothingLoadsIntoADestroyedActivity() {
        receiveError("net::ERR_NETWORK_ACCESS_DENIED");
        // 5100 ms is past the 5 s reload but short of its 300 ms home load, so the destroy lands
        // between them.
        idle(5100);
        controller.destroy();
        idle(300);
        assertEquals("about:blank", webView.getLastLoadedUrl());

        // A fresh activity destroyed before its 300 ms start-up load never loads any URL.
        start(Robolectric.buildActivity(WebViewActivity.class).setup());
        controller.destroy();
        idle(300);
        assertNull(webView.getLastLoadedUrl());
    }

    @Test
    public void otherAndEmptyErrorsOnlyLog() {
        // Errors other than network-denied, including an empty description, are expected to reach
        // the log under the AppLogger tag with their error name.
        receiveError("net::ERR_NAME_NOT_RESOLVED");
        receiveError("");
        idle(6000);
        assertEquals(HOME, webView.getLastLoadedUrl());
        assertTrue(ShadowLog.getLogsForTag("AppLogger").stream()
                .anyMatch(log -> log.msg.contains("ERR_NAME_NOT_RESOLVED")));
    }

    @Test
    public void pageFinishedClearsHistoryAfterTheFallbackAndAfterTheBlankPage() {
        // Images are turned off first, so the page-finished handler can be seen switching them
        // back on.
        binding.webView.getSettings().setLoadsImagesAutomatically(false);
        client().onPageFinished(binding.webView, HOME);
        assertTrue(binding.webView.getSettings().getLoadsImagesAutomatically());
        assertFalse(webView.wasClearHistoryCalled());

        // After the network-denied fallback, the finished blank page clears history, so Back does
        // not return to the failed page.
        receiveError("net::ERR_NETWORK_ACCESS_DENIED");
        client().onPageFinished(binding.webView, "about:blank");
        assertTrue(webView.wasClearHistoryCalled());

        start(Robolectric.buildActivity(WebViewActivity.class).setup());
        // In a fresh activity a finished blank page alone leaves history; a finished HOME then
        // clears it.
        client().onPageFinished(binding.webView, "about:blank");
        assertFalse(webView.wasClearHistoryCalled());
        client().onPageFinished(binding.webView, HOME);
        assertTrue(webView.wasClearHistoryCalled());
    }

    @Test
    public void backGoesBackInThePageHistoryElseCloses() {
        // While the page can go back, Back steps back once and keeps the activity; otherwise it
        // finishes.
        webView.setCanGoBack(true);
        pressBack();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        webView.setCanGoBack(false);
        pressBack();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends down and then up for Back, the pair that one key press produces.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void fullscreenVideoIsAddedToTheWindowOnceAndRemovedAgain() {
        View video = new View(activity);
        AtomicInteger hidden = new AtomicInteger();
        // The custom view is added to the window and the orientation follows the sensor. A second
        // view while one is shown is refused at once by calling its hide callback.
        chrome().onShowCustomView(video, hidden::incrementAndGet);
        idle(0);
        assertTrue(video.isAttachedToWindow());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

        View second = new View(activity);
        AtomicInteger secondHidden = new AtomicInteger();
        chrome().onShowCustomView(second, secondHidden::incrementAndGet);
        assertEquals(1, secondHidden.get());

        // Hiding removes the first view, runs its callback once and returns to portrait.
        chrome().onHideCustomView();
        idle(0);
        assertFalse(video.isAttachedToWindow());
        assertEquals(1, hidden.get());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void turningTheDeviceSetsOrClearsTheFullscreenFlags() {
        // The qualifiers switch orientation, and configurationChange keeps the same instance, so
        // the activity handles the change itself. Landscape sets FLAG_FULLSCREEN; portrait clears
        // it and sets FLAG_FORCE_NOT_FULLSCREEN.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
    }

    @Test
    public void historyIsRestoredOnRecreationWithoutASecondHomeLoad() {
        // Both pushed entries survive recreate. The last URL is the restored current entry, not
        // HOME, so the start-up home load is skipped when state is restored.
        webView.pushEntryToHistory(HOME);
        webView.pushEntryToHistory("https://webapp.example/app/next.html");
        start(controller.recreate());
        idle(300);
        assertEquals(2, binding.webView.copyBackForwardList().getSize());
        assertEquals("https://webapp.example/app/next.html", webView.getLastLoadedUrl());
    }

    @Test
    public void aTapOutsideTheFocusedFieldClearsItsFocusAndHidesTheKeyboard() {
        // A 300×60 field at the top-left of the content: a tap at (150, 30) falls inside it and
        // (150, 600) outside.
        EditText field = new EditText(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(field, new ViewGroup.LayoutParams(300, 60));
        idle(100);
        field.requestFocus();
        // Robolectric's activity reports the focus that the host sets.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(field, 0);

        tap(150, 30);
        assertTrue(field.hasFocus());

        tap(150, 600);
        assertFalse(field.hasFocus());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * Turns content-relative coordinates into window coordinates using the content view's window
     * location, then sends only a down event.
     */
    private void tap(float x, float y) {
        int[] origin = new int[2];
        activity.findViewById(android.R.id.content).getLocationInWindow(origin);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, origin[0] + x, origin[1] + y, 0));
    }
}
