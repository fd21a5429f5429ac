/*
 * Wraps Android runtime permission checks. Each method collects the permissions that are not yet
 * granted and, on API 23 (M) and above, asks for them with the single request code
 * REQUEST_PHONE_PERMISSIONS. The caller's onRequestPermissionsResult therefore has to look for
 * that code. Below API 23 nothing is requested, and permissions count as already held. The
 * requestPermissionsInterface callback only says whether a request was sent (isRequest) or not
 * needed (notRequest). It does not say whether the user granted anything; that answer reaches the
 * Activity later.
 */
package com.galravo.deringmobile.checkpic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测动态权限工具类
 * */
public class CheckPermissionUtil {

    /**
     * 0x123 is 291. Every method here uses this one code, so results from different calls cannot
     * be told apart by code alone.
     */
    public static final int REQUEST_PHONE_PERMISSIONS = 0x123;

    /**
     * 检测并申请相机、录音、唤醒锁、修改音频设置权限
     */
    public static void initPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();
        // This method takes no callback. Below M, or when all four permissions are already
        // granted, it does nothing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (activity.checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }
            if (activity.checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            // Only the missing permissions are requested. For example, with CAMERA and WAKE_LOCK
            // granted, the array holds RECORD_AUDIO and MODIFY_AUDIO_SETTINGS.
            if (permissions.size() != 0) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_PHONE_PERMISSIONS);
            }
        }
    }

    /**
     * check传入的权限是否允许
     * @param permission 要检测的权限
     * @param context 上下文
     * @return true 为允许，false为没有允许*/
    public static boolean isSupportPermission(Context context, String permission) {
        // Before M, permissions are granted at install time, so true is returned without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param permission 要检测的权限
     * @param activity 上下文,调用方Activity
     * */
    public static void requestPermission(Activity activity, String permission, requestPermissionsInterface requestResult) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android 6.0申请权限
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // isRequest is called right after the request is sent, before the user answers the
                // dialog.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PHONE_PERMISSIONS);
                requestResult.isRequest();
            } else {
                requestResult.notRequest();
            }
        } else {
            // Below M the permission is treated as held, so the caller always gets notRequest.
            requestResult.notRequest();
        }
    }

    /**
     * @param activity   上下文,调用方Activity
     * @param permission 要申请的权限 申请一个必须使用的， 不包含已经申请过的
     * @param requestResult 申请权限结果返回
     * */
    public static void checkPermission(Activity activity, String permission,requestPermissionsInterface requestResult) {
        List<String> permissions = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The single permission goes into a list so it can follow the same path as the list
            // overload.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }

            if (permissions.size() != 0) {
                // The callback order differs from requestPermission: here isRequest runs before
                // requestPermissions is called.
                requestResult.isRequest();
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_PHONE_PERMISSIONS);
            }else {
                requestResult.notRequest();
            }
        }else {
            requestResult.notRequest();
        }
    }

    /**
     * @param activity   上下文,调用方Activity
     * @param mPermissionList 要申请的权限
     * @param requestResult 申请权限结果返回
     * */
    public static void checkPermission(Activity activity, List<String> mPermissionList,requestPermissionsInterface requestResult) {
        List<String> permissions = new ArrayList<>();
        // A null or empty list takes the else branch, the same as a pre-M device, and produces
        // notRequest.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionList != null && mPermissionList.size()>0) {
            for (String s : mPermissionList) {
                // Example: for [CAMERA, RECORD_AUDIO] with CAMERA already granted, only
                // RECORD_AUDIO is requested and isRequest fires once.
                if (activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(s);
                }
            }

            if (permissions.size() != 0) {
                requestResult.isRequest();
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_PHONE_PERMISSIONS);
            }else {
                requestResult.notRequest();
            }
        }else {
            requestResult.notRequest();
        }
    }

    /**
     * 针对客户端使用到的，申请全部权限
     * @param activity 调用者
     * @param requestResult 申请权限结果返回
     * */
    public static void checkPermission(Activity activity,requestPermissionsInterface requestResult) {//进行权限获取
        // Checks the fixed set of five permissions the client uses and requests all missing ones
        // in one dialog.
        List<String> permissions = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (permissions.size() != 0) {//权限有遗漏
                // Here, as in requestPermission, the request is sent before isRequest is called.
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_PHONE_PERMISSIONS);
                requestResult.isRequest();
            }else {
                requestResult.notRequest();
            }
        }else {
            requestResult.notRequest();
        }
    }

    /**
     * 用于申请权限后的回调
     */
    public interface requestPermissionsInterface {
        void isRequest();
        void notRequest();
    }
}
