/*
 * Click listener that holds a WebViewActivity. Each click casts the activity's binding to
 * WebPageBinding and reloads its WebView, so the binding must already exist when the first click
 * arrives.
 */
package listener;

import android.view.View;

import app.binding.WebPageBinding;

import com.jalronex.conti.WebViewActivity;

/**
 * The title bar's listener: its action reloads the page.
 */
public final class RefreshListener implements View.OnClickListener {

    public final int type;
    public final WebViewActivity activity;

    public RefreshListener(int type, WebViewActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((WebPageBinding) activity.getBinding()).webView.reload();
    }
}
