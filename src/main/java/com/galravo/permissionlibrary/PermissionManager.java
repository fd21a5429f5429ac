/*
 * Checks runtime permissions for an activity and asks only for those it still lacks. When none is
 * missing, or below Android 6.0 (API 23) where permissions are granted at install time, the
 * listener's onNoNeedCheckPermission runs at once. Otherwise the missing permissions are requested
 * under the caller's request code. The answer reaches the activity's onRequestPermissionsResult,
 * and BasePermissionActivity passes it on to PermissionsResult. The listener may be null.
 */
package com.galravo.permissionlibrary;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.galravo.permissionlibrary.i.CheckPermissionListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    public static PermissionManager newInstance() {
        return new PermissionManager();
    }

    /**
     * 检测单个权限，没有则申请
     */
    public void checkPermission(Activity activity, String permission, int requestCode, CheckPermissionListener listener) {
        List<String> permissions = new ArrayList<>();
        permissions.add(permission);
        checkPermission(activity, permissions, requestCode, listener);
    }

    /**
     * 检测多个权限，只申请还没有允许的
     */
    public void checkPermission(Activity activity, List<String> permissions, int requestCode, CheckPermissionListener listener) {
        List<String> requestPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                // A permission listed twice is asked for once, so a denial shows one dialog.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                        && !requestPermissions.contains(permission)) {
                    requestPermissions.add(permission);
                }
            }
        }

        if (requestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);
        } else if (listener != null) {
            listener.onNoNeedCheckPermission();
        }
    }
}
