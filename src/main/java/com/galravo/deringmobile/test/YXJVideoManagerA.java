/*
 * Moves one YXJVideoView between three hosts: a caller-supplied container (normal), a floating
 * frame at the top right of the activity's content view (tiny), and the content view itself
 * (full). Each switch first calls reset, which detaches the view and the floating frame from every
 * host they could be in. It then reattaches the view, reconfigures its controls, records the mode
 * in currentType and notifies the state listener. init must come first, because every switch needs
 * the activity and the view it creates. The internal playVideoListener forwards player events to
 * the caller's listener and then changes mode.
 */
package com.galravo.deringmobile.test;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import org.dalrifen.videolibrary.i.PlayVideoListener;
import org.dalrifen.videolibrary.view.VideoLoadView;
import org.dalrifen.videolibrary.view.YXJVideoView;

public class YXJVideoManagerA {
    private static YXJVideoManagerA manager;
    private YXJVideoView yxjVideoView;
    private FrameLayout container;
    private PlayVideoListener videoListener;
    private Activity context;
    private FrameLayout tinyFrameLayout;

    /**
     * Holds one of the three type constants below and starts as Normal_Type; every mode switch
     * rewrites it before notifying.
     */
    public int currentType = Normal_Type;
    public static final int Normal_Type = 0x0000;//正常的方式
    public static final int Full_Type = 0x0001;//全屏的方式
    public static final int Tiny_Type = 0x0002;//窗口的方式

    private CurrentWindowStateListener currentWindowStateListener;
    public interface CurrentWindowStateListener{
        void onChangerWindowState(int type);
    }

    public YXJVideoManagerA() {

    }

    /**
     * Calling onDestroy first discards any previous view and frame. On the first call reset
     * returns early because no view exists yet, so nothing is touched.
     */
    public void init(Activity context, FrameLayout container){
        onDestroy();
        this.context = context;
        this.container = container;
        initConfig();
    }


    /**
     * The view starts with autoplay off, repeat on and only tap support enabled, so a tap goes
     * through playVideoListener.onClickVideo and switches to full screen. It is added to the
     * container with default layout params.
     */
    private void initConfig(){
        yxjVideoView = new YXJVideoView(context);
        yxjVideoView.setAutoPlay(false).setSupportControl(false)
                .setSupportOnLongClick(false).setRepeatPlay(true)
                .setSupportOnClick(true).setSupportHeadView(false)
                .setSupportSubmergedBar(false)
                .setPlayVideoListener(playVideoListener)//设置回调。可以用来做控制全屏或者窗口需要返回的图标等等
                .setDefaultLoad(VideoLoadView.LoadAnimMode.FRAME_ANIM);//设置frame动画加载
        container.addView(yxjVideoView);
    }

