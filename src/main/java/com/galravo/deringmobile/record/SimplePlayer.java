/*
 * Shows a centered dialog that plays one audio file, with a play/pause button, a seek bar and
 * elapsed and total time labels. Button taps go through playTask, which picks start, pause or
 * resume from the isPlaying and isPause flags. While playing, a runnable posted on the handler
 * polls the MediaPlayer every 20 ms to refresh the labels and the bar. Dragging the bar pauses
 * playback and, on release, seeks to the chosen fraction and resumes. Any dismissal calls stop,
 * which releases the player and cancels the polling. setData must be called before the first play,
 * since start reads filePath.
 */
package com.galravo.deringmobile.record;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.recordlibrary.u.Utils;

import java.io.IOException;

/**
 * 简单的音频播放器
 */
public class SimplePlayer extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, DialogInterface.OnDismissListener{

    private MediaPlayer mPlayer;
    /**
     * Together with isPause this encodes three states: playing, paused, or stopped when both are
     * false.
     */
    private boolean isPlaying = false;
    private boolean isPause = false;
    private String filePath;
    private int totalLength;//录音总时长
    /**
     * Position in milliseconds as last read from the player; stop resets it to 0.
     */
    private int currentLength;
    private boolean isPrepared = false;
    private Handler handler = new Handler();
    /**
     * Polling interval in milliseconds for the progress runnable.
     */
    private int temp = 20;
    /**
     * Seek bar progress divided by 100, e.g. progress 50 gives 0.5; it is read when a drag ends.
     */
    private float radio;

    private ImageView btnImPlay;
    private TextView  tv_total_time;
    private TextView  tv_current_time;
    private SeekBar mSeekBar;

    public SimplePlayer(Context context){
        super(context,R.style.dialog_0);

        setContentView(R.layout.play_record_layout);
        initView();
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog width is two-thirds of Util.getWidth(), e.g. 1080 gives 720.
        layoutParams.width = Util.getWidth()  * 2 / 3;
        window.setAttributes(layoutParams);
    }

    private void initView() {
        btnImPlay = findViewById(R.id.btnImPlay);
        btnImPlay.setOnClickListener(this);
        tv_current_time = findViewById(R.id.tv_current_time);
        tv_total_time = findViewById(R.id.tv_total_time);
        mSeekBar = findViewById(R.id.mSeekBar);
        mSeekBar.setOnSeekBarChangeListener(this);

        // Registers itself so that any dismissal releases the player through stop.
        setOnDismissListener(this);
    }


    /**
     * Only records the path and clears isPrepared; the new file is used at the next start().
     */
    public SimplePlayer setData(String filePath){
        this.filePath = filePath;
        isPrepared = false;
        return this;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself before the check, so the loop keeps running even while paused
            // until stopTime removes it.
            handler.postDelayed(this,temp);
            if (isPlaying && mPlayer != null){
                currentLength = mPlayer.getCurrentPosition();
                totalLength = mPlayer.getDuration();
                tv_total_time.setText(Utils.formatSecond1(totalLength));
                tv_current_time.setText(Utils.formatSecond1(currentLength));
                // Converts position to a percentage, e.g. 2000 ms of 8000 ms gives 0.25 * 100 =
                // 25.
                mSeekBar.setProgress((int)((float)(currentLength * 1.0 / totalLength) * 100));
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnImPlay:
                //播放
                playTask();
                break;
        }
    }

    private void playTask() {
        // Playing is checked before paused; with neither flag set, start builds a fresh player.
        if (isPlaying()){
            //播放中 则 暂停
            pausePlay();
        }else if (isPause()){
            //暂停 则 播放
            reStart();
        }else{
            //停止 则 开始 播放
            start();
        }
    }

    /**
     * 开始 播放 音乐
     */
    public void start(){
        // Each call builds a new MediaPlayer from filePath.
        if (mPlayer != null){
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();

        try {
            mPlayer.setDataSource(filePath);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is the blocking MediaPlayer call that readies the file before returning.
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    totalLength = mPlayer.getDuration();
                    tv_total_time.setText(Utils.formatSecond1(totalLength));
                    mPlayer.start();
                    isPlaying = true;
                    isPause = false;
                    startTime();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
            return;
        }

        btnImPlay.setImageResource(R.mipmap.icon_record_play_pause);
        // When the file ends, stop resets flags, times and UI, so the next tap starts from the
        // beginning.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
    }

    /*
    * 获取是否在播放中
    * */
    public boolean isPlaying(){
        return isPlaying;
    }

    public boolean isPause(){
        return isPause;
    }

    private void startTime(){
        handler.postDelayed(runnable,temp);
    }

    private void stopTime(){
        handler.removeCallbacks(runnable);
    }

    /**
     * 暂停播放
     */
    public void pausePlay(){
        // Acts only when the player is really playing; it flips the flags to paused and saves the
        // position.
        if (mPlayer != null && mPlayer.isPlaying()){
            mPlayer.pause();
            isPause = true;
            isPlaying = false;
            currentLength = mPlayer.getCurrentPosition();
            btnImPlay.setImageResource(R.drawable.icon_play_recording);
        }
    }


    /**
     * 重新 播放
     */
    public void reStart(){
        // Resumes from the paused position without preparing again.
        if (mPlayer != null && !mPlayer.isPlaying()){
            isPlaying = true;
            isPause = false;
            mPlayer.start();
            btnImPlay.setImageResource(R.mipmap.icon_record_play_pause);
        }
    }

    /**
     * 拖动 指针
     */
    public void seekTo(int progress){
        // Sets the flags to playing before seeking; onStopTrackingTouch then calls reStart, which
        // starts the player because it is still not playing.
        if (mPlayer != null){
            isPlaying = true;
            isPause = false;
            mPlayer.seekTo(progress);
        }
    }

    /**
     * 停止 播放
     */
    public void stop(){
        // Works with no player too: flags, times, polling, bar and button are reset either way.
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
        }
        isPlaying = false;
        isPause = false;
        mPlayer = null;
        currentLength = 0;
        totalLength = 0;

        stopTime();

        mSeekBar.setProgress(0);
        tv_current_time.setText(Utils.formatSecond1(0));
        btnImPlay.setImageResource(R.drawable.icon_play_recording);
    }

    private boolean isTrackingTouch = false;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (isTrackingTouch)
            LogUtil.LOG_V("[onProgressChanged] - > i = " + i);
        radio = (float)(1.0 * i / 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing at drag start clears isPlaying, so the runnable stops moving the bar under the
        // finger.
        isTrackingTouch = true;
        if (isPlaying()){
            pausePlay();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isTrackingTouch){
            if (isPause){
                // E.g. radio 0.5 and totalLength 8000 seek to 4000 ms; a drag while stopped only
                // moves the bar.
                seekTo((int)(radio * totalLength));
                reStart();
            }
            isTrackingTouch = false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        stop();
    }
}
