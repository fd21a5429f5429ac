/*
 * A code-request button that, once started, counts down the seconds in red and stays disabled
 * until the count runs out. start schedules a timer task every second that posts to handler, so
 * the text changes on the thread that created the view; handleMessage then picks state 1 or 0 from
 * time and decrements it.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galravo.deringmobile.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends TextView {
    //倒计时秒数
    private int time  = 60;
    /**
     * With time 60, the first tick shows 60 and leaves 59. The tick at time 1 shows 1 and leaves
     * 0, so the next tick restores state 0 and cancels the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
    int radius = 10;
    private Timer timer;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        changeState(0);
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();//定时器,每秒触发一次
        timer.schedule(new MyTimerTask(), 0, 1000);
    }

    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    public void changeState(int state) {
        switch (state) {
            case 0:
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(radius);
                // Outlined, clickable state; the stroke is 4 pixels wide and the corner radius
                // comes from radius.
                gd.setStroke(4, getResources().getColor(R.color.theme0));
                setBackground(gd);
                setTextColor(getResources().getColor(R.color.theme0));
                setText(getResources().getString(R.string.get_code));
                setEnabled(true);
                break;
            case 1:
                // Resource 0 removes the background; the text shows the current time value.
                setBackgroundResource(0);
                setTextColor(getResources().getColor(R.color.red));
                setText(String.format(getResources().getString(R.string.send_Vcod), time));
                setEnabled(false);
                break;
        }
    }


    /**
     * 修改圆角
     */
    public void setRadius(int r) {
        radius = r;
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(radius);
        gd.setStroke(4, getResources().getColor(R.color.theme0));
        setBackground(gd);
    }

    /**
     * Sets the starting count; call it before start, since ticks only ever decrement this value.
     */
    public void setTime(int time) {
        this.time = time;
    }
}
