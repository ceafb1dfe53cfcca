package fun.talrevel.accessibility.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether the app may post notifications (asked at run time from Android 13). */
public class OverlayPermissionUtil {
    public static boolean hasNotificationPermission(Context context) {
        return context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
    }
}
