package app.web;

import android.os.Handler;
import android.os.Looper;

import com.jalronex.conti.WebViewActivity;

import functions.Action;

public final class MainHandlerFactory implements Action {
    @Override
    public final Object invoke() {
        int i = WebViewActivity.DEFAULT_FLAG;
        return new Handler(Looper.getMainLooper());
    }
}
