// Stand-in for androidx data binding's DataBindingUtil: it holds the binder mapper that the app
// generates, app.logging.DataBinderMapperImpl.
package androidx.databinding;

import app.logging.DataBinderMapperImpl;

public final class DataBindingUtil {
    public static final DataBinderMapperImpl sMapper = DataBinderMapperImpl.INSTANCE;
}
