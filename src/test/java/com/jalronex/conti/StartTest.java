/*
 * Robolectric test of the activity's start. After create, start and resume, it checks the white
 * system bars, the binding class and view ids, the WebView settings, both clients and the bridge
 * named "android". It then checks that the home URL loads only after 300 ms of main-looper time.
 */
package com.jalronex.conti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebSettings;

import app.binding.WebPageBinding;
import app.binding.WebPageBindingImpl;
import app.web.WebChromeClientImpl;
import app.web.WebClientImpl;

import bridge.AndroidJsBridge;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startBindsTheLayoutSetsUpTheWebViewAndLoadsHome300msLater() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();

        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertEquals(Color.WHITE, activity.getWindow().getNavigationBarColor());
        WebPageBinding binding = (WebPageBinding) activity.getBinding();
        assertTrue(binding instanceof WebPageBindingImpl);
        assertEquals(R.id.title_bar, binding.titleBar.getId());
        assertEquals(R.id.progress_bar, binding.progressBar.getId());
        WebSettings settings = binding.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // LOAD_NO_CACHE makes every load go to the network, and MIXED_CONTENT_NEVER_ALLOW keeps
        // plain HTTP resources out of HTTPS pages.
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        ShadowWebView webView = shadowOf(binding.webView);
        assertTrue(webView.getWebChromeClient() instanceof WebChromeClientImpl);
        assertTrue(webView.getWebViewClient() instanceof WebClientImpl);
        assertTrue(webView.getJavascriptInterface("android") instanceof AndroidJsBridge);

        // Right after setup nothing has loaded yet; the home load waits on the paused main looper
        // until idleFor has advanced it by 300 ms.
        assertNull(webView.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("https://webapp.example/app/home.html", webView.getLastLoadedUrl());
    }
}
