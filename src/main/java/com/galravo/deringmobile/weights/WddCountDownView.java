/*
 * A TextView that counts down seconds. start schedules a Timer task that posts an empty message
 * every second. The Handler, on the thread that created this view, updates the display from the
 * shared time field and then decrements it. While time is above zero, changeState(1) shows the
 * formatted remaining time in red and disables the view; at zero or below, changeState(0) only
 * logs.
 */
package com.galravo.deringmobile.weights;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.util.TimeUtil;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WddCountDownView extends TextView {


    /**
     * Remaining seconds. It starts at 60 unless setTime is called, and the handler both reads and
     * decrements it.
     */
    private int time = 60;

    private Timer timer;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting from 2, ticks show 2, then 1, then take this zero branch, which stops the
            // timer so no later ticks arrive.
            if (time <= 0) {
                changeState(0);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } else {
                changeState(1);
            }
            time--;

        }
    };

    public WddCountDownView(Context context) {
        this(context, null);
    }

    public WddCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WddCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        changeState(0);

    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // With a delay of 0, the first message is posted at once, so the starting time shows
        // immediately and then refreshes every 1000 ms.
        timer.schedule(new MyTimerTask(), 0, 1000);
    }

    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);

        }
    }

    /**
     * 改变状态 0 取消订单，1 显示倒计时
     */
    public void changeState(int state) {
        switch (state) {
            case 0:
                LogUtil.LOG_V("[WddCountDownView]====>取消订单");
                break;
            case 1:
                // Removes any background, such as the outline from setRadius, while the countdown
                // is shown.
                setBackgroundResource(0);
                setTextColor(getResources().getColor(R.color.red));
                setText(TimeUtil.getVideoFormat(time));
                setEnabled(false);
                break;
        }
    }

    int radius = 10;

    public void setRadius(int raduis) {
        radius = raduis;
        // Builds an outline background with corner radius raduis and a 4 px stroke in theme0,
        // replacing the current background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(raduis);
        gradientDrawable.setStroke(4, getResources().getColor(R.color.theme0));
        setBackground(gradientDrawable);
    }

    /**
     * Sets where the countdown starts; call it before start. The next tick displays this value.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
