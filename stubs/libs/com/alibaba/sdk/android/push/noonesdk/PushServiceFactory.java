/*
 * Small stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.
 * There is no push channel here: the CloudPushService it gives does no remote work and reports
 * success to every callback, after the call returns (posted to the main thread, as the SDK answers
 * asynchronously). The device id is a fixed local one, a name-based UUID of the app's package name,
 * available once init has been called.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushServiceFactory {

    private static final LocalPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SERVICE.deviceId = UUID.nameUUIDFromBytes(app.getPackageName().getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {

        private volatile String deviceId;

        private void succeed(final CommonCallback callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess("success");
                }
            });
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            succeed(callback);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            succeed(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            succeed(callback);
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            succeed(callback);
        }
    }
}
