/*
 * The bar at the top of the home tab: the store (company) name on the left and the message entry
 * with an unread-count badge on the right. NoReadMsgNumTask asks CommonService/NoReadMsgNum for the
 * logged-in user's unread count and shows it on the badge (hidden at 0, on errors and when nobody
 * is logged in). showStormName sets the store name. Tapping the message entry opens the message
 * centre, or the login screen when nobody is logged in. Like the other tab headers it is padded
 * down by the status bar height, because the page is drawn under the status bar.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.MessageCenterActivity;
import com.galravo.deringmobile.mvp.modle.response.NoReadMsgNumResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

/**
 * 首页头部：门店名称 + 消息(未读数)
 */
public class HomeHeadView extends FrameLayout {

    private TextView tv_title;
    private TextView tv_num;

    public HomeHeadView(Context context) {
        this(context, null);
    }

    public HomeHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(0, Util.getStatusBarHeight(), 0, 0);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.home_head_layout, this, false);
        addView(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_num = view.findViewById(R.id.tv_num);
        view.findViewById(R.id.im_message).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DBUserInfoManager.isLogin()) {
                    getContext().startActivity(new Intent(getContext(), MessageCenterActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), DRLoginActivity.class));
                }
            }
        });
    }

    /**
     * 门店名称
     */
    public void showStormName(String name) {
        tv_title.setText(name);
    }

    /**
     * 未读消息数量
     */
    public void NoReadMsgNumTask() {
        // The count belongs to a user, so without one there is nothing to ask for.
        if (!DBUserInfoManager.isLogin()) {
            showNum(0);
            return;
        }
        // AppImpl delivers both callbacks on the main thread.
        AppImpl.getInstance().NoReadMsgNumTask(new CallBack<NoReadMsgNumResponse>() {
            @Override
            public void success(NoReadMsgNumResponse response) {
                showNum(response.Data.NoReadNum);
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("[HomeHeadView]NoReadMsgNumTask->error=" + msg);
                showNum(0);
            }
        });
    }

    private void showNum(int num) {
        if (num > 0) {
            tv_num.setText(num > 99 ? "99+" : String.valueOf(num));
            tv_num.setVisibility(VISIBLE);
        } else {
            tv_num.setVisibility(GONE);
        }
    }
}
