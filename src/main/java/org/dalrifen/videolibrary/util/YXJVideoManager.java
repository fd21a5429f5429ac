/*
 * Owns a single YXJVideoView and moves it between three hosts: the caller's container in normal
 * mode, a small frame pinned to the top right of the activity content in tiny mode, and the
 * activity content itself in full mode. init must come first, because every switch uses the
 * activity. Before the view is added again, reset() detaches it from all hosts, since a view can
 * have only one parent. Clicks in normal mode go full screen, and the head-bar back button returns
 * to normal. After each switch currentType is updated and the window-state listener is told.
 */
package org.dalrifen.videolibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import org.dalrifen.videolibrary.i.PlayVideoListener;
import org.dalrifen.videolibrary.view.VideoLoadView;
import org.dalrifen.videolibrary.view.YXJVideoView;

public class YXJVideoManager {

    /**
     * Window modes stored in currentType and passed to CurrentWindowStateListener.
     */
    public static final int Normal_Type = 0;

    public static final int Full_Type = 1;

    public static final int Tiny_Type = 2;

    private static YXJVideoManager manager;

    private Activity context;

    private YXJVideoView yxjVideoView;

    private CurrentWindowStateListener currentWindowStateListener;

    public void init(Activity context, FrameLayout container) {
        // Tears down any earlier view first, so calling init again stops the old player before a
        // new one is created.
        onDestroy();
        this.context = context;
        this.container = container;
        initConfig();
    }

    private void initConfig() {
        yxjVideoView = new YXJVideoView(context);
        // The starting settings match normal mode: auto-play, looping and tap enabled, with no
        // controls, head bar or long press.
        yxjVideoView
                .setAutoPlay(true)
                .setSupportControl(false)
                .setSupportOnLongClick(false)
                .setRepeatPlay(true)
                .setSupportOnClick(true)
                .setSupportHeadView(false)
                .setSupportSubmergedBar(false)
                .setPlayVideoListener(playVideoListener)
                .setDefaultLoad(VideoLoadView.LoadAnimMode.FRAME_ANIM);
        container.addView(yxjVideoView);
    }

