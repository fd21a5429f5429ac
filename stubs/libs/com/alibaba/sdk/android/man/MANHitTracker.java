/*
 * Plain stand-in for the Alibaba Mobile Analytics (MAN) SDK that records nothing remote: every call
 * succeeds and nothing is sent anywhere. Only the members this app calls exist.
 * send takes a built hit and drops it.
 */
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANHitTracker {

    public void send(Map<String, String> hit) {
    }
}
