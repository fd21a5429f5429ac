/*
 * Downloads the update APK in the background and shows the progress in the ongoing notification
 * of MyNotificationCompat (id 0). A start intent with the int extra "command" 1 and the download
 * address under the string extra "url" starts the download with FileDownloader into
 * AutoInstall.getApkPath, replacing any earlier file there. Each whole-percent step updates and
 * re-posts the notification. On completion the notification is removed and AutoInstall opens the
 * system installer; on an error or a warning the partial file is deleted and a toast is shown.
 * Either way the service stops itself. A start while a download is running is ignored.
 */
package com.galravo.deringmobile.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.galravo.deringmobile.dialog.upapk.AutoInstall;
import com.galravo.deringmobile.utils.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadService extends Service {

    /**
     * "command" 的取值：开始下载更新包
     */
    public static final int COMMAND_START = 1;

    /**
     * Notification id used by MyNotificationCompat's constructor.
     */
    private static final int NOTIFY_ID = 0;

    private BaseDownloadTask task;
    private NotificationManager manager;
    /**
     * Last percentage posted, so the notification is re-posted once per percent, not per callback.
     */
    private int lastProgress = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("command", 0) == COMMAND_START) {
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                startDownload(url);
            } else {
                LogUtil.LOG_V("[DownloadService]->下载地址为空");
                stopSelf();
            }
        }
        // Not restarted after being killed: the update dialog starts a new download anyway.
        return START_NOT_STICKY;
    }

    private void startDownload(String url) {
        if (task != null && task.isRunning()) {
            return;
        }
        lastProgress = -1;
        showProgress(0);
        task = FileDownloader.getImpl().create(url)
                .setPath(AutoInstall.getApkPath())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtil.LOG_V("[DownloadService]->pending");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // totalBytes is -1 when the server sends no length; the bar then stays.
                        if (totalBytes > 0) {
                            showProgress((int) (100L * soFarBytes / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.LOG_V("[DownloadService]->completed = " + task.getPath());
                        manager.cancel(NOTIFY_ID);
                        AutoInstall.install(DownloadService.this, task.getPath());
                        stopSelf();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        manager.cancel(NOTIFY_ID);
                        stopSelf();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.LOG_V("[DownloadService]->error = " + e.getMessage());
                        failed(task);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        failed(task);
                    }
                });
        task.start();
    }

    private void failed(BaseDownloadTask task) {
        new File(task.getPath()).delete();
        manager.cancel(NOTIFY_ID);
        LogUtil.TOAST(this, "更新包下载失败，请稍后重试！");
        stopSelf();
    }

    /**
     * MyNotificationCompat.setProgress only changes the builder, so the notification is built and
     * posted again here.
     */
    private void showProgress(int progress) {
        if (progress == lastProgress) {
            return;
        }
        lastProgress = progress;
        MyNotificationCompat builder = MyNotificationCompat.newInstance();
        builder.setProgress(progress);
        manager.notify(NOTIFY_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        // A download still running when the service goes away is paused, so it does not keep
        // writing with nobody listening.
        if (task != null && task.isRunning()) {
            task.pause();
        }
        super.onDestroy();
    }
}
