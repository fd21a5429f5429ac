/*
 * A full-screen popup that shows itself as soon as it is built, centred when no anchor is given or
 * dropped below the anchor otherwise, and then hands its view to the subclass's content. Any touch
 * on the content closes it and calls cancel.
 */
package com.galravo.deringmobile.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galravo.deringmobile.utils.Util;

public abstract class PopWindowUtil extends PopupWindow {

    View view, v;

    public PopWindowUtil(View layoutId, View anchor) {
        view = layoutId;
        v = anchor;
        setContentView(view);
        setWidth(Util.getWidth());
        setHeight(Util.getHeight());
        setAnimationStyle(android.R.style.Animation_Toast);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);// 设置软键盘的操作模式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch; cancel runs after dismiss.
                dismiss();
                cancel(view);
                return true;
            }
        });
        // The content view is not attached yet, so a centred popup takes its window token from the
        // decor view of the activity that the content was inflated in.
        if (anchor == null)
            showAtLocation(((Activity) view.getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        else
            showAsDropDown(anchor);
        // content runs after the popup is already showing and before the subclass's field
        // initializers.
        content(view);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the height is cut to the space below the anchor. For example, on a
        // 1920 px screen with the anchor's visible bottom at 300, the popup is 1620 px high.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             /* 安卓7.0 以上适配 */
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public abstract void content(View view);

    public abstract void cancel(View layoutId);
}
