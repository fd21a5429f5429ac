/*
 * Turns the outcome of a runtime permission request into follow-up behaviour. The constructor
 * takes the activity, the request code and the parallel permission and result arrays, and walks
 * them at once. Each granted entry calls the overridable onAgreePermission hook. Each denied entry
 * shows a dialog whose text is picked by request code. When the system would still show a
 * rationale, the dialog offers to ask again through PermissionManager; when it would not, it
 * offers to open this app's settings screen. Every dialog is built on one shared
 * AlertDialog.Builder, so settings from an earlier call stay unless overwritten.
 */
package com.galravo.permissionlibrary.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.galravo.permissionlibrary.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionsResult {
    /**
     * Activity used for the rationale check, dialog building, launching settings and re-requesting
     * permissions.
     */
    private Activity context;

    /**
     * One builder is reused for every dialog this instance shows, and each show() creates a fresh
     * dialog from its current message and buttons.
     */
    private AlertDialog.Builder alertDialog;


    /**
     * All processing runs from the constructor, so an onAgreePermission override is invoked before
     * a subclass's own field initialisers and constructor body have run.
     */
    public PermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        this.context = context;

        alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("提示");

        requestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The two arrays are read by the same index and must be the same length; empty arrays do
     * nothing. Each entry is handled on its own, so a result with two denials shows two dialogs.
     * For example, code 10005 with storage granted and camera denied gives one hook call, then one
     * dialog.
     */
    private void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
//        处理回调结果
        for (int i = 0; i < permissions.length; i++) {
//                说明权限已经通过
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                onAgreePermission(requestCode);
            } else {
                // False after a denial means the system will no longer prompt for this permission,
                // so only the settings screen can grant it. True means asking again can still show
                // the system prompt.
                boolean show_be__ = ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i]);
                if (!show_be__) {
//               已经禁止提示了
                    initNoAskedPermission(requestCode);
                } else {
                    initBanPermission(requestCode);
                }
            }
        }

    }

    /**
     * 已经勾选了不再提醒功能
     */
    private void initNoAskedPermission(int requestCode) {
        // Any code without its own case, including 10000 through the fall-through, ends with the
        // generic message. Each listed code sets a hint naming the settings path for its
        // permission.
        switch (requestCode) {
            case 10000:
                alertDialog.setMessage("您已经禁止此功能需要的权限，需要开启权限才能使用此功能！！！");
                // 继续执行 default，消息被覆盖
            default:
                alertDialog.setMessage("此功能所需权限已经被您禁止，请开启才能使用此功能！");
                break;
            case 10001:
                alertDialog.setMessage("无权访问相机，请点击【去开启】设置->选择权限->相机->勾选允许！");
                break;
            case 10003:
                alertDialog.setMessage("无权访问拨打电话，请点击【去开启】设置->选择权限->电话->勾选允许！");

                break;
            case 10002:
                alertDialog.setMessage("无权访问存储，请点击【去开启】设置->选择权限->存储->勾选允许！");

                break;
            case 10004:
                alertDialog.setMessage("无权访问麦克风，请点击【去开启】设置->选择权限->麦克风->勾选允许！");
                break;
            case 10005:
                alertDialog.setMessage("无权访问存储和相机，请点击【去开启】->设置->选择权限->存储或相机->勾选允许！");

                break;
            case 10006:
                alertDialog.setMessage("无权访问位置信息，请点击【去开启】->设置->选择权限->位置信息或定位->勾选允许！");
                break;

        }

        // Cancel only dismisses the dialog, while the other button sends the user to this app's
        // system settings page.
        alertDialog.setPositiveButton("取消", null);
        alertDialog.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API 9 and above this opens the application details screen for this package.
                // Otherwise it targets the older settings activity by class name and passes the
                // package as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                context.startActivity(intent);
            }
        });

        alertDialog.show();
    }

    /**
     * 初始化被禁止需要弹窗的权限
     */
    private void initBanPermission(int requestCode) {
        // The generic text is set first so unmatched codes keep it. The default case changes no
        // buttons, so whatever the shared builder already holds is shown.
        alertDialog.setMessage("此功能所需权限已经被您禁止，请重试，选择允许才能使用此功能！");

        switch (requestCode) {
            default:

                break;
            case 10000:
                alertDialog.setMessage("您已经禁止此功能需要的权限，需要开启权限才能使用此功能！！！");
                // Code 10000 names no permission to request again, so its button only dismisses.
                alertDialog.setNegativeButton("确定", null);
                break;
            case 10001:
                alertDialog.setMessage("无权访问相机，请点击【去开启】选择“允许”才可使用此功能！！！");

                alertDialog.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again for just the camera permission under the same request code,
                        // 10001.
                        PermissionManager.newInstance().checkPermission(context, Manifest.permission.CAMERA, 10001, null);
                    }
                });
                break;
            case 10003:
                alertDialog.setMessage("无权访问拨打电话，请点击【去开启】选择“允许”才可使用此功能！！！");
                alertDialog.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionManager.newInstance().checkPermission(context, Manifest.permission.CALL_PHONE, 10003, null);
                    }
                });
                break;
            case 10002:
                alertDialog.setMessage("无权访问存储，请点击【去开启】选择“允许”才可使用此功能！！！");
                alertDialog.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionManager.newInstance().checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10002, null);
                    }
                });
                break;
            case 10004:
                alertDialog.setMessage("无权访问录音，请点击【去开启】选择“允许”才可使用此功能！！！");
                alertDialog.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionManager.newInstance().checkPermission(context, Manifest.permission.RECORD_AUDIO, 10004, null);
                    }
                });
                break;
            case 10005:
                alertDialog.setMessage("无权访问存储和相机，请点击【去开启】选择“允许”才可使用此功能！");
                alertDialog.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Code 10005 asks again for storage and camera together as one list.
                        List<String> list = new ArrayList<>();
                        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        list.add(Manifest.permission.CAMERA);
                        PermissionManager.newInstance().checkPermission(context, list, 10005, null);
                    }
                });
                break;
            case 10006:
                alertDialog.setMessage("无权访问位置信息，请点击【去开启】选择“允许”才可使用此功能！");
                alertDialog.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Code 10006 asks again for both fine and coarse location together.
                        List<String> list = new ArrayList<>();
                        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        PermissionManager.newInstance().checkPermission(context, list, 10006, null);
                    }
                });
                break;
        }
        // Set on every path, so each dialog always has a cancel button before it is shown.
        alertDialog.setPositiveButton("取消", null);
        alertDialog.show();
    }

//    权限回调，允许后的方法

    protected void onAgreePermission(int requestCode) {

    }
}
