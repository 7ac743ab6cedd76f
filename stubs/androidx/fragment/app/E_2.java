// Stand-in for androidx's activity-result contracts (minified E_2), chosen by kind:
// 3 starts the given Intent and answers an a_2; 1 opens the photo picker for a j_2 request and
// answers the picked Uri, or null.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.result.a_2;
import androidx.activity.result.j_2;

import media.ImageOnlyType;

public final class E_2 {
    private final int kind;

    public E_2(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Object input) {
        if (kind == 1) {
            Object mediaType = ((j_2) input).a;
            return new Intent(MediaStore.ACTION_PICK_IMAGES)
                    .setType(mediaType == ImageOnlyType.INSTANCE ? "image/*" : "*/*");
        }
        return (Intent) input;
    }

    public Object parseResult(int resultCode, Intent data) {
        if (kind == 1) {
            return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        }
        return new a_2(resultCode, data);
    }
}
