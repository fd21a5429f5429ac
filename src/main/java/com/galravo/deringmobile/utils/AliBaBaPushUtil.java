/*
 * Wraps the Alibaba Cloud push SDK behind static helpers. initCloudChannel must run first with an
 * application context: it initialises PushServiceFactory, starts device registration and creates
 * the notification channel. bindAccount, addAlias, unBindPush and getCloudPushService then all
 * fetch the service from that same factory. Every SDK callback only logs its outcome through
 * LogUtil, so callers get no success or failure result back.
 */
package com.galravo.deringmobile.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class AliBaBaPushUtil {
    /**
     * 初始化阿里云推送
     */
    public static  void initCloudChannel(final Context applicationContext) {
        // The factory has to be initialised before getCloudPushService is called here or by any
        // other helper in this class.
        PushServiceFactory.init(applicationContext);
         final CloudPushService pushService = PushServiceFactory.getCloudPushService();
       // Registration completes asynchronously, so the channel below is created right after this
       // call returns, without waiting for either callback.
       pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.LOG_V("init cloudchannel success" + "  DeviceId=" + pushService.getDeviceId());

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.LOG_V("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);

            }
        });
        setNotificationChannel(applicationContext);
    }



    /**
     * android 8.0 及以上需要创建通知渠道
     */
    private static void setNotificationChannel(Context context) {
        // Notification channels exist only from API 26; on older devices nothing is created and
        // the method has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Notifications must name the channel id "1" to use these settings, and high
            // importance lets them make sound and appear as alerts.
            NotificationChannel mNotificationChannel = new NotificationChannel("1", "notification channel", importance);
            mNotificationChannel.setDescription("notification description");
            mNotificationChannel.enableLights(true); //开启通知指示灯
            mNotificationChannel.setLightColor(Color.RED); //指示灯颜色
            mNotificationChannel.enableVibration(true); //开启震动
            // The pattern alternates off and on times in milliseconds, so it waits 100 ms,
            // vibrates 200 ms, pauses 300 ms, and so on.
            mNotificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
    }
    /**
     * 绑定账号
     */
    public static void bindAccount(final String account) {
        // The account is final so that the success callback can log which value was bound.
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.LOG_V("===bindAccount=====onSuccess="+account);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtil.LOG_V("===bindAccount==onFailed====" + s + ",s1="+ s1);
            }
        });
    }

    /**
     * 绑定别名
     */
    public static void addAlias(final String alias) {
        //参数alias为要添加的别名
        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String  s) {
                LogUtil.LOG_V("=====addAlias===onSuccess="+s);
            }

            @Override
            public void onFailed(String  s, String  s1) {
                LogUtil.LOG_V("=====addAlias===onFailed="+s+",s1="+s1);
            }
        });
    }
    /**
     * 解绑账号
     */
    public static void unBindPush() {
        // No account is passed, because this unbinds whatever account is currently bound on this
        // device.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.LOG_V("=====unBindPush===onSuccess="+s);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtil.LOG_V("=====unBindPush===onFailed="+s+",s1="+s1);
            }
        });
    }

    /**
     * Relies on PushServiceFactory.init having already been called in initCloudChannel.
     */
    public static CloudPushService getCloudPushService(){
        return PushServiceFactory.getCloudPushService();
    }


}
