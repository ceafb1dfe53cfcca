/*
 * Checks and requests the permissions that picture features need, picking the set by Android
 * version. Below API 33, one set (camera, read and write external storage) is used for every
 * request type. From API 33, only requestType "photo" checks camera and READ_MEDIA_IMAGES, and any
 * other type counts as granted. checkPermission requests whatever is missing and returns false,
 * leaving the answer to the activity's permission callback with REQUEST_CODE; isPermissionGranted
 * only checks.
 */
package fun.talrevel.bee;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class Permission {
  /**
   * 权限申请请求码
   * 使用ActivityCompat.requestPermissions来申请权限，来回调申请的结果
   */
  public static final int REQUEST_CODE = 5;
  /**
   * 要申请的权限
   */
  private static final String[] permission = {
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  private static final String[] permissions33AndAbove = {
    Manifest.permission.CAMERA,
    Manifest.permission.READ_MEDIA_IMAGES
  };


  public static boolean checkPermission(AppActivity activity, String requestType) {
    //检查权限是否已被授权，未授权则发起申请
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // Objects.equals lets a null requestType count as not "photo", which returns true on these
      // versions.
      if (Objects.equals(requestType, "photo")) {
        if (checkPermissions(activity, permissions33AndAbove)) {
          return true;
        } else {
          // The request is asynchronous, so this path falls through to return false at once.
          ActivityCompat.requestPermissions(activity, permissions33AndAbove, REQUEST_CODE);
        }
      } else {
        return true;
      }
      return false;
    } else {
      if (checkPermissions(activity, permission)) {
        return true;
      } else {
        ActivityCompat.requestPermissions(activity, permission, REQUEST_CODE);
      }
      return false;
    }
  }

  private static boolean checkPermissions(AppActivity activity, String[] permissions) {
    boolean isPermissionGranted = true;
    // Checks every entry without stopping early, so each denied permission is logged; an empty
    // array yields true.
    for (int i = 0; i < permissions.length; i++) {
      if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
        isPermissionGranted = false;
        Log.i("checkPermissions false", ":" + permissions[i]);
      }
    }
    Log.i("checkPermissions", "" + isPermissionGranted);

    return isPermissionGranted;
  }

  public static boolean isPermissionGranted(AppActivity activity, String requestType) {
    boolean isPermissionGranted;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (Objects.equals(requestType, "photo")) {
        isPermissionGranted = checkPermissions(activity, permissions33AndAbove);
        Log.i("isPermissionGranted photo：", "" + isPermissionGranted);
      } else {
        return true;
      }
    } else {
      isPermissionGranted = checkPermissions(activity, permission);
    }
    return isPermissionGranted;
  }
}
