// Stand-in for androidx FileProvider.getUriForFile: maps a file under the app's
// external files folder to a content:// Uri of the given authority.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileProvider {

    public static Uri getUriForFile(Context context, File file, String authority) {
        String root = context.getExternalFilesDir(null).getAbsolutePath() + "/";
        String path = file.getAbsolutePath();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .path("external_files/" + path.substring(root.length())).build();
    }
}
