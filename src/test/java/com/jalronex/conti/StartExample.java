package com.jalronex.conti;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.binding.WebPageBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start, run by the README's start command: Robolectric opens
 * WebViewActivity as Android does (create, start, resume), 300 ms pass, and what the screen holds
 * is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebPageBinding binding = (WebPageBinding) activity.getBinding();
        System.out.println("URL loaded:   " + shadowOf(binding.webView).getLastLoadedUrl());
        System.out.println("Title bar:    '" + binding.titleBar.getText() + "'");
        System.out.println("Progress bar: " + binding.progressBar.getProgress() + " of " + binding.progressBar.getMax()
                + (binding.progressBar.getVisibility() == View.VISIBLE ? ", shown" : ", hidden"));
    }
}
