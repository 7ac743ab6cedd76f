// Stand-in for androidx data binding's DataBindingUtil: it holds the binder mapper that the app
// generates, app.logging.LogDelegate.
package androidx.databinding;

import app.logging.LogDelegate;

public final class DataBindingUtil {
    public static final LogDelegate sMapper = LogDelegate.INSTANCE;
}
