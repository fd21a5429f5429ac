/*
 * Plays one video entry inside a lazily loaded fragment, with a seek bar, elapsed and total time
 * labels, and a play/pause overlay. When the fragment loads, initView binds the views and starts a
 * background frame grab. That frame is kept for use as a poster image. initView then points the
 * VideoView at a saved local mp4 if one exists, or streams the remote URL otherwise. Once the
 * player is prepared it starts and runs a 200 ms handler loop that refreshes the time label and
 * seek bar. The isCompletion and isTrackingTouch flags coordinate the player callbacks with the
 * user's taps and drags, and stopLoad ends both playback and the loop.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.VideoListActivity;
import com.galravo.deringmobile.mvp.modle.response.VideoListResponse;
import com.galravo.deringmobile.utils.Util;

import java.io.File;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

import lombok.SneakyThrows;
import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class VideoFragment extends LazyLoadFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener {

    private VideoView videoView;
    private VideoListResponse.ResultBean resultBean;
    private SeekBar mSeekBar;
    private TextView tv_cenrrutTime;
    private TextView tv_allLength;
    private ImageView im_play;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so the timer's own
     * setProgress calls never trigger a seek in onProgressChanged.
     */
    private boolean isTrackingTouch;
    private LinearLayout layContoral;
    /**
     * Set by onCompletion and cleared only by reStart; start() reads it to decide between resuming
     * and rewinding.
     */
    private boolean isCompletion = false;
    StringBuilder mFormatBuilder = new StringBuilder();
    /**
     * Writes into mFormatBuilder, which stringForTime empties before every format call so earlier
     * results do not pile up in the returned text.
     */
    Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    private Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * Filled from the background thread started in getBitmap; stays null until that grab succeeds.
     */
    private Bitmap bitmap;


    public VideoFragment() {
    }

    /**
     * initView reads resultBean without a null check, so a fragment built with the empty
     * constructor cannot load.
     */
    public VideoFragment(VideoListResponse.ResultBean bean) {
        this.resultBean = bean;
    }

    @Override
    protected void lazyLoad() {
        initView();
    }

    @Override
    protected void stopLoad() {
        videoView.canPause();
        videoView.stopPlayback();
        // The runnable re-posts itself on every run, so removing it here is what ends the update
        // loop.
        handler.removeCallbacks(runnable);

    }

    private void initView() {
        layContoral = findViewById(R.id.layContoral);
        im_play = findViewById(R.id.im_play);
        videoView = findViewById(R.id.mVideoView);
        mSeekBar = findViewById(R.id.mSeekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        tv_cenrrutTime = findViewById(R.id.tv_cenrrutTime);
        tv_allLength = findViewById(R.id.tv_allLength);
        findViewById(R.id.lay_play).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(resultBean.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(resultBean.getContent());
        progressBar = findViewById(R.id.mProgressBar);
        // Runs asynchronously and returns at once; the callback later stores the first frame for
        // use as the background after completion.
        try {
            getBitmap(resultBean.getFileUrl(), new BackBitmap() {
                @Override
                public void bitmap(Bitmap myBitmap) {
                    bitmap = myBitmap;
                }

                @Override
                public void error() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        isCompletion = false;
        // A null or empty path means no usable saved copy, so the remote URL is streamed instead.
        String absolutePath = getVideoFileAbsolutePath(resultBean);
        if (TextUtils.isEmpty(absolutePath)) {
            videoView.setVideoURI(Uri.parse(resultBean.getFileUrl()));
        } else {
            videoView.setVideoPath(absolutePath);
        }
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Duration is only valid after preparation, so the total-time label and the timer loop
        // start here rather than in initView.
        layContoral.setVisibility(View.VISIBLE);
        videoView.setBackground(null);
        im_play.setVisibility(View.INVISIBLE);
        videoView.start();
        sendTime();
        tv_allLength.setText(DurationTime());
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Any info event other than buffering start hides the spinner only if playback is actually
        // running; returning true marks the event as handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            if (videoView.isPlaying()) {
                mSeekBar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                im_play.setVisibility(View.INVISIBLE);
            }

        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            mSeekBar.setProgress(0);
            seekTo(0);
            // reStart acts only when this flag is set, so setting it first makes the video rewind
            // and play again immediately, looping playback.
            isCompletion = true;
            videoView.setBackground(new BitmapDrawable(bitmap));
            reStart();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both callbacks run on the background thread from getBitmap, not the main thread; error()
     * fires only for IllegalArgumentException, and other runtime failures call neither method.
     */
    public interface BackBitmap {
        void bitmap(Bitmap myBitmap);

        void error();
    }

    /**
     * 暂停
     */
    public void pause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }


    /**
     * 调到指定位置
     */
    public void seekTo(float msec) {
        if (videoView != null) {
            // Fractional milliseconds are truncated by the int cast.
            videoView.seekTo((int) msec);
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (videoView != null) {
            // While playing, this routes to reStart, which does nothing unless isCompletion is
            // set, so start() has no effect on a running video.
            if (isCompletion || videoView.isPlaying()) {
                reStart();
            } else {
                videoView.start();
            }
        }
    }

    /**
     * 重新开始播放
     */

    public void reStart() {
        if (videoView != null) {
            if (isCompletion) {
                videoView.seekTo(0);
                videoView.setBackground(null);
                isCompletion = false;
                videoView.start();
                im_play.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 停止播放 , 释放视频资源
     */
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * 进度发生改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (isTrackingTouch) {
            // Progress is a 0–100 percentage of duration: with a 90000 ms video and progress 25,
            // this seeks to 90000 × 0.25 = 22500 ms.
            seekTo(videoView.getDuration() * (float) (progress * 1.0 / 100));

        }

    }

    /**
     * 进度条开始拖动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback is paused for the whole drag so the repeated seeks from onProgressChanged are
        // not fighting a running player.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        isTrackingTouch = true;
    }

    /**
     * 进度条停止拖动
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback resumes on release even if the video was paused before the drag began.
        videoView.start();
        im_play.setVisibility(View.INVISIBLE);
        isTrackingTouch = false;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_play:
                // im_play is shown only while paused, so it mirrors the state this tap leaves the
                // player in.
                if (videoView.isPlaying()) {
                    pause();
                    im_play.setVisibility(View.VISIBLE);
                } else {
                    start();
                    im_play.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 转换时间的格式
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Example: 3725000 ms gives 3725 s, so hours 1, minutes 2, seconds 5, formatted as
        // "1:02:05"; 65000 ms has no hours and formats as "01:05".
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 播放时间
     */
    public String playCurrentTime() {
        int cenrrutTime = videoView.getCurrentPosition();
        // Elapsed time as a percentage of duration: 22500 ms of 90000 ms gives 0.25 × 100 = 25.
        mSeekBar.setProgress((int) ((float) (cenrrutTime * 1.0 / videoView.getDuration()) * 100));
        return stringForTime(cenrrutTime);
    }

    /**
     * 获取总时间
     */
    public String DurationTime() {
        return stringForTime(videoView.getDuration());
    }

    public void sendTime() {
        handler.postDelayed(runnable, 200);
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Rescheduling before the playing check keeps the loop alive while paused or
            // buffering; only stopLoad removes it.
            sendTime();
            if (videoView.isPlaying()) {
                tv_cenrrutTime.setText(playCurrentTime());
            }

        }
    };

    private String getVideoFileAbsolutePath(VideoListResponse.ResultBean bean) {
        String absolutePath;
        try {
            // The name VideoListActivity saves the download under: "a/b/clip.mp4" yields "/clip".
            String fileName = VideoListActivity.videoFileName(bean.getFileUrl());
            String s = Util.getSaveDir(getActivity());
            s = s + File.separator + "video";
            File dir = new File(s);
            if (!dir.exists())
                dir.mkdir();
            File file = new File(dir.getAbsolutePath() + File.separator + fileName + ".mp4");
            // Files of 10 bytes or fewer are treated as absent, so a missing or near-empty
            // download falls back to streaming.
            if (file.exists() && file.length() > 10) {
                absolutePath = file.getAbsolutePath();
            } else {
                absolutePath = null;
            }

        } catch (Exception e) {
            absolutePath = null;
            e.printStackTrace();
        }
        return absolutePath;
    }

    public void getBitmap(final String videoUrl, final BackBitmap backBitmap) {
        // Observable.empty() completes immediately on a new thread, so doOnCompleted is simply a
        // way to run the retrieval off the main thread; subscribe() is given no error handler.
        Observable.empty()
                .subscribeOn(Schedulers.newThread())
                .doOnCompleted(new Action0() {
                    @SneakyThrows
                    @Override
                    public void call() {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                // The overload taking a header map is the one that accepts network
                                // URLs; the map here is empty.
                                mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
                            } else {
                                mediaMetadataRetriever.setDataSource(videoUrl);
                            }
                            // getFrameAtTime() with no argument returns a representative frame
                            // chosen by the platform.
                            backBitmap.bitmap(mediaMetadataRetriever.getFrameAtTime());
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            backBitmap.error();
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        } finally {
                            // Released in finally so the native retriever is freed whether the
                            // grab succeeds or throws.
                            mediaMetadataRetriever.release();
                        }
                    }
                })
                .subscribe();
    }


    /**
     * 获取本地视频文件的缩略图
     *
     * @param filePath 文件的绝对路径
     * @param width    缩略图宽度
     * @param height   缩略图高度
     * @param kind     缩略图类型
     */
    public static Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {

        // Returns null when no thumbnail can be made; otherwise the full-size frame is scaled and,
        // with OPTIONS_RECYCLE_INPUT, the unscaled bitmap is recycled.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }


    @SneakyThrows
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        // Any runtime failure while loading or grabbing yields null, and exceptions thrown while
        // releasing are swallowed so cleanup cannot replace the result.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            bitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    @Override
    protected int setContentView() {
        // The layout must contain every view id looked up in initView, or findViewById returns
        // null there.
        return R.layout.item_video_list_layout;
    }
}
