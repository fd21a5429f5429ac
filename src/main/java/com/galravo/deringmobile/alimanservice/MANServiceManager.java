/*
 * Analytics helpers over Alibaba MAN. Automatic page tracking is switched off in MyApplication,
 * so BaseActivity reports each screen itself: onResume marks the page as shown and onPause as
 * left. updatePageProperties sends one custom event, named by its first argument, such as
 * "KongTuo_NeiYe_JinRu". Up to three values go with it as properties param1 to param3, and
 * empty ones are left out. updateUserAccount ties later hits to the logged-in account.
 */
package com.galravo.deringmobile.alimanservice;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitHelper;
import com.alibaba.sdk.android.man.MANServiceProvider;

public class MANServiceManager {

    /**
     * 页面开始
     */
    public static void onResume(Activity activity) {
        MANPageHitHelper.getInstance().pageAppear(activity);
    }

    /**
     * 页面结束
     */
    public static void onPause(Activity activity) {
        MANPageHitHelper.getInstance().pageDisAppear(activity);
    }

    /**
     * 用户登录统计
     */
    public static void updateUserAccount(String userNick, String userId) {
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(userNick, userId);
    }

    /**
     * 自定义事件埋点
     *
     * @param eventLabel 事件名
     * @param param1     参数1，如商品id、证书号
     * @param param2     参数2，如筛选条件
     * @param param3     参数3，如搜索结果数量
     */
    public static void updatePageProperties(String eventLabel, String param1, String param2, String param3) {
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(eventLabel);
        if (!TextUtils.isEmpty(param1)) hitBuilder.setProperty("param1", param1);
        if (!TextUtils.isEmpty(param2)) hitBuilder.setProperty("param2", param2);
        if (!TextUtils.isEmpty(param3)) hitBuilder.setProperty("param3", param3);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }
}
