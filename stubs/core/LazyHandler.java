// Stand-in for kotlin.Lazy under the name the code reads; hands on to kotlin-stdlib's lazy.
package core;

import functions.Action;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyHandler {
    private final Lazy<Object> lazy;

    public LazyHandler(Action initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