    public void setData(String url, String placeHolder) {
        // Does nothing before init; an IOException from setDataSource is only printed, leaving the
        // view without a source.
        try {
            if (yxjVideoView != null) {
                yxjVideoView
                        .setPlaceHolder(placeHolder)
                        .setDataSource(url);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes view events to the caller's listener and then changes mode: back returns to normal, a
     * click goes full screen, and a long press is only forwarded.
     */
    private PlayVideoListener playVideoListener = new PlayVideoListener() {
        @Override
        public void onHeadBack() {
            if(videoListener != null){
                videoListener.onHeadBack();
            }
            normalScreen();
        }

        @Override
        public void onLongClick() {
            if(videoListener != null){
                videoListener.onLongClick();
            }
        }

        @Override
        public void onClickVideo() {
            if(videoListener != null){
                videoListener.onClickVideo();
            }
                fullScreen();
        }
    };

    private PlayVideoListener videoListener;

    public void setVideoListener(PlayVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public int currentType = Normal_Type;

    private FrameLayout container;

    // normal
    public void normalScreen() {
        // The view is detached from every host before it is added again; adding a view that still
        // has a parent throws.
        reset();
        if (container != null) {
            // Clears every child of the container, not only the video view. When container is
            // null, only the type and the listener are updated.
            container.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            container.addView(yxjVideoView, lp);
            yxjVideoView
                    .setSupportHeadView(false)
                    .setSupportControl(false)
                    .setSupportOnLongClick(false)
                    .setSupportOnClick(true);
        }
        currentType = Normal_Type;
        if(currentWindowStateListener != null){
            currentWindowStateListener.onChangerWindowState(currentType);
        }
    }

    private void reset(){
        if(yxjVideoView == null){
            return;
        }
        if(container != null){
            container.removeView(yxjVideoView);
        }
        // Requires init to have set context; the view is removed from the content frame whichever
        // mode it was in.
        FrameLayout window = (FrameLayout) context.findViewById(android.R.id.content);
        window.removeView(yxjVideoView);

        // The tiny frame is emptied and detached but kept for reuse by the next tinyScreen call.
        if(tinyFrameLayout != null){
            tinyFrameLayout.removeAllViews();
            window.removeView(tinyFrameLayout);
        }
    }

    private FrameLayout tinyFrameLayout;

    // 小窗口
    public void tinyScreen(int top) {
        reset();
        if(tinyFrameLayout == null){
            tinyFrameLayout = new FrameLayout(context);
        }

        FrameLayout window = (FrameLayout) context.findViewById(android.R.id.content);

        FrameLayout.LayoutParams tinyLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tinyLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // The frame is sized from the screen width, replacing the MATCH_PARENT values above: a
        // 1080px-wide screen gives a 540 by 360px frame.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        tinyLayoutParams.width = w / 2;
        tinyLayoutParams.height = w / 3;

        window.addView(tinyFrameLayout, tinyLayoutParams);

        ViewGroup.MarginLayoutParams cancelLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel icon sits flush left in the tiny frame, against 30px in full screen.
        cancelLp.leftMargin = 0;

        tinyFrameLayout.addView(yxjVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        yxjVideoView.setSupportHeadView(true)
                .setSupportSubmergedBar(false)
                .setSupportControl(false)
                .setSupportOnLongClick(false)
                .setSupportOnClick(true)
                .setHeadCancelIcon(null, cancelLp);

        // The cast works because FrameLayout.LayoutParams extends MarginLayoutParams; top pushes
        // the frame down from the top of the content area.
        ViewGroup.MarginLayoutParams marginLayoutParams  = (ViewGroup.MarginLayoutParams)tinyFrameLayout.getLayoutParams();
        marginLayoutParams.topMargin = top;
        tinyFrameLayout.setLayoutParams(marginLayoutParams);


        currentType = Tiny_Type;
        if(currentWindowStateListener != null){
            currentWindowStateListener.onChangerWindowState(currentType);
        }
    }

    // 全屏
    public void fullScreen() {
        reset();
        FrameLayout window = (FrameLayout) context.findViewById(android.R.id.content);
        window.removeView(yxjVideoView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        window.addView(yxjVideoView, lp);
        ViewGroup.MarginLayoutParams cancelLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.leftMargin = 30;
        // Full mode turns on the head bar, submerged bar, controls and long press, and turns off
        // the click that would switch to full screen again.
        yxjVideoView.setSupportHeadView(true)
                .setSupportSubmergedBar(true)
                .setSupportControl(true)
                .setSupportOnLongClick(true)
                .setSupportOnClick(false)
                .setHeadCancelIcon(null, cancelLp);

        currentType = Full_Type;
        if(currentWindowStateListener != null){
            currentWindowStateListener.onChangerWindowState(currentType);
        }
    }


    public static interface CurrentWindowStateListener {
        void onChangerWindowState(int type);
    }

    public void start() {

        if (yxjVideoView != null) {
            yxjVideoView.start();
        }
    }

    /**
     * Like the other playback calls, this does nothing before init has created the view or after
     * onDestroy.
     */
    public void onPause() {
        if (yxjVideoView != null) {
            yxjVideoView.pausePlay();
        }
    }

    public void onDestroy() {
        // reset runs while the view reference is still set, so the view is detached before it is
        // stopped and dropped.
        reset();
        if (yxjVideoView != null) {
            yxjVideoView.stop();
        }
        yxjVideoView = null;
        tinyFrameLayout = null;
        container = null;
        manager = null;
    }

    public void closeAudio(Context context) {
        if (yxjVideoView != null) {
            yxjVideoView.closeVolume();
        }
    }

    public void openAudio(Context context) {
        if (yxjVideoView != null) {
            yxjVideoView.openVolume();
        }
    }

    public void setCurrentWindowStateListener(CurrentWindowStateListener currentWindowStateListener) {
        this.currentWindowStateListener = currentWindowStateListener;
    }
}
