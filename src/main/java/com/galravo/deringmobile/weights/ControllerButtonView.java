/*
 * Toggles between a video and a picture mode with two text buttons, highlighting the chosen one
 * and telling a listener about the choice. A click on either button goes through onClick to
 * changeState, which restyles both buttons and then calls the ChangeStateListener. VIDEO and
 * PICTURE only restyle, through ThemeUtil.changeViewTheme, and never call the listener.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.ThemeUtil;

public class ControllerButtonView extends LinearLayout implements View.OnClickListener {
    private TextView            btn_picture;
    private TextView            btn_video;
    private ChangeStateListener changeStateListener;
    public static final int     VIDEO   = 1;
    public static final int     PICTURE = 2;

    public ControllerButtonView(Context context) {
        this(context, null);
    }

    public ControllerButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent and then added with new layout parameters, so
        // the buttons below can be found among this view's children.
        View v = LayoutInflater.from(context).inflate(R.layout
                .controller_button_layout, null);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        btn_video = (TextView) findViewById(R.id.btn_video);
        btn_video.setOnClickListener(this);
        btn_picture = (TextView) findViewById(R.id.btn_picture);
        btn_picture.setOnClickListener(this);
        // Starts in video mode without notifying anyone; no listener can have been set yet at this
        // point.
        VIDEO();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_picture:
                changeState(PICTURE);
                break;
            case R.id.btn_video:
                changeState(VIDEO);
                break;
        }
    }

    public void VIDEO() {
        ThemeUtil.instance().changeViewTheme(btn_video, ThemeUtil.ViewType.BTN, 25);
        btn_video.setTextColor(Color.WHITE);
        btn_picture.setBackgroundResource(R.drawable.kuang_white_25);
        btn_picture.setTextColor(Color.BLACK);

    }

    public void PICTURE() {
        btn_video.setBackgroundResource(R.drawable.kuang_white_25);
        btn_video.setTextColor(Color.BLACK);
        ThemeUtil.instance().changeViewTheme(btn_picture, ThemeUtil.ViewType.BTN, 25);
        btn_picture.setTextColor(Color.WHITE);
    }

    /**
     * Marks the chosen button with the red_kuang_25 drawable instead of going through ThemeUtil. A
     * state other than VIDEO or PICTURE changes no styling but is still passed to the listener.
     */
    public void changeState(int state) {
        switch (state) {
            case VIDEO:
                btn_video.setBackgroundResource(R.drawable.red_kuang_25);
                btn_video.setTextColor(Color.WHITE);
                btn_picture.setBackgroundResource(R.drawable.kuang_white_25);
                btn_picture.setTextColor(Color.BLACK);
                break;
            case PICTURE:
                btn_video.setBackgroundResource(R.drawable.kuang_white_25);
                btn_video.setTextColor(Color.BLACK);
                btn_picture.setBackgroundResource(R.drawable.red_kuang_25);
                btn_picture.setTextColor(Color.WHITE);
                break;
        }
        // The listener is optional; with none set, only the styling changes.
        if (changeStateListener != null)
            changeStateListener.onChangeState(state);
    }

    public void setChangeStateListener(ChangeStateListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    /**
     * Receives VIDEO or PICTURE after every changeState call, including calls made from code
     * rather than from taps.
     */
    public interface ChangeStateListener {
        void onChangeState(int type);
    }
}
