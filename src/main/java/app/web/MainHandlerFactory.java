/*
 * Each call makes a new Handler on the main looper, so anything posted to it runs on the main
 * thread.
 */
package app.web;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class MainHandlerFactory implements Function0<Handler> {
    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
