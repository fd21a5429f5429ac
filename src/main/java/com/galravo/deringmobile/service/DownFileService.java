/*
 * Runs a file download that is described by a Bundle stored under the extra "data" in each start
 * intent. The service checks the write-storage permission, hands the URL, name and type to a fresh
 * DownFileUtil, and listens for its callbacks. Progress is only logged, and completion, pause or
 * error stops the whole service. Binding returns a lazily made binder that exposes nothing.
 */
package com.galravo.deringmobile.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.galravo.deringmobile.checkpic.CheckPermissionUtil;
import com.galravo.deringmobile.utils.DownFileUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownFileService extends Service {

    /**
     * Created on the first bind and reused for later binds.
     */
    public MyBinder myBinder;
    @Override
    public IBinder onBind(Intent intent) {
        if (null == myBinder) {
            myBinder = new MyBinder();
        }
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents that carry a Bundle under "data" start a download. Others fall straight
        // through to the superclass return.
        Bundle bundle = intent != null ? intent.getBundleExtra("data") : null;
        if (bundle != null) {
            // Bundle keys are case-sensitive: "file_url", "file_Name" and "file_Type". A missing
            // key yields null, and that null is passed on as is.
            String fileURL = bundle.getString("file_url");
            String fileName = bundle.getString("file_Name");
            String fileType = bundle.getString("file_Type");
            //2、下载
            downVideoTask(fileURL, fileName, fileType);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downVideoTask(String fileURL, String fileName, String fileType) {
        // 0、检查SDCard写入权限
        if (!CheckPermissionUtil.isSupportPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without the permission, no download starts and the service is not stopped here.
            return;
        }

        // Each start command builds its own DownFileUtil and listener, so several downloads can
        // run at once under one service.
        DownFileUtil downFileUtil = new DownFileUtil(this);
        downFileUtil.setOnDownStateListener(new DownFileUtil.OnDownStateListener() {
            @Override
            public void onStart(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtil.LOG_V("[downVideoTask]->onStart");
            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes) {
                LogUtil.LOG_V("[downVideoTask]->onProgress = "+soFarBytes + "/" + totalBytes);
            }

            @Override
            public void downCompleted(BaseDownloadTask task, String mSavePath) {
                LogUtil.LOG_V("[downVideoTask]->downCompleted = "+mSavePath);
                // stopSelf() with no start id ends the service regardless of later start commands,
                // so this runs even if another download started by a later command is still going.
                stopSelf();
            }

            @Override
            public void pause(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtil.LOG_V("[downVideoTask]->pause ");
                stopSelf();
            }

            @Override
            public void downError(BaseDownloadTask task, String errorInfo) {
                LogUtil.LOG_V("[downVideoTask]->downError = "+errorInfo);
                stopSelf();
            }
        });
        downFileUtil.startDown(fileURL, fileName, fileType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Has no members, so a bound client gets only a handle and cannot call into the service.
     */
    public class MyBinder extends Binder {

    }
}
