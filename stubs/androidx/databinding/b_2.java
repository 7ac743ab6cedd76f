// Stand-in for androidx data binding's DataBindingUtil (minified b_2): it holds the binder mapper
// that the app generates, app.logging.LogDelegate.
package androidx.databinding;

import app.logging.LogDelegate;

public final class b_2 {
    public static final LogDelegate a = LogDelegate.INSTANCE;
}
