// Stand-in for kotlin.text.StringsKt.contains under the name the code calls; hands on to it.
package text;

import kotlin.text.StringsKt;

public final class Strings {

    public static boolean contains(String string, String other) {
        return StringsKt.contains(string, other, false);
    }
}
