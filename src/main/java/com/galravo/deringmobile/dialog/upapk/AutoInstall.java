/*
 * Installs and cleans up the update APK. DownloadService saves the new version at getApkPath, in
 * an apk folder of the app's external files directory (the internal files directory when there is
 * no external storage), and then calls install, which opens the system installer with an
 * ACTION_VIEW intent. From Android 7.0 the file is shared through the FileProvider whose authority
 * is the package name plus ".fileprovider". deleteApk removes the saved package; the launcher
 * calls it at every start, so an update that has been installed leaves no file behind.
 */
package com.galravo.deringmobile.dialog.upapk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.utils.LogUtil;

import java.io.File;

public class AutoInstall {

    /**
     * 更新安装包的文件名
     */
    private static final String APK_NAME = "deringmobile.apk";

    /**
     * 更新安装包的保存路径，目录不存在时自动创建
     */
    public static String getApkPath() {
        Context context = MyApplication.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, APK_NAME).getAbsolutePath();
    }

    /**
     * 调起系统安装界面安装apk
     */
    public static void install(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            LogUtil.LOG_V("[AutoInstall]->apk不存在 = " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the service (a non-Activity context) start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A file:// Uri would throw FileUriExposedException from 7.0 on, so the installer gets
            // a content Uri with read permission granted.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 删除已下载的安装包
     */
    public static void deleteApk() {
        File apkFile = new File(getApkPath());
        if (apkFile.exists()) {
            boolean deleted = apkFile.delete();
            LogUtil.LOG_V("[AutoInstall]->deleteApk = " + deleted);
        }
    }
}
