/*
 * The video page of a product banner (ProductDetailBannerView), built in code: a VideoView in the
 * middle, a black preview layer over it until the first frame is drawn, a play icon while the
 * video is stopped, a spinner while it buffers, and a transparent layer on top (getBtn_click) that
 * takes the taps and long presses for the banner (full screen, sharing). setData gives the source
 * (1: a URI such as an http address, 2: a file path); start and pause drive playback, destory
 * releases the player.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

public class MaterialVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    private static final int VIDEO_TYPE_URI = 1;
    private static final int VIDEO_TYPE_FILE_PATH = 2;

    private VideoView videoView;
    private ImageView placeholder;
    private ImageView play;
    private ProgressBar progressBar;
    private FrameLayout btn_click;
    /**
     * Set once the first frame has been drawn; from then on starting again uncovers the video at
     * once instead of waiting for the player.
     */
    private boolean rendered;

    public MaterialVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        placeholder = new ImageView(context);
        placeholder.setBackgroundColor(Color.BLACK);
        placeholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        play = new ImageView(context);
        play.setImageResource(R.mipmap.icon_play);
        play.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(play, new LayoutParams(Util.dpToPx(56), Util.dpToPx(56), Gravity.CENTER));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(Util.dpToPx(40), Util.dpToPx(40), Gravity.CENTER));

        // Topmost, so every tap on the video reaches the banner's listeners.
        btn_click = new FrameLayout(context);
        addView(btn_click, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getBtn_click() {
        return btn_click;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setData(String url, int videoType) {
        if (videoView == null) {
            return;
        }
        switch (videoType) {
            case VIDEO_TYPE_URI:
                videoView.setVideoURI(Uri.parse(url));
                break;
            case VIDEO_TYPE_FILE_PATH:
                videoView.setVideoPath(url);
                break;
        }
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
    }

    /**
     * Shows (View.VISIBLE) or hides the preview layer over the video.
     */
    public void setPlaceholder(int visibility) {
        placeholder.setVisibility(visibility);
    }

    public void start() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
            // The spinner stays until the player reports the first frame or the end of buffering.
            progressBar.setVisibility(VISIBLE);
        }
        if (rendered) {
            placeholder.setVisibility(GONE);
        }
        play.setVisibility(GONE);
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        progressBar.setVisibility(GONE);
        play.setVisibility(VISIBLE);
    }

    /**
     * Stops playback and releases the player; the view shows the play icon afterwards and
     * setData, start and pause do nothing more.
     */
    public void destory() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        progressBar.setVisibility(GONE);
        play.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Fills the square and crops what overflows, keeping the video's aspect ratio.
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        if (videoView != null && !videoView.isPlaying()) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                progressBar.setVisibility(VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                rendered = true;
                placeholder.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                break;
            default:
                progressBar.setVisibility(GONE);
                break;
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        progressBar.setVisibility(GONE);
        play.setVisibility(VISIBLE);
    }
}
