// Stand-in for androidx ContextCompat.checkSelfPermission and ActivityCompat.requestPermissions.
package permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class PermissionCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
