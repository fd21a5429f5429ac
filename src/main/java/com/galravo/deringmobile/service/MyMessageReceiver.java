/*
 * Handles callbacks from the Alibaba Cloud push SDK. For arriving notifications, the extras map
 * becomes a PushBean, and a ringtone plays when the user is logged in and the ring type is 1.
 * Custom messages must be JSON carrying four fields and are then sorted by "Type". Clicks on a
 * notification with no set action parse the extras string and, when logged in, pass it to
 * doSomething, which switches on the act key constants below. The other callbacks only log.
 */
package com.galravo.deringmobile.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.modle.enitry.PushBean;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.PlayMp3Manager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("onNotification", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        // The Map is turned into JSON and back so Gson can bind its string keys to PushBean
        // fields. A null map becomes the JSON text "null", which parses to null, and the next line
        // catches that.
        PushBean pushBean = new Gson().fromJson(new Gson().toJson(extraMap), PushBean.class);
        if (pushBean == null) return;
        LogUtil.LOG_V("[onNotification]-> extraMap= " + new Gson().toJson(pushBean));
        // The ringtone plays only for a logged-in user and ring type 1. Every other combination
        // does nothing beyond logging.
        if (DBUserInfoManager.isLogin() && pushBean.getActJson().getRingType() == 1) {
            //如果是来电自定义的逻辑
            PlayMp3Manager.newInstance(context).play();
        }
    }

    /**
     * 自定义消息的接收逻辑
     */

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        if (!TextUtils.isEmpty(cPushMessage.getContent())) {
            String jsonStr = cPushMessage.getContent();
            try {
                // Each getString below throws JSONException when its key is missing. The catch
                // then logs it, so a message lacking any of "Type", "Centext", "Tag" or
                // "Extension" never reaches the switch.
                JSONObject jsonObject = new JSONObject(jsonStr);
                String type = jsonObject.getString("Type");
                jsonObject.getString("Centext");
                jsonObject.getString("Tag");
                jsonObject.getString("Extension");
                // getString never returns null, so the string switch cannot throw here. Each
                // listed type currently ends with break, and unlisted types are ignored.
                switch (type) {
                    case "ApprovedDetail":
                        break;
                    case "AppVersion":
                        break;
                    case "AccountEnabled":
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + s + ", summary: " + s1 + ", extraMap:" + s2);
    }

    /**
     * 应用处于前台时通知到达回调。注意：该方法仅对自定义样式通知有效
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap
                + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 无动作通知点击回调。当在后台或阿里云控制台指定的通知动作为无逻辑跳转时，通知点击回调为onNotificationClickedWithNoAction而不是onNotificationOpened
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        if (!TextUtils.isEmpty(extraMap)) {
            // Unlike onNotification, this parses the extras string directly. Malformed JSON makes
            // Gson throw JsonSyntaxException, which is not caught here.
            PushBean pushBean = new Gson().fromJson(extraMap, PushBean.class);
            if ( DBUserInfoManager.isLogin()) {
                doSomething(context, pushBean);
            }
        }
    }

    /**
     * <p>Title:  参数转发, 做相应的交互处理. </p>
     */
    private void doSomething(Context context, PushBean pushBean) {
        // The case labels compile because the static final String fields are compile-time
        // constants. A null act key would make the string switch throw NullPointerException.
        switch (pushBean.getActKey()) {
            case PlusMark:
                break;
            case ProductDetail:
                break;
            case NewsDetail:
                // Only the NewsDetail branch touches state, and it replaces the bundle field with
                // a new empty Bundle each time.
                bundle = new Bundle();
                break;
            case OrderDetail:
            case ShopOrderDetail:
                break;
            case MessageDetail:
                break;
            case FEEDBACK_GOT_COUPON:
                break;
        }
    }

    /**
     * Shared across calls on this receiver instance and written only by doSomething.
     */
    private Bundle bundle;


    public static final String PlusMark = "PlusMark";
    public static final String ProductDetail = "ProductDetail";
    public static final String NewsDetail = "NewsDetail";
    public static final String OrderDetail = "OrderDetail";
    public static final String ShopOrderDetail = "ShopOrderDetail";
    public static final String MessageDetail = "MessageDetail";
    /**
     * This constant's value is "CouponIssuance", and that is the act key that selects the
     * FEEDBACK_GOT_COUPON case.
     */
    public static final String FEEDBACK_GOT_COUPON = "CouponIssuance";

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }
}
