/*
 * Callback for PermissionManager.checkPermission. onNoNeedCheckPermission runs at once when
 * every permission asked for is already held, or the device is below Android 6.0, so nothing has
 * to be requested. When a request is sent instead, the listener is not called. The answer then
 * reaches the activity's onRequestPermissionsResult.
 */
package com.galravo.permissionlibrary.i;

public interface CheckPermissionListener {
    //不需要申请权限，可以直接使用
    void onNoNeedCheckPermission();
}
