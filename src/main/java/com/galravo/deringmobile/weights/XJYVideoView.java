/*
 * Plays one video inside a FrameLayout by pairing a MediaPlayer with a SurfaceView added as its
 * bottom child, and optionally drives an XJMediaPlayerControl overlay stacked above it. setUrl
 * must come first: it discards any earlier player, builds and wires a new one, takes audio focus
 * and adds the surface. Creating the surface then sets the data source and runs a blocking prepare
 * on a background thread. Listener inner classes update the shared mCurrentState, size the view
 * once the video is prepared, and react to buffering and errors, while a self-reposting 200 ms
 * runnable feeds progress to the overlay.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.video.XJMediaPlayerControl;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

public class XJYVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    public static final String url = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    String videoUrl;
    private XJMediaPlayerControl mediaPlayerControl;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * Shared by the listeners, the background prepare thread and the public controls;
     * isInPlaybackState reads it to decide whether calls may reach the player.
     */
    private volatile int mCurrentState = STATE_IDLE;
    /**
     * Video size scaled in onPrepared and then applied to both the surface buffer and this view's
     * layout params.
     */
    private int viewWidth = 0, viewHeight = 0;
    /**
     * oldPosition is the position seen on the previous progress tick, so two equal readings mean
     * playback has stalled; BufferPercentage holds the last value from the buffering listener.
     */
    private int oldPosition, BufferPercentage;

    /**
     * Focus is requested in setUrl and abandoned on completion, stopPlayback and release, each
     * only when this is not AUDIOFOCUS_NONE; a null listener is passed, so focus changes are never
     * reported back.
     */
    private int mAudioFocusType = AudioManager.AUDIOFOCUS_GAIN; // legacy focus gain
    private AudioManager mAudioManager;
    private AudioAttributes mAudioAttributes;

    public XJYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read in onPrepared: when true, start() runs as soon as the player is prepared, so it must be
     * set before preparation finishes.
     */
    private boolean autoPlay = false;

    public XJYVideoView autoPlay() {
        this.autoPlay = true;
        return this;
    }

    /**
     * A non-null overlay is added above the surface, filling the view, with its placeholder and
     * its play state shown; null is only stored, and no view is added.
     */
    public void setIMediaPlayerControl(XJMediaPlayerControl mediaPlayerControl) {
        this.mediaPlayerControl = mediaPlayerControl;
        if (this.mediaPlayerControl != null) {
            this.addView(this.mediaPlayerControl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.mediaPlayerControl.onPlaceholder(true);
            this.mediaPlayerControl.getVideoView(this);
            this.mediaPlayerControl.onPlayState(true);
        }

    }

    public XJYVideoView(Context context) {
        this(context, null);
    }

    public XJYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setUrl(String videoUrl) throws IOException {
        this.videoUrl = videoUrl;
        // Releasing first drops any earlier player, its audio focus and the pending progress
        // runnable before a new player replaces it.
        release();
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MyPrepared());
        mediaPlayer.setOnCompletionListener(new MyCompletion());
        mediaPlayer.setOnVideoSizeChangedListener(new SizeChangedListener());
        mediaPlayer.setOnErrorListener(new MyErrorListener());
        mediaPlayer.setOnInfoListener(new MyInfoListener());
        mediaPlayer.setOnBufferingUpdateListener(new MyBufferingUpdateListener());
        // Attributes are applied only on API 21 and later; older versions rely on the stream type
        // set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioAttributes(mAudioAttributes);
        }
        mediaPlayer.setScreenOnWhilePlaying(true);
        // request AudioFocus for legacy type before preparing the player
        if (mAudioFocusType != AudioManager.AUDIOFOCUS_NONE) {
            mAudioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC, mAudioFocusType);
        }
        // The surface of an earlier URL goes, so only the new one is left under the overlay.
        if (surfaceView != null) {
            removeView(surfaceView);
        }
        // Index 0 keeps the surface under any overlay; WRAP_CONTENT and centre gravity are
        // provisional, since onPrepared sets the real size.
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(callback);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(surfaceView, 0, layoutParams);

        // The state stays IDLE until the surface callback prepares the player, so
        // isInPlaybackState is false until then.
        mCurrentState = STATE_IDLE;
    }


    public boolean isPause() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 signals no usable duration: no player yet, not yet prepared, or in error.
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {

        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    private int mSeekWhenPrepared;

    @Override
    public void seekTo(int pos) {
        // The player is touched only in a playback state; otherwise the requested position is only
        // stored in mSeekWhenPrepared.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pos);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        // The state check comes first, so isPlaying is never called on a null or unprepared
        // player.
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return BufferPercentage;
    }

    @Override
    public boolean canPause() {
        // canPause and both seek capability methods report false.
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists.
     */
    public boolean isInPlaybackState() {
        return mediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING;
    }

    /**
     * 从暂停到开始
     */
    public void reStart() {
        // Unlike start(), this skips the overlay update and does not schedule the progress
        // runnable, and it sets PLAYING even without a player.
        if (mediaPlayer != null)
            mediaPlayer.start();
        mCurrentState = STATE_PLAYING;
    }

    public void reset() {
        // Acts only while the player is playing; in any other state the call does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
            if (mediaPlayerControl != null) {
                mediaPlayerControl.onPlayState(true);
            }
            mCurrentState = STATE_IDLE;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int height1 = MeasureSpec.getMode(heightMeasureSpec);
        int size1 = MeasureSpec.getSize(heightMeasureSpec);
        // A dimension keeps its size only under EXACTLY and is otherwise measured as 0; e.g. width
        // EXACTLY 1080 with height AT_MOST gives 1080 x 0, which onPrepared then treats as a free
        // height.
        if (width == MeasureSpec.EXACTLY && height1 == MeasureSpec.EXACTLY) {

        } else if (width == MeasureSpec.EXACTLY) {

            size1 = 0;
        } else if (height1 == MeasureSpec.EXACTLY) {

            size = 0;
        } else {
            size = 0;
            size1 = 0;
        }

        setMeasuredDimension(size, size1);
    }


    /**
     * Writes the size into this view's existing layout params, so the view must already have them,
     * as it does once added to a parent.
     */
    public void meanSure(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }


    public void sendTime() {
        // Posts one tick; the runnable calls this again first thing, so the loop continues until
        // release or stopPlayback removes it.
        handler.postDelayed(runnable, 200);
    }

    private class MyCompletion implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The overlay is told playback stopped and loading ended, then the state is forced to
            // PLAYBACK_COMPLETED after reset.
            reset();
            if (mAudioFocusType != AudioManager.AUDIOFOCUS_NONE) {
                mAudioManager.abandonAudioFocus(null);
            }
            if (mediaPlayerControl != null) {
                mediaPlayerControl.onBufferedVideo(false);
            }
            if (mediaPlayerControl != null) {
                mediaPlayerControl.onPlayState(true);
            }
            mCurrentState = STATE_PLAYBACK_COMPLETED;
        }
    }


    private class MyPrepared implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The video's own dimensions are the starting point for fitting it into the measured
            // size.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            mCurrentState = STATE_PREPARED;
            viewWidth = videoWidth;
            viewHeight = videoHeight;
            // Fitting runs only when some measured side is non-zero and the measured size differs
            // from Util.getWidth() by Util.getHeight().
            if ((getMeasuredWidth() != 0 || getMeasuredHeight() != 0) && (getMeasuredWidth() != Util.getWidth() || getMeasuredHeight() != Util.getHeight())) {
                if (getMeasuredWidth() == 0 && getMeasuredHeight() != 0) {
                    viewWidth = (int) (viewWidth * (float) (getMeasuredHeight() * 1.0 / viewHeight));
                    viewHeight = getMeasuredHeight();
                } else if (getMeasuredWidth() != 0 && getMeasuredHeight() == 0) {
                    viewHeight = (int) (viewHeight * (float) (getMeasuredWidth() * 1.0 / viewWidth));
                    viewWidth = getMeasuredWidth();
                } else {
                    // The smaller ratio wins so the video fits inside; measured 1080 x 1000 with
                    // video 1280 x 720 gives scaleW 0.84375 and scaleH about 1.39, so 1080 x 607.
                    float scaleW = (float) (getMeasuredWidth() * 1.0 / viewWidth);
                    float scaleH = (float) (getMeasuredHeight() * 1.0 / viewHeight);
                    if (scaleW < scaleH) {
                        viewWidth = getMeasuredWidth();
                        viewHeight *= scaleW;
                    } else if (scaleW > scaleH) {
                        viewWidth *= scaleH;
                        viewHeight = getMeasuredHeight();
                    } else {
                        viewWidth = getMeasuredWidth();
                        viewHeight = getMeasuredHeight();
                    }
                }
            } else {
                // Without that fit, the width becomes the measured width and the height is scaled
                // by the same ratio to keep the aspect ratio.
                viewHeight = (int) (viewHeight * (float) (getMeasuredWidth() * 1.0 / viewWidth));
                viewWidth = getMeasuredWidth();
            }
            // The surface buffer and this view's layout params both receive the fitted size, so
            // the view wraps the video exactly.
            surfaceView.getHolder().setFixedSize(viewWidth, viewHeight);
            meanSure(viewWidth, viewHeight);
            if (mediaPlayerControl != null) {
                // The overlay starts at zero progress, with the elapsed time 00:00 and the total
                // formatted from the duration.
                mediaPlayerControl.show();
                mediaPlayerControl.currentProgress(0, mp.getDuration());
                mediaPlayerControl.currentTime(stringForTime(0), stringForTime(mp.getDuration()));
            }
            if (autoPlay) {
                start();
            }
        }
    }


    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder surfaceHolder) {
            // Without a URL the player is never prepared and stays IDLE.
            if (TextUtils.isEmpty(videoUrl)) return;
            // A surface created again (after the app returns from the background) only gets the
            // player that already holds the video, since a data source can be set only once.
            if (mCurrentState != STATE_IDLE) {
                mediaPlayer.setDisplay(surfaceHolder);
                return;
            }
            // prepare() blocks, so it runs off the UI thread; success is reported through
            // MyPrepared.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        mediaPlayer.setDataSource(videoUrl);
                        mediaPlayer.setDisplay(surfaceHolder);
                        // Set before prepare, whose onPrepared may already run on the main thread
                        // before prepare returns here.
                        mCurrentState = STATE_PREPARING;
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Failure is recorded only in the state; the overlay is not told.
                        mCurrentState = STATE_ERROR;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mCurrentState = STATE_ERROR;
                    }
                }
            }).start();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    };


    @Override
    public void start() {
        // The isPlaying guard makes repeated calls while already playing do nothing.
        if (mediaPlayer != null && !isPlaying()) {

            try {
                if (mediaPlayerControl != null) {
                    mediaPlayerControl.onPlayState(false);
                    // The play control switches to playing and loading shows until the runnable
                    // sees the position advance.
                    mediaPlayerControl.onBufferedVideo(true);
                }
                mediaPlayer.start();
                // Starts the 200 ms progress loop; any exception from the player sets ERROR
                // instead.
                sendTime();
                mCurrentState = STATE_PLAYING;
            } catch (Exception e) {
                e.printStackTrace();
                mCurrentState = STATE_ERROR;
            }
        }
    }

    @Override
    public void pause() {
        // Only a playing player is paused, so paused or completed playback is left as is, and
        // without a player (before setUrl or after stopPlayback) there is nothing to pause.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (mediaPlayerControl != null) {
                mediaPlayerControl.onPlayState(true);
            }
            mCurrentState = STATE_PAUSED;
        }
    }

    /*
     * release the media get
     * 停止播放
     * should call this method when you don't need the get anymore,
     * 当你不需要播放器的时候，记得调用这个方法
     * or you may face some troubles.
     * 否则可能会遇到一些麻烦
     */
    public void stopPlayback() {
        // stop, release and null the player, then give up audio focus and the progress loop;
        // setUrl is needed to play again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (mAudioFocusType != AudioManager.AUDIOFOCUS_NONE) {
                mAudioManager.abandonAudioFocus(null);
            }
            handler.removeCallbacks(runnable);
        }
    }

    /*
     * release the media getplayer resource
     * release播放器资源
     */
    private void release() {
        if (mediaPlayer != null) {
            // reset rather than stop before release, because setUrl calls this in whatever state
            // the old player is in.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (mAudioFocusType != AudioManager.AUDIOFOCUS_NONE) {
                mAudioManager.abandonAudioFocus(null);
            }
            handler.removeCallbacks(runnable);
        }
    }

    private class SizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }
    }

    // 错误处理
    private class MyErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Only the loading indicator is cleared; returning false lets MediaPlayer go on to
            // call the completion listener.
            mCurrentState = STATE_ERROR;
            if (mediaPlayerControl != null) {
                mediaPlayerControl.onBufferedVideo(false);
            }
            return false;
        }
    }

    private class MyInfoListener implements MediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(MediaPlayer mp, int s, int i1) {

            // Code 702 resumes and 701 pauses unless playback has completed; code 3 is only logged
            // and 800 shows a toast.
            switch (s) {
                case 3:
                    LogUtil.LOG_V("=======s=======" + s);
                    break;
                case 702:
                    if (mCurrentState != STATE_PLAYBACK_COMPLETED) {
                        start();
                    }
                    break;
                case 701:
                    if (mCurrentState != STATE_PLAYBACK_COMPLETED) {
                        pause();
                    }
                    break;
                case 800:
                    LogUtil.showToast(getContext(), "音频和视频数据不正确");
                    break;
            }

            return false;
        }
    }

    private class MyBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            BufferPercentage = percent;
        }
    }


    /**
     * Created with the view, so ticks run on the thread that built it.
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes first, so the loop keeps ticking even while paused; only the work
            // below depends on playing.
            sendTime();
            if (isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                LogUtil.LOG_V("======time=====" + playCurrentTime());
                // A position unchanged since the last tick, 200 ms ago, is shown as loading; any
                // advance hides it.
                if (currentPosition == oldPosition) {   // 视频暂停的时候显示loading

                    if (mediaPlayerControl != null) {
                        mediaPlayerControl.onBufferedVideo(true);
                    }
                } else {
                    if (mediaPlayerControl != null) {
                        mediaPlayerControl.onBufferedVideo(false);
                    }
                }

                if (mediaPlayerControl != null) {
                    // Any playing tick hides the placeholder and shows the playing state.
                    mediaPlayerControl.onPlaceholder(false);
                    mediaPlayerControl.onPlayState(false);
                }

                if (mediaPlayerControl != null) {
                    // Progress goes out as a whole percent, while the times are formatted from
                    // milliseconds.
                    mediaPlayerControl.currentProgress(playCurrentTime(),mediaPlayer.getDuration());
                    mediaPlayerControl.currentTime(stringForTime(currentPosition),stringForTime(mediaPlayer.getDuration()));
                }

                oldPosition = currentPosition;
            }

        }
    };

    public int playCurrentTime() {
        // The position as a whole percent of the duration: 30000 ms of 120000 ms gives 0.25, so
        // 25.
        double currentPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        double duration = mediaPlayer.getDuration();
        double scale = currentPosition * 1.0 / duration;
        int progress = (int) ((float) scale * 100);
        LogUtil.LOG_V("======scale======="+progress);
        return progress;
    }

    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Integer maths drops leftover milliseconds; 3725000 ms gives 1:02:05, while 65000 ms,
        // having no hours, gives 01:05.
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

}
