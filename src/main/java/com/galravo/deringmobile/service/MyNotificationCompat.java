/*
 * Sets up a notification builder as a lazily made singleton. Its constructor configures an ongoing
 * notification that tapping does not clear and that shows no timestamp, then posts it at once
 * under id 0. setProgress(int) changes the builder's title and bar. The posted notification
 * reflects that only after the builder is built and notified again, which this class does only in
 * its constructor.
 */
package com.galravo.deringmobile.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;

public class MyNotificationCompat extends NotificationCompat.Builder {
    private NotificationManager manger;
    public static final int TYPE_Normal = 1;                //标题+文本的普通样式
    public static final int TYPE_Progress = 2;                //进度条样式
    public static final int TYPE_BigText = 3;                 //大文本样式
    public static final int TYPE_Inbox = 4;                   //消息的收件箱样式
    public static final int TYPE_BigPicture = 5;              //大图片样式
    public static final int TYPE_Hangup = 6;                  //通话
    public static final int TYPE_Media = 7;                   //媒体样式
    public static final int TYPE_Customer = 8;                 //自定义样式
    /**
     * Set on the first newInstance call with the application context and reused after that.
     */
    public static MyNotificationCompat mMyNotificationCompat;

    /**
     * @return 单例
     */
    public static MyNotificationCompat newInstance() {
        if (mMyNotificationCompat == null) {
            mMyNotificationCompat = new MyNotificationCompat(MyApplication.getContext());
        }
        return mMyNotificationCompat;
    }

    /**
     * 初始化
     */
    public MyNotificationCompat(Context context) {
        super(context);
        // Uses the application context rather than the one passed in, so the manager is not tied
        // to the caller's lifetime.
        manger = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The system refuses to post a notification without a small icon.
        setSmallIcon(R.mipmap.ic_launcher);
        // With auto-cancel off and ongoing on, neither a tap nor a swipe clears the notification.
        setAutoCancel(false);
        setOngoing(true);
        setShowWhen(false);
        //不可删除通知

        setOngoing(true);
        setShowWhen(false);
        new Intent(MyApplication.getContext(), DownloadService.class)
                .putExtra("command", 1);
        // A notify with a given id replaces any notification already posted under that id, so each
        // new instance overwrites the last one.
        manger.notify(0, build());
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // For example, progress 40 gives the title "下载中...40%".
        setContentTitle("下载中..." + progress + "%");
        // A determinate bar, so it shows progress out of 100.
        setProgress(100, progress, false);
    }

}
