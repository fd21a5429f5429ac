/*
 * Works out which runtime permissions an Activity still lacks and requests only those, telling a
 * listener whether a request was started. The user's answer is delivered to the activity's
 * onRequestPermissionsResult under CHECK_PERMISSION_REQUEST_CODE.
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    //请求状态码
    public static final int CHECK_PERMISSION_REQUEST_CODE = 1000;

    /**
     * 检测权限并请求权限的方法
     */
    public static void checkPermission(Activity activity, List<String> permissions, CheckPermissionListener listener) {
        //先检查传入的参数和安卓版本
        if (permissions == null || permissions.size() <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6.0 (API 23), permissions are granted at install, so an empty list or
            // an older device needs no request.
            listener.noNeedRequestPermission();
            return;
        }

        List<String> requestPermissions = new ArrayList<>();
        //遍历检查已经获取到的权限
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }

        //需要添加到请求列表里的权限
        if (requestPermissions.size() > 0) {
            // The listener hears about the request before the system dialog is launched. Asking
            // for camera and storage when camera is already granted requests storage only.
            listener.startRequestPermission();
            ActivityCompat.requestPermissions(activity, requestPermissions.toArray(new String[requestPermissions.size()]), CHECK_PERMISSION_REQUEST_CODE);
        } else {
            listener.noNeedRequestPermission();
        }
    }

    //回调接口
    public interface CheckPermissionListener {
        //不需要申请就能用
        void noNeedRequestPermission();

        //开始申请权限
        void startRequestPermission();
    }
}
