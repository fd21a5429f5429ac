/*
 * Plays a video from a URL with MediaPlayer, drawing into a YXJTextureView and routing UI events
 * through a MediaPlayerControlView overlay. The constructor inflates the layout, wires the
 * overlay's play, pause and seek callbacks back to this view and creates the player. setDataSource
 * registers this view as the texture listener, sets the URL and prepares the player
 * asynchronously. onSurfaceTextureAvailable attaches the surface, and the prepared callback sizes
 * the texture view and may start playback. The shared int state, set by start, pausePlay, stop and
 * the completion and error callbacks, gates seeking and the 300 ms progress timer that posts
 * progress and buffering updates to the UI thread.
 */
package org.dalrifen.videolibrary.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.dalrifen.videolibrary.R;
import org.dalrifen.videolibrary.i.ControlPlayListener;
import org.dalrifen.videolibrary.i.PlayVideoListener;

public class YXJVideoView extends FrameLayout implements TextureView.SurfaceTextureListener{

    private MediaPlayerControlView mMediaPlayerControlView;
    private YXJTextureView textureView;
    private MediaPlayer mMediaPlayer;
    private View view;

    private SurfaceTexture mSurfaceTexture;
    // 更新进度的定时器
    private Timer UPDATE_PROGRESS_TIMER;

    private ProgressTimerTask mProgressTimerTask;
    /**
     * The progress timer and onSeekBar act only while the state is 1 or 2.
     */
    public int state; //视频当前播放的状态：0 初始/停止，1 播放，2 暂停，3 完成，4 错误
    private Surface surface;
    /**
     * showBuffering compares these across timer ticks; a position that has not moved while playing
     * is reported as buffering.
     */
    private int oldProgress = 0;
    private int currentProgress = 0;
    /**
     * Duration in milliseconds, set in the prepared callback; seeking scales against it, and
     * completion reports it as the final position.
     */
    private int totalLength;
    /**
     * 是否自动播放
     */
    private boolean isAutoPlay = false;
    /**
     * 是否循环播放
     */
    private boolean isRepeatPlay = false;
    private PlayVideoListener playVideoListener;


    /**
     * The overlay calls these when the user taps play or pause, drags the seek bar or asks for the
     * state.
     */
    private ControlPlayListener controlPlayListener = new ControlPlayListener() {
        @Override
        public void play() {
            start();
        }

        @Override
        public void pause() {
            pausePlay();
        }

        /**
         * 操作播放进度时调用
         * @param currentPosition 当前进度值
         */
        @Override
        public void onSeekBar(int currentPosition) {
            if (state == 1
                    || state == 2){
                // currentPosition is treated as a percentage from 0 to 100; with totalLength
                // 200000 ms and 25, the seek goes to 50000 ms. Playback then starts even if it was
                // paused.
                double toatal = totalLength;
                double curr = currentPosition;
                int seekPosition =(int)( (toatal)*(curr*1.0/100));
                seekTo(seekPosition);
                start();
            }
        }

        //获取当前播放状态
        @Override
        public int playState() {
            return state;
        }
    };

    //视频初始化完成的监听器
    private MediaPlayer.OnPreparedListener onPreparedListener = (mp)->{
        mMediaPlayerControlView.onPrepared(mp);
        totalLength = mp.getDuration();
        mMediaPlayerControlView.onProgress(totalLength,mp.getCurrentPosition());
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        textureView.setFixSize(videoWidth,videoHeight);

        if (isAutoPlay){
            start();
        }
        Log.v( "[YXJVideo]->", "OnPrepared-");
    };

    //视频播放完成的监听器
    private MediaPlayer.OnCompletionListener completionListener = (mp)->{
        // Progress is snapped to the end and the timer stopped; with repeat on, resetPlay seeks to
        // zero and start moves the state back to 1.
        mMediaPlayerControlView.onComplete();
        mMediaPlayerControlView.onProgress(totalLength,totalLength);
        cancelProgressTimer();
        state = 3;
        Log.v( "[YXJVideo]->", "OnCompletion-");
        if (isRepeatPlay){
            resetPlay();
        }
    };

