/*
 * Small stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk. There is no X5 core here and nothing
 * is downloaded: initX5Environment reports, after it returns (posted to the main thread), that the
 * X5 view did not load (onViewInitFinished(false)), and getTbsVersion gives 0 (no core installed).
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Accepted; nothing is downloaded here.
     */
    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    /**
     * Accepted; with nothing downloaded or installed, the listener would never be called.
     */
    public static void setTbsListener(TbsListener listener) {
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onViewInitFinished(false);
            }
        });
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }
}
