/*
 * Plain stand-in for the Alibaba Mobile Analytics (MAN) SDK that records nothing remote: every call
 * succeeds and nothing is sent anywhere. Only the members this app calls exist.
 * Marks the start and end of a manually tracked page; both calls are accepted and ignored.
 */
package com.alibaba.sdk.android.man;

import android.app.Activity;

public class MANPageHitHelper {
    private static final MANPageHitHelper INSTANCE = new MANPageHitHelper();

    public static MANPageHitHelper getInstance() {
        return INSTANCE;
    }

    public void pageAppear(Activity activity) {
    }

    public void pageDisAppear(Activity activity) {
    }
}
