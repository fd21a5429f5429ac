/*
 * Wraps a VideoView with a play icon, a seek bar, time labels, a buffering spinner and a
 * placeholder image, all inflated from one layout. setData sets the video source and registers
 * this view for prepared, info and completion events. onPrepared fills in the total time and
 * starts a 200 ms loop on a main-thread Handler. While playing, each tick updates the current time
 * and both progress bars, and shows the spinner when the position has not moved. start, pause and
 * seekTo keep isPaying and the play icon in step, a left swipe on the overlay is reported through
 * OnMoveListener, and destory ends the loop.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MaterialVideoViewA extends LinearLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    /**
     * Values for the videoType argument of setData: parse the string as a URI, or treat it as a
     * local file path.
     */
    public static final int VIDEO_TYPE_URI = 1;
    public static final int VIDEO_TYPE_FILE_PATH = 2;
    public static final String url = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    /**
     * Last type given to setData; any other value leaves the VideoView source untouched while the
     * listeners are still set.
     */
    public int VIDEO_TYPE;

    public FrameLayout viewOnClick;
    private LinearLayout lay_playControl;
    private ImageView placeholder;
    public VideoView videoView;
    public ImageView back;
    public ImageView play;
    public ProgressBar progressBar;
    private TextView tv_current_time;
    private TextView tv_total_time;
    public ProgressBar mCurrentProgressBar;
    private SeekBar mSeekBar;
    /**
     * Playback position in milliseconds from the latest tick; oldPosition holds the previous tick,
     * so equal values mean playback has not advanced.
     */
    public float currentProgress;
    public float oldPosition;
    /**
     * Set by onCompletion and read by reStart, which only acts after playback has finished.
     */
    private boolean isCompletion = false;
    /**
     * When true, taps on the overlay or the play icon toggle play and pause; when false, overlay
     * taps go to MyOnClickListener and the play icon ignores taps.
     */
    private boolean isClick = true;
    private boolean canTouch = true;
    public MediaPlayer mediaPlayer;
    private boolean left;
    private int downX;
    private int moveX;

    /**
     * Measures horizontal drag on the overlay in raw screen X. For example, down at 500 and a move
     * to 420 gives moveX -80; on release that counts as a left swipe if 80 exceeds the touch slop,
     * and onMove fires. Returning true then consumes the up event, so the tap click does not
     * follow.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (canTouch) {
                int eventaction = event.getAction();
                switch (eventaction) {
                    case MotionEvent.ACTION_DOWN:
                        // 当手指按下的时候
                        downX = (int) event.getRawX();
                        moveX = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 当手指移动的时候
                        moveX = (int) (event.getRawX() - downX);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 当手指离开的时候
                        if (moveX < 0 && (Math.abs(moveX) > ViewConfiguration.getTouchSlop())) {
                            left = true;
                        } else {
                            left = false;
                        }
                        if (onMoveListener != null) {
                            if (left)
                                onMoveListener.onMove();
                        }
                        LogUtil.LOG_V("====left====" + left);
                        return left;
                }
            } else {
                return false;
            }
            return false;
        }
    };
    /**
     * True only while the user drags the seek bar, so the setProgress calls in playCurrentTime
     * never trigger a seek.
     */
    private boolean isTrackingTouch = false;
    /**
     * 系统控制整个系统定时发送时间
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself before anything else, so the loop keeps ticking while paused, until
            // destory removes it.
            sendTime();
            if (isPaying) {
                currentProgress = videoView.getCurrentPosition();
                if (videoView.isPlaying()) {
                    tv_current_time.setText(playCurrentTime());
                    // The same position on two ticks while playing is treated as buffering and
                    // shows the spinner; once the position moves, the spinner and placeholder are
                    // hidden.
                    if (currentProgress == oldPosition) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        if (placeholder != null) {
                            setPlaceholder(View.GONE);
                        }
                    }
                    oldPosition = currentProgress;
                }
            }

        }
    };
    /**
     * True from start until pause or reset; the tick loop updates the UI only while it is set.
     */
    private boolean isPaying;
    MyOnClickListener onClickListener;
    private OnMoveListener onMoveListener;

    public void setClick(boolean click) {
        isClick = click;
    }

    public MaterialVideoViewA(Context context) {
        this(context, null);
    }

    public MaterialVideoViewA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialVideoViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.black));
        View view = LayoutInflater.from(context).inflate(R.layout.material_video_layouta, null);
        initView(view);
        // The layout was inflated without a parent, so it is attached here with -1, MATCH_PARENT,
        // for both width and height.
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }


    private void initView(View view) {
        back = (ImageView) view.findViewById(R.id.back);
        viewOnClick = (FrameLayout) view.findViewById(R.id.viewOnClick);
        tv_total_time = (TextView) view.findViewById(R.id.tv_total_time);
        tv_current_time = (TextView) view.findViewById(R.id.tv_current_time);
        lay_playControl = (LinearLayout) view.findViewById(R.id.lay_playControl);
        mSeekBar = (SeekBar) view.findViewById(R.id.mSeekBar);
        mCurrentProgressBar = (ProgressBar) view.findViewById(R.id.mCurrentProgressBar);
        placeholder = (ImageView) view.findViewById(R.id.placeholder);
        // Needs mSeekBar, which is found just above.
        SeekBarListener();

        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        play = (ImageView) view.findViewById(R.id.play);
        videoView = (VideoView) view.findViewById(R.id.mVideoView);
        viewOnClick.setOnTouchListener(onTouchListener);
        viewOnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick) {
                    if (videoView.isPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                } else {
                    if (onClickListener != null)
                        onClickListener.onClick(view);
                }
            }
        });
        viewOnClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickListener != null)
                    onClickListener.onLongClick(v);
                // Returns false, leaving the long press unconsumed, so the release can still count
                // as a tap.
                return false;
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isClick) {
                    // After destory videoView is null, and start then only updates the icons and
                    // isPaying.
                    if (videoView != null) {
                        if (videoView.isPlaying()) {
                            pause();
                        } else {
                            start();
                        }
                    } else {
                        start();
                    }
                }
            }
        });
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setPlaceholder(int visibility) {
        if (placeholder != null)
            placeholder.setVisibility(visibility);
    }

    public void setPlacesetPlaceholderImg(int rid) {
        if (placeholder != null)
            placeholder.setImageResource(rid);
    }

    public void setPlacesetPlaceholderImg(String url) {
        if (placeholder != null)
            Glide.with(getContext().getApplicationContext()).load(url).into(placeholder);
    }

    /**
     * 拖动SeekBar监听
     */
    private void SeekBarListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTrackingTouch) {
                    // progress is a percentage, because playCurrentTime writes position over
                    // duration times 100. For example, 25 with an 80000 ms duration seeks to 20000
                    // ms.
                    float time = videoView.getDuration() * (float) (progress * 1.0 / 100);
                    seekTo(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
                // Playback is paused for the whole drag and resumes when the finger lifts.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                start();
            }
        });
    }


    /**
     * 暂停
     */
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        play.setVisibility(View.VISIBLE);
        isPaying = false;
    }

    /**
     * 跳转
     *
     * @param time 目标位置（毫秒）
     */
    public void seekTo(float time) {
        // Always shows the play icon, even during playback; the next start hides it again.
        play.setVisibility(View.VISIBLE);
        if (videoView != null)
            videoView.seekTo((int) time);
    }

    /**
     * 开始
     */
    public void start() {
        // The guard keeps a second start from touching a player that is already running. The
        // spinner stays up until a tick sees the position move.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
        isPaying = true;
        play.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 播放完毕 重新播放
     */
    public void reStart() {
        // Only runs after completion; onCompletion has already set currentProgress to zero, so
        // playback restarts from the beginning.
        if (videoView != null && isCompletion) {
            videoView.seekTo((int) currentProgress);
            isCompletion = false;
            videoView.start();
            play.setVisibility(View.INVISIBLE);
            isPaying = true;
        }
    }

    public void setData(String url, int videoType) {
        VIDEO_TYPE = videoType;
        switch (videoType) {
            case VIDEO_TYPE_URI:
                videoView.setVideoURI(Uri.parse(url));
                break;
            case VIDEO_TYPE_FILE_PATH:
                videoView.setVideoPath(url);
                break;
        }

        // The listeners are attached after the source, so each setData call registers this view
        // again.
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
    }

    /**
     * 停止画面播放，释放资源
     */
    public void stopLoad() {
        videoView.canPause();
        // Stops playback and releases the VideoView's player; the tick loop keeps running, unlike
        // with destory.
        videoView.stopPlayback();
    }

    public void reset() {
        // Puts the controls back to their idle look, with the placeholder shown and the spinner
        // hidden.
        tv_current_time.setText("00:00:00");
        mSeekBar.setProgress(0);
        mCurrentProgressBar.setProgress(0);
        play.setVisibility(View.VISIBLE);
        setPlaceholder(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        isPaying = false;
        // seekTo shows the play icon and pause clears isPaying again, which leaves the view
        // stopped at position 0.
        seekTo(0);
        pause();
    }

    public void destory() {
        // Removing the pending tick ends the loop, and after videoView is nulled, start, pause and
        // seekTo skip the player.
        handler.removeCallbacks(runnable);
        videoView.stopPlayback();
        videoView = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        // Fills the view and crops any overflow, keeping the video's aspect ratio.
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        tv_total_time.setText(DurationTime());
        // Starts the 200 ms tick loop once the duration is known.
        handler.removeCallbacks(runnable);
        sendTime();
    }

    /**
     * Reads one frame on a new thread, because the retriever blocks on file or network access.
     * Strings containing http use the header overload with an empty map. The bitmap reaches the
     * main thread through an empty Observable's completion callback, failures are only printed,
     * and the retriever is always released in finally.
     */
    public void getPreviewImage(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    if (url.contains("http")) {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        media.setDataSource(url, headers);
                    } else {
                        media.setDataSource(url);
                    }
                    Bitmap bitmap = media.getFrameAtTime();
                    final Bitmap finalBitmap = bitmap;
                    Observable.empty().subscribeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            placeholder.setImageBitmap(finalBitmap);
                        }
                    }).subscribe();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Both positions are zeroed so reStart begins from the start and the stall check starts
        // afresh; reset then restores the idle controls.
        isCompletion = true;

        oldPosition = 0;
        currentProgress = 0;
        reset();

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows the spinner. Every other code hides it and, if the video is
        // playing, also hides the play icon and the control bar.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                //当前正在缓冲,将要卡顿
                if (progressBar != null)
                    progressBar.setVisibility(VISIBLE);  //显示缓冲进度显示。
                break;
            default:
                //其他信息（如缓冲结束），恢复播放
                if (progressBar != null)
                    progressBar.setVisibility(GONE);  //取消缓冲进度显示。
                if (videoView.isPlaying()) {
                    play.setVisibility(GONE);
                    lay_playControl.setVisibility(View.GONE);
                }
                break;
        }

        // Returning true marks every info event as handled.
        return true;
    }

    /**
     * 每200毫秒发送一次
     */
    public void sendTime() {
        handler.postDelayed(runnable, 200);
    }

    /**
     * 获得当前播放时间，并更新进度条
     */
    public String playCurrentTime() {
        int currentPosition = videoView.getCurrentPosition();
        // Position over duration, for example 30000 of 120000 ms gives 0.25, so both bars are set
        // to 25.
        float progress = (float) (currentPosition * 1.0 / videoView.getDuration());
        mSeekBar.setProgress((int) (progress * 100));
        mCurrentProgressBar.setProgress((int) (progress * 100));
        return stringForTime(currentPosition);
    }

    /**
     * 获得总时间
     */
    public String DurationTime() {
        int duration = videoView.getDuration();
        return stringForTime(duration);
    }

    /**
     * Shared by stringForTime, which clears the builder with setLength(0) before each format;
     * because of the sharing, calls must stay on one thread.
     */
    StringBuilder mFormatBuilder = new StringBuilder();
    Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    /**
     * 时间毫秒数转换正式时间的函数
     *
     * @param timeMs 毫秒数
     * @return String 类型的时间 00:00:00
     */
    private String stringForTime(int timeMs) {
        // For example, 3725000 ms is 3725 s, giving 1:02:05. Under an hour, 125000 ms gives 02:05,
        // and the hour field is never zero-padded.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * Takes MyOnClickListener, not View.OnClickListener, so no listener on the view itself
     * changes. The overlay calls it on taps only while isClick is false, and on every long press.
     */
    public void setOnClickListener(MyOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives overlay taps when isClick is false, and every long press.
     */
    public interface MyOnClickListener {
        void onClick(View view);

        void onLongClick(View view);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    /**
     * Called when the overlay detects a left swipe past the touch slop.
     */
    public interface OnMoveListener {
        void onMove();
    }

}
