// Stand-in for kotlin.jvm.internal.Intrinsics under the name the code calls; hands on to it.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinIntrinsics {

    public static void checkNotNull(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
