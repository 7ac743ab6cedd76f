package app.web;

import app.binding.WebPageBinding;

import com.jalronex.conti.WebViewActivity;

public final class HomeUrlLoader implements Runnable {

    // 0: load the home page now, otherwise schedule that load
    public final int type;
    public final WebViewActivity activity;

    public HomeUrlLoader(WebViewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 0 loads the home page at once; any other type posts a type-0 loader to run 300 ms
        // later.
        switch (type) {
            case 0:
                ((WebPageBinding) activity.getBinding()).webView.loadUrl("https://webapp.example/app/home.html");
                return;
            default:
                // Posting to mainHandler keeps the WebView call on the main thread and lets onDestroy
                // drop it.
                activity.mainHandler.getValue().postDelayed(new HomeUrlLoader(activity, 0), 300);
        }
    }

}
