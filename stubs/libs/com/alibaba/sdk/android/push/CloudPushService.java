/*
 * Small stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.CloudPushService: the push
 * channel calls the app makes. PushServiceFactory gives a local implementation that does no remote
 * work.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);
}
