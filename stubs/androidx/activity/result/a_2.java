// Stand-in for androidx ActivityResult (minified a_2): a result code and its data.
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        a = resultCode;
        b = data;
    }
}
