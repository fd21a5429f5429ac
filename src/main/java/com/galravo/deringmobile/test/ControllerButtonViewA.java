/*
 * Builds a control bar for switching between video and picture modes, toggling sound and asking
 * for full screen. Button taps change the view's own styling and visibility, and they report to an
 * optional ChangeStateListener. The sound toggle also drives an optional YXJVideoManagerA to open
 * or close audio. The isOpenVolume flag holds the sound state; both the tap handler and the public
 * showVolume write it, so external calls keep the toggle in step.
 */
package com.galravo.deringmobile.test;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class ControllerButtonViewA extends LinearLayout implements View.OnClickListener {

    private TextView btn_video;
    private TextView btn_picture;
    /**
     * These fields are public so that holders can change them directly, which this view's state
     * does not track.
     */
    public ImageView btn_openAndClose;
    public ImageView btn_fullScreen;
    public TextView tvImgNum;


    //当前是否是视频播放状态
    public static final int VIDEO = 0x1;
    //当前是否是图片播放状态
    public static final int PICTURE = 0x2;
    //是否开启声音
    private boolean isOpenVolume = false;
    /**
     * Optional. While it is null, showVolume still swaps the icon but skips the audio calls.
     */
    private YXJVideoManagerA manager;

    //监听
    public ChangeStateListener changeStateListener;

    public void setManager(YXJVideoManagerA manager) {
        this.manager = manager;

    }

    public ControllerButtonViewA(Context context) {
        this(context, null);
    }

    public ControllerButtonViewA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerButtonViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with a null root drops the XML root's layout params, so the explicit
        // MATCH_PARENT/WRAP_CONTENT params are set on addView.
        View view = mInflater.inflate(R.layout.controller_button_layouta, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        // findViewById on this view finds the children because the inflated layout was added just
        // above.
        btn_video = (TextView) findViewById(R.id.btn_video);
        btn_video.setOnClickListener(this);
        btn_picture = (TextView) findViewById(R.id.btn_picture);
        btn_picture.setOnClickListener(this);
        btn_openAndClose = (ImageView) findViewById(R.id.btn_openAndClose);
        btn_openAndClose.setOnClickListener(this);
        btn_fullScreen = (ImageView) findViewById(R.id.btn_fullScreen);
        btn_fullScreen.setOnClickListener(this);
        tvImgNum = (TextView) findViewById(R.id.tvImgNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_video:
                changeState(VIDEO);
                break;
            case R.id.btn_picture:
                changeState(PICTURE);
                break;
            case R.id.btn_openAndClose:
                Log.v("=====nAndColse=====","sdfasdfasdf");
                //切换声音的开启和关闭
                if (isOpenVolume) {
                    // The listener gets the new sound state first, then showVolume applies the
                    // icon and audio for that same value. Starting from false, the first tap gives
                    // onOpenAndClose(true) and then openAudio.
                    isOpenVolume = false;
                    if (changeStateListener != null) {
                        changeStateListener.onOpenAndClose(false);
                    }
                } else {
                    isOpenVolume = true;
                    if (changeStateListener != null) {
                        changeStateListener.onOpenAndClose(true);
                    }

                }
                // Re-applies isOpenVolume through showVolume, which assigns the flag again and
                // swaps the icon.
                showVolume(isOpenVolume);
                break;
            case R.id.btn_fullScreen:

                if (changeStateListener != null) {
                    // Always passes true; this view never reports leaving full screen.
                    changeStateListener.onFullScreen(true);
                }
                break;
        }
    }

    //是否开启声音
    public void showVolume(boolean isStart) {
        // Sets the flag, so the next tap toggles from the state given here rather than from the
        // last tap.
        isOpenVolume = isStart;
        if (isStart) {
            btn_openAndClose.setImageResource(R.mipmap.icon_open_music);
            //开启声音
            if (manager != null) {
                manager.openAudio(getContext());
            }
        } else {
            btn_openAndClose.setImageResource(R.mipmap.icon_close_music);
            if (manager != null) {
                manager.closeAudio(getContext());
            }
        }

    }

    public void isShowNum(boolean isShow) {
        tvImgNum.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showImgNum(int index, int total) {
        // For example, index 3 and total 10 display "3/10".
        tvImgNum.setText(String.format("%d/%d", index, total));
    }

    /**
     * Only VIDEO and PICTURE restyle the buttons. Any other value changes nothing on screen but is
     * still passed to the listener.
     */
    public void changeState(int state) {
        switch (state) {
            case VIDEO:
                btn_video.setBackgroundResource(R.drawable.red_radiu_25_bg);
                btn_video.setTextColor(Color.WHITE);

                btn_picture.setBackgroundResource(R.drawable.gray_kuang_radiu_25);
                btn_picture.setTextColor(Color.BLACK);

                // Video mode shows the sound and full-screen controls; picture mode hides them
                // with GONE, so they take no space.
                btn_openAndClose.setVisibility(VISIBLE);
                btn_fullScreen.setVisibility(VISIBLE);
                break;
            case PICTURE:
                btn_video.setBackgroundResource(R.drawable.gray_kuang_radiu_25);
                btn_video.setTextColor(Color.BLACK);

                btn_picture.setBackgroundResource(R.drawable.red_radiu_25_bg);
                btn_picture.setTextColor(Color.WHITE);

                btn_openAndClose.setVisibility(GONE);
                btn_fullScreen.setVisibility(GONE);
                break;
        }
        // Runs for both tap-driven and external calls, so the listener also hears state changes
        // made in code.
        if (changeStateListener != null) {
            changeStateListener.onChangeState(state);
        }
    }

    public void setChangeStateListener(ChangeStateListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    //监听
    public interface ChangeStateListener {
        //状态切换
        void onChangeState(int state);

        //声音开关
        void onOpenAndClose(boolean isOpen);

        //全屏
        void onFullScreen(boolean isFullScreen);
    }

}
