// Stand-in for androidx ActivityResultContract: the intent for an input, and the output of a result.
package androidx.activity.result.contract;

import android.content.Intent;

public abstract class ActivityResultContract {

    public abstract Intent createIntent(Object input);

    public abstract Object parseResult(int resultCode, Intent data);
}
