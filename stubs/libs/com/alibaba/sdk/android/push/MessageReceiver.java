/*
 * Small stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.MessageReceiver: a
 * BroadcastReceiver that turns push intents into the callbacks its subclass implements. No push
 * channel sends these intents here; a local broadcast with the actions below reaches the callbacks:
 * - com.alibaba.sdk.android.push.RECEIVE with extra "type" = "message": onMessage with a CPushMessage
 *   of the "messageId", "title" and "content" extras; otherwise onNotification with the "title",
 *   "summary" and "extraMap" (a serializable Map of strings) extras;
 * - com.alibaba.push2.action.NOTIFICATION_OPENED: onNotificationOpened with "title", "summary" and
 *   "extraMap" (a JSON string);
 * - com.alibaba.push2.action.NOTIFICATION_REMOVED: onNotificationRemoved with "messageId".
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    private static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    private static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_RECEIVE:
                if ("message".equals(intent.getStringExtra("type"))) {
                    CPushMessage message = new CPushMessage();
                    message.setMessageId(intent.getStringExtra("messageId"));
                    message.setTitle(intent.getStringExtra("title"));
                    message.setContent(intent.getStringExtra("content"));
                    onMessage(context, message);
                } else {
                    onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                            (Map<String, String>) intent.getSerializableExtra("extraMap"));
                }
                break;
            case ACTION_OPENED:
                onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                        intent.getStringExtra("extraMap"));
                break;
            case ACTION_REMOVED:
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
