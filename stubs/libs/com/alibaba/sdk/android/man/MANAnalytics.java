/*
 * Plain stand-in for the Alibaba Mobile Analytics (MAN) SDK that records nothing remote: every call
 * succeeds and nothing is sent anywhere. Only the members this app calls exist.
 * The setup calls are accepted and ignored, and getDefaultTracker gives a tracker that drops
 * every hit.
 */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {
    private final MANHitTracker defaultTracker = new MANHitTracker();

    public void init(Application application, Context context) {
    }

    public void turnOffCrashReporter() {
    }

    public void setChannel(String channel) {
    }

    public void turnOffAutoPageTrack() {
    }

    public void setAppVersion(String appVersion) {
    }

    public void updateUserAccount(String userNick, String userId) {
    }

    public MANHitTracker getDefaultTracker() {
        return defaultTracker;
    }
}
