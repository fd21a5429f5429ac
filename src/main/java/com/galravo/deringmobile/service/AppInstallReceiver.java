/*
 * Shows a two-button dialog whose buttons both relaunch this app through its launcher activity.
 * The relaunch looks up the app's package info, asks the package manager which activities in that
 * package answer a MAIN/LAUNCHER intent, and starts the first one with an explicit component.
 * onReceive only evaluates a package-name comparison inside a try block and acts on nothing.
 */
package com.galravo.deringmobile.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.getPackageName().equals("com.galravo.zhaotuomobile");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both buttons run the same call with this app's own package name, so whichever is tapped, the
     * result is a launch of this app's launcher activity.
     */
    private void delete(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("删除安装包 ");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doStartApplicationWithPackageName(context, context.getPackageName());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doStartApplicationWithPackageName(context, context.getPackageName());
            }
        });
        builder.show();
    }

    /**
     * Resolves the launcher activity of the package named by packagename in two steps, first its
     * package info and then a launcher-intent query, and starts it. If the package is not
     * installed, it returns without launching.
     */
    private void doStartApplicationWithPackageName(Context context, String packagename) {

        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        try {
            // Flags 0 asks only for basic package info. An unknown package throws
            // NameNotFoundException, which is logged, so packageinfo stays null and the method
            // returns on the next check.
            packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        // The MAIN action, the LAUNCHER category and setPackage together narrow the query to
        // entries that open this one package from the home screen.
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Takes the first match only. On an empty list, next() throws NoSuchElementException, and
        // this method does not catch it.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);
            // Setting a ComponentName makes the intent explicit, so startActivity goes straight to
            // that class rather than resolving the intent again.
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }
}