    //视频缓冲信息监听器
    private MediaPlayer.OnInfoListener onInfoListener = (mp,what,extra)->{
        Log.v( "[YXJVideo]->", "OnInfoList-》what="+what+",extra="+extra);
        // Returning false leaves the info event marked as not handled; it is only logged here.
        return false;
    };
    //视频播放错误监听器
    private MediaPlayer.OnErrorListener onErrorListener = (mp,what,extra)->{
        Log.v( "[YXJVideo]->", "OnErrorList-》what="+what+",extra="+extra);
        state = 4;

        mMediaPlayerControlView.onError(mp,what,extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    };

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (mp,percent)->{
        Log.v( "[YXJVideo]->", "onBufferingUpdate-》percent="+percent);
        mMediaPlayerControlView.onBufferingUpdate(percent);
    };

    public YXJVideoView(Context context) {
        this(context,null);
    }

    public YXJVideoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YXJVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, then added explicitly with addView.
        view = LayoutInflater.from(context).inflate(R.layout.video_layout,this,false);

        addView(view);
        textureView = view.findViewById(R.id.mYXJTextureView);
        mMediaPlayerControlView = view.findViewById(R.id.mMediaPlayerControlView);

        mMediaPlayerControlView.setControlPlayListener(controlPlayListener);
        // The player is created up front so that volume and other calls have a player before any
        // source is set.
        initMediaPlayer();
    }

    /**
     * 设置头部的取消图标
     */
    public YXJVideoView setHeadCancelIcon(Drawable drawable, ViewGroup.MarginLayoutParams marginLayoutParams){
        mMediaPlayerControlView.setHeadCancelIcon(drawable,marginLayoutParams);
        return this;
    }
    /**
     * 设置播放状态的监听
     */
    public YXJVideoView setPlayVideoListener(PlayVideoListener playVideoListener) {
        this.playVideoListener = playVideoListener;
        mMediaPlayerControlView.setPlayVideoListener(playVideoListener);
        return this;
    }
    /**
     * 是否支持点击控制
     */
    public YXJVideoView setSupportOnClick(boolean supportOnClick) {
        mMediaPlayerControlView.setSupportOnClick(supportOnClick);
        return this;
    }

    /**
     * 是否支持长按控制
     */
    public YXJVideoView setSupportOnLongClick(boolean supportOnLongClick) {
        mMediaPlayerControlView.setSupportOnLongClick(supportOnLongClick);
        return this;
    }

    /**
     * 是否支持视频头的view
     */
    public YXJVideoView  setSupportHeadView(boolean supportHeadView)
    {
        mMediaPlayerControlView.setSupportHeadView(supportHeadView);
        return this;
    }

    /**
     * 是否支持沉浸式状态栏
     */
    public YXJVideoView setSupportSubmergedBar(boolean supportSubmergedBar) {
        mMediaPlayerControlView.setSupportSubmergedBar(supportSubmergedBar);
        return this;
    }

    /**
     * 添加headView
     */
    public YXJVideoView addHeadView(View view){
        mMediaPlayerControlView.addHeadView(view);
        return this;
    }

    /**
     * 设置默认的loading的动画效果
     */
    public YXJVideoView  setDefaultLoad(VideoLoadView.LoadAnimMode loadAnimMode){
        mMediaPlayerControlView.setDefaultLoad(loadAnimMode);
        return this;
    }
    /**
     * 设置loading动画
     */
    public YXJVideoView setLoadAnim(Drawable loadAnim){
        mMediaPlayerControlView.setLoadAnim(loadAnim);
        return this;
    }
    /**
     * 视频是否自动播放
     */
    public YXJVideoView setAutoPlay(boolean autoPlay){
        isAutoPlay = autoPlay;
        return this;
    }
    /**
     * 是否支持播放/暂停
     */
    public YXJVideoView setSupportControl(boolean supportControl)
    {
        mMediaPlayerControlView.setSupportControl(supportControl);
        return this;
    }
    /**
     * 设置暂停时得图标
     */
    public YXJVideoView setPauseIcon(Drawable drawable)
    {
        mMediaPlayerControlView.setPauseIcon(drawable);
        return this;
    }
    /**
     * 设置播放时得图标
     */
    public YXJVideoView setPlayIcon(Drawable drawable)
    {
        mMediaPlayerControlView.setPlayIcon( drawable);
        return this;
    }

    /**
     * 设置中间的播放图标
     */
    public YXJVideoView setCenterPlayIcon(Drawable drawable)
    {
        mMediaPlayerControlView.setCenterPlayIcon( drawable);
        return this;
    }

    /**
     * 该视频是否重复播放
     */
    public YXJVideoView setRepeatPlay(boolean repeatPlay){
        isRepeatPlay = repeatPlay;
        return this;
    }

    private void initMediaPlayer(){
        mMediaPlayer = new MediaPlayer();
     }

    public YXJVideoView setPlaceHolder(String placeHolder)
    {
        if (mMediaPlayerControlView!=null){
            mMediaPlayerControlView.setPlaceHolder( placeHolder);
        }
        return this;
    }


