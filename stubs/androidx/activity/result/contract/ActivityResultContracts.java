// Stand-in for androidx ActivityResultContracts: StartActivityForResult starts the given Intent and
// answers an ActivityResult; PickVisualMedia opens the photo picker for a PickVisualMediaRequest and
// answers the picked Uri, or null.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.PickVisualMediaRequest;

public final class ActivityResultContracts {

    public static final class StartActivityForResult extends ActivityResultContract {
        @Override
        public Intent createIntent(Object input) {
            return (Intent) input;
        }

        @Override
        public Object parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }

    public static final class PickVisualMedia extends ActivityResultContract {
        @Override
        public Intent createIntent(Object input) {
            Object mediaType = ((PickVisualMediaRequest) input).mediaType;
            return new Intent(MediaStore.ACTION_PICK_IMAGES)
                    .setType(mediaType == ImageOnly.INSTANCE ? "image/*" : "*/*");
        }

        @Override
        public Object parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        }

        // The photo picker shows images only.
        public static final class ImageOnly {
            public static final ImageOnly INSTANCE = new ImageOnly();

            private ImageOnly() {
            }
        }
    }
}
