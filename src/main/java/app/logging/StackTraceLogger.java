/*
 * Logs a reflection failure's full stack trace at error level under the tag "unknown:PoolFactory",
 * and exposes the shared binder mapper.
 */
package app.logging;

import android.util.Log;

public abstract class StackTraceLogger {

    public static final DataBinderMapperImpl binderMapper = DataBinderMapperImpl.INSTANCE;

    public static void logError(ReflectiveOperationException e) {
        Log.e("unknown:" + "PoolFactory",
                "\n" + Log.getStackTraceString(e));
    }

}
