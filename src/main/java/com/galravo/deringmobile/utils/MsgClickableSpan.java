/*
 * Span for a message entry that opens the message detail screen when tapped. The static
 * toMsgCenter can also be called without a span. It passes ContentId in a "data" Bundle and posts
 * the bean on the default EventBus with code READ_MSG_STATE so subscribers can react.
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galravo.deringmobile.mvp.activity.MessageCenterDetailActivity;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.response.MsgContentListResponse;

import org.greenrobot.eventbus.EventBus;

public class MsgClickableSpan extends ClickableSpan {
    private MsgContentListResponse.DataBean dataBean;
    private Activity context;

    public MsgClickableSpan(Activity context, MsgContentListResponse.DataBean dataBean) {
        this.context = context;
        this.dataBean = dataBean;

    }

    /**
     * Does not call super, so the span keeps the surrounding text colour instead of the link
     * colour, and has no underline.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setUnderlineText(false);      //设置下划线

    }

    @Override
    public void onClick(@NonNull View widget) {
        toMsgCenter(context, dataBean);
    }


    public static void toMsgCenter(Context context, MsgContentListResponse.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putString("ContentId", dataBean.getContentId());
        context.startActivity(new Intent(context, MessageCenterDetailActivity.class).putExtra("data", bundle));
        // Posted right after startActivity is requested, so subscribers hear of the entry as its
        // detail screen is opening.
        EventBus.getDefault().post(new EventBusBean<>(dataBean, EventBusBean.READ_MSG_STATE));
    }
}
