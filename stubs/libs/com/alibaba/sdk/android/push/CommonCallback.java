/*
 * Small stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.CommonCallback: the result
 * callback of the CloudPushService calls.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
