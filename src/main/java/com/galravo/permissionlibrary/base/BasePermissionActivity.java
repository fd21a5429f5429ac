/*
 * Base of every screen in the app. It is a support AppCompatActivity that reports the answer to a
 * runtime permission request. Requests are started elsewhere: most go through PermissionManager
 * with the request codes 10000 to 10006, and some screens call ActivityCompat themselves. Every
 * answer that reaches onRequestPermissionsResult is handed to PermissionsResult, which calls its
 * grant hook or shows the dialog for each denied permission. Subclasses that handle their own
 * request codes override onRequestPermissionsResult and call super first.
 */
package com.galravo.permissionlibrary.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

public class BasePermissionActivity extends AppCompatActivity {

    /**
     * Lets the support library deliver results of requests made by fragments, then hands the
     * arrays to PermissionsResult. That class does all of its work in the constructor, so the
     * instance is not kept.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理权限申请结果
        new PermissionsResult(this, requestCode, permissions, grantResults);
    }
}