    /**
     * 设置数据源
     * @param url 视频地址
     * @throws IOException
     */
    public YXJVideoView setDataSource(String url) throws IOException {
        // stop releases the player and sets it to null, so a fresh one is created here before a
        // new source can be played.
        if (mMediaPlayer==null){
            initMediaPlayer();
        }
        // The surface is attached in onSurfaceTextureAvailable, so frames reach the screen only
        // once the texture view reports its texture.
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()){
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        mMediaPlayer.setDataSource(url);
        // prepareAsync returns at once; the prepared listener registered below receives the result
        // later.
        mMediaPlayer.prepareAsync();
        //  video准备完成监听
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
        //   video信息监听
        mMediaPlayer.setOnInfoListener(onInfoListener);
        //   video错误监听
        mMediaPlayer.setOnErrorListener(onErrorListener);
        //  video缓冲信息监听
        mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        //  video播放完毕监听
        mMediaPlayer.setOnCompletionListener(completionListener);

        return this;
    }

    private void initSurface(){
        // Both the texture and the player are needed; if either is missing, nothing is attached.
        if (mSurfaceTexture!=null && mMediaPlayer!=null){

            surface = new Surface(mSurfaceTexture);
            mMediaPlayer.setSurface(surface);
        }
    }

    private void showBuffering(){
        // Runs on the UI thread through the timer's post. For example, two ticks both at 5000 ms
        // while the state is 1 show the buffering indicator; any other state hides it.
        currentProgress = mMediaPlayer.getCurrentPosition();
        Log.v( "[YXJVideo]->", "onBuffering-》currentProgress="+currentProgress+",oldProgress="+oldProgress);
        if ( state == 1){
            mMediaPlayerControlView.onBuffering(currentProgress == oldProgress);
        }else {
            mMediaPlayerControlView.onBuffering(false);
        }
        oldProgress = currentProgress;
    }

    private void startProgressTimer() {
        // Cancelling first prevents two timers from updating progress at once; the new one fires
        // immediately and then every 300 ms.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0,300);
    }

    private void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    public void start(){
        if (mMediaPlayer!=null){
            mMediaPlayer.start();
            mMediaPlayerControlView.onStart();
            startProgressTimer();
            state=  1;
        }
    }
    public void pausePlay(){
        // Pausing only happens while the player is actually playing, so a second call leaves the
        // state and the timer untouched.
        if (mMediaPlayer!=null && mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
            mMediaPlayerControlView.onPause();
            cancelProgressTimer();
            state=  2;
        }
    }

    public void stop(){
        if (mMediaPlayer!=null){
            // The player is released here, so playing again requires setDataSource, which builds a
            // new one.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
        if (surface!=null){
            surface.release();
            surface=null;
        }
        if (mSurfaceTexture!=null){
            mSurfaceTexture.release();
            mSurfaceTexture=null;
        }

        cancelProgressTimer();

        mMediaPlayerControlView.onStop();
        state = 0;
    }

    /**
     * 跳转指定进度播放
     * @param location 目标进度
     */
    public void seekTo(int location){
        mMediaPlayer.seekTo(location);

    }
    /**
     * 重置播放进度
     */
    public void resetPlay(){
        // Seeking to zero and calling start restarts the progress timer and sets the state to 1
        // before the overlay is told about the reset.
        mMediaPlayer.seekTo(0);
        start();
        mMediaPlayerControlView.onResetPlay();
    }

    /**
     * 静音
     */
    public void closeVolume(){
        if (mMediaPlayer!=null){
            mMediaPlayer.setVolume(0f,0f);
        }
    }

    public void openVolume(){
        if (mMediaPlayer!=null){
            mMediaPlayer.setVolume(1,1);
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.v("[surfaceTexture]->", "onSurfaceTextureAvailable");
        //是否第二次进入该方法
        if (mSurfaceTexture ==null){
            // On the first call the texture is kept and the player's surface is built from it. On
            // later calls the kept texture is put back into the view, so the existing surface
            // keeps rendering.
            mSurfaceTexture = surfaceTexture;
            initSurface();
        }else {
            textureView.setSurfaceTexture(mSurfaceTexture);
        }
        mMediaPlayerControlView.isSurfaceTextureAvailable(true);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false leaves the SurfaceTexture unreleased, which allows it to be reused in
        // onSurfaceTextureAvailable; stop is what releases it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    /**
     * Runs on the Timer's own thread and checks the player, overlay and state there. The actual
     * player reads and view updates are posted to the UI thread; a NullPointerException in this
     * check is caught and printed.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (mMediaPlayer != null && mMediaPlayerControlView != null && (state == 1 || state == 2)) {
                    YXJVideoView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaPlayer == null) {
                                return;
                            }
                            // Duration is read live from the player here rather than from
                            // totalLength.
                            mMediaPlayerControlView.onProgress(mMediaPlayer.getDuration(),mMediaPlayer.getCurrentPosition());
                            showBuffering();
                        }
                    });
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

}
