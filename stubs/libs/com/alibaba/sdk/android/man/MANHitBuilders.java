/*
 * Plain stand-in for the Alibaba Mobile Analytics (MAN) SDK that records nothing remote: every call
 * succeeds and nothing is sent anywhere. Only the members this app calls exist.
 * MANCustomHitBuilder collects a custom event: its label and its properties, which build returns
 * as one map for MANHitTracker.send.
 */
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {

    public static class MANCustomHitBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public MANCustomHitBuilder(String eventLabel) {
            hit.put("eventLabel", eventLabel);
        }

        public MANCustomHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
