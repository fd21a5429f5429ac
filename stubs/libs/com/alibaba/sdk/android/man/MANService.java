/*
 * Plain stand-in for the Alibaba Mobile Analytics (MAN) SDK that records nothing remote: every call
 * succeeds and nothing is sent anywhere. Only the members this app calls exist.
 * The service gives access to the one MANAnalytics instance.
 */
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