    //设置视频资源和封面
    public void setData(String urlString, String coverImg){
        // Does nothing before init or after onDestroy. An IOException from setDataSource is
        // printed and otherwise ignored.
        try {
            if(yxjVideoView != null)
                yxjVideoView.setPlaceHolder(coverImg).setDataSource(urlString);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setVideoListener(PlayVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * If there is no container, the view is left detached, yet currentType still becomes normal
     * and the listener is still notified.
     */
    public void normalScreen(){
        reset();
        if(container != null){
            container.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(yxjVideoView, layoutParams);
            yxjVideoView.setSupportHeadView(false).setSupportControl(false)
                    .setSupportOnLongClick(false).setSupportOnClick(true);
        }
        currentType = Normal_Type;

        if(currentWindowStateListener != null)
            currentWindowStateListener.onChangerWindowState(currentType);
    }

    /**
     * Removing a view that is not a child does nothing, so the view can be removed from both
     * possible parents without tracking which one holds it. The floating frame is emptied and
     * removed too, so a later mode starts clean.
     */
    private void reset(){
        if(yxjVideoView == null)
            return;
        if(container != null)
            container.removeView(yxjVideoView);

        FrameLayout frameLayout = context.findViewById(android.R.id.content);
        frameLayout.removeView(yxjVideoView);

        if(tinyFrameLayout != null){
            tinyFrameLayout.removeAllViews();
            frameLayout.removeView(tinyFrameLayout);
        }
    }

    /**
     * 传入距离顶部的margin
     * @param topMargin px
     */
    public void tinyScreen(int topMargin){
        // For a 1080 px wide screen, the floating frame is 540 by 360 px, anchored to the top
        // right of the content view and pushed down by topMargin.
        reset();
        if(tinyFrameLayout == null)
            tinyFrameLayout = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) context.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = screenWidth/2;
        layoutParams.height = screenWidth/3;
        frameLayout.addView(tinyFrameLayout, layoutParams);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // With a null icon and a left margin of 0, the head cancel icon sits flush left in the
        // small frame.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.leftMargin = 0;//设置按钮位移
        tinyFrameLayout.addView(yxjVideoView, layoutParams2);
        yxjVideoView.setSupportHeadView(true)
                .setSupportSubmergedBar(false)
                .setSupportControl(false)
                .setSupportOnLongClick(false)
                .setSupportOnClick(true)
                .setHeadCancelIcon(null, marginLayoutParams);

        //设置距离顶部margin
        ViewGroup.MarginLayoutParams tempParams = (ViewGroup.MarginLayoutParams) tinyFrameLayout.getLayoutParams();
        // The cast holds because the params stored on tinyFrameLayout are the
        // FrameLayout.LayoutParams it was added with above.
        tempParams.topMargin = topMargin;
        tinyFrameLayout.setLayoutParams(tempParams);

        currentType = Tiny_Type;
        if(currentWindowStateListener != null)
            currentWindowStateListener.onChangerWindowState(currentType);
    }

    /**
     * Full mode puts the view straight into the content view, enables controls, long press and the
     * submerged bar, and turns tap support off. The cancel icon is offset 30 px from the left.
     */
    public void fullScreen(){
        reset();
        FrameLayout frameLayout = (FrameLayout) context.findViewById(android.R.id.content);
        frameLayout.removeView(yxjVideoView);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(yxjVideoView, frameLayoutParams);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.leftMargin = 30;
        yxjVideoView.setSupportHeadView(true)
                .setSupportSubmergedBar(true)
                .setSupportControl(true)
                .setSupportOnLongClick(true)
                .setSupportOnClick(false)
                .setHeadCancelIcon(null, marginLayoutParams);
        currentType = Full_Type;
        if(currentWindowStateListener != null){
            currentWindowStateListener.onChangerWindowState(Full_Type);
        }
    }


    public void start(){
        if(yxjVideoView != null){
            yxjVideoView.start();
        }
    }

    public void onPause(){
        if(yxjVideoView != null){
            yxjVideoView.pausePlay();
        }
    }

    /**
     * After this, start, onPause, setData and the audio methods do nothing until init runs again.
     * The caller's videoListener and state listener stay set.
     */
    public void onDestroy(){
        reset();
        if(yxjVideoView != null)
            yxjVideoView.stop();
        yxjVideoView = null;
        tinyFrameLayout = null;
        container = null;
        manager = null;
    }


    /**
     * Each callback forwards to the caller's listener before changing mode, so the caller sees the
     * event while the view is still in its old host.
     */
    private PlayVideoListener playVideoListener = new PlayVideoListener() {
        @Override
        public void onHeadBack() {
            if(videoListener != null)
                videoListener.onHeadBack();
            normalScreen();//窗口状态点击退出的时候恢复为正常的状态
        }

        @Override
        public void onLongClick() {
            if(videoListener != null)
                videoListener.onLongClick();
        }

        @Override
        public void onClickVideo() {
            if(videoListener != null)
                videoListener.onClickVideo();
            fullScreen();//窗口状态点击的时候回复为全屏的状态
        }
    };

    public void closeAudio(Context context){
        if(yxjVideoView != null)
            yxjVideoView.closeVolume();
    }

    public void openAudio(Context context){
        if(yxjVideoView != null)
            yxjVideoView.openVolume();
    }


    public void setCurrentWindowStateListener(CurrentWindowStateListener listener){
        this.currentWindowStateListener = listener;
    }


}
