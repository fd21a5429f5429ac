/*
 * Overlay for a video view, stacked in a FrameLayout: a full-size placeholder image, a centered
 * buffering spinner, a centered play icon, and a bottom control bar with a play button, current
 * time, seek bar and total time. The video view pushes state in through the IMediaPlayerControl
 * callbacks and hands itself over through getVideoView. That handover must happen before the user
 * touches the seek bar or the center icon, because those paths use the view without a null check.
 * User input flows back out as start, pause, reStart and seekTo calls on that view.
 */
package com.galravo.deringmobile.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.XJYVideoView;

public class XJMediaPlayerControl extends FrameLayout implements IMediaPlayerControl {
    private ImageView imPlaceholder, imPlay, imPlayState;
    private TextView tvCurrentTime, tvTotalTime;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    LinearLayout controlBar;
    private XJYVideoView xjyVideoView;
    /**
     * Set only while the user drags the seek bar, so progress set through currentProgress never
     * triggers a seek.
     */
    private boolean isTrackingTouch = false;

    public XJMediaPlayerControl(Context context) {
        this(context, null);
    }

    public XJMediaPlayerControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XJMediaPlayerControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The order sets the stacking, since views added later draw on top: the placeholder lies
        // beneath everything and the control bar sits above it all.
        initPlaceholder();
        initProgressBar();
        initPlayState();
        initControlBar();
    }

    private void initControlBar() {
        controlBar = new LinearLayout(getContext());
        // A null listener still marks the bar clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        controlBar.setOnClickListener(null);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setPadding(Util.dpToPx(10), Util.dpToPx(10), Util.dpToPx(10), Util.dpToPx(10));
        controlBar.setBackgroundColor(Color.parseColor("#81000000"));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(controlBar, layoutParams);
        // LinearLayout converts these FrameLayout params into its own margin-capable params, which
        // is why the cast below holds. The cast also needs imPlay to have been added first, so
        // that its params exist.
        controlBar.addView(playVideoView(), new FrameLayout.LayoutParams(Util.dpToPx(20), Util.dpToPx(20)));
        MarginLayoutParams layoutParams1 = ((MarginLayoutParams) imPlay.getLayoutParams());
        // Raw pixels, unlike the dp-converted sizes around it.
        layoutParams1.leftMargin = 15;
        layoutParams1.rightMargin = 15;
        controlBar.addView(CurrentTimeView(), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the seek bar take all the width left by the button and the two time
        // labels.
        layoutParams2.weight = 1;
        controlBar.addView(CurrentProgressView(), layoutParams2);
        controlBar.addView(totalTimeView(), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void margin(int left, int top, int right, int bottom) {
        // Works only after construction has created controlBar, and changes its existing params
        // object in place.
        MarginLayoutParams layoutParams = ((MarginLayoutParams) controlBar.getLayoutParams());
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = right;
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = bottom;
    }

    private View playVideoView() {
        imPlay = new ImageView(getContext());
        imPlay.setImageResource(R.drawable.video_play);
        imPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the view's own playing state, and swaps the icon to show the action
                // now available.
                if (xjyVideoView != null) {
                    if (xjyVideoView.isPlaying()) {
                        xjyVideoView.pause();
                        imPlay.setImageResource(R.drawable.video_play);
                    } else {
                        xjyVideoView.start();
                        imPlay.setImageResource(R.drawable.video_pause);
                    }
                }

            }
        });
        return imPlay;
    }


    private View CurrentProgressView() {
        seekBar = new SeekBar(getContext());
        // A fixed 0–100 scale: positions are percentages of the duration, both when seeking and in
        // currentProgress.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new MySeekBarChange());
        return seekBar;
    }

    private View totalTimeView() {
        tvTotalTime = new TextView(getContext());
        tvTotalTime.setTextColor(Color.WHITE);
        tvTotalTime.setTextSize(12);
        return tvTotalTime;
    }

    private View CurrentTimeView() {
        tvCurrentTime = new TextView(getContext());
        tvCurrentTime.setTextColor(Color.WHITE);
        tvCurrentTime.setTextSize(12);
        return tvCurrentTime;
    }

    private void initPlayState() {
        imPlayState = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imPlayState.setImageResource(R.drawable.video_play);
        addView(imPlayState, params);
        imPlayState.setVisibility(GONE);
        imPlayState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A paused video resumes through reStart; otherwise start is used.
                if (xjyVideoView.isPause()) {
                    xjyVideoView.reStart();
                } else {
                    xjyVideoView.start();
                }
            }
        });
    }


    private class MySeekBarChange implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isTrackingTouch) {
                // Maps the percentage onto the duration. For example, a duration of 200000 at
                // progress 25 seeks to 50000.
                float curr = (float) xjyVideoView.getDuration() * (float) (progress * 1.0 / 100);
                xjyVideoView.seekTo((int) curr);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback stays paused for the whole drag and is resumed by reStart when the finger
            // lifts, even if it was paused before the drag.
            isTrackingTouch = true;
            xjyVideoView.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTrackingTouch = false;
            xjyVideoView.reStart();
        }
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(progressBar, params);
        progressBar.setVisibility(GONE);
    }

    private void initPlaceholder() {
        imPlaceholder = new ImageView(getContext());
        addView(imPlaceholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T> void setPlaceholder(T model, ImageView.ScaleType scaleType) {
        imPlaceholder.setScaleType(scaleType);
        // Any model Glide can load goes straight to load. RESOURCE caches the decoded, transformed
        // image on disk, and the application context ties the request to the application rather
        // than to this view's activity.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getContext().getApplicationContext()).load(model).apply(requestOptions).into(imPlaceholder);
    }

    @Override
    public void onPlaceholder(boolean show) {
        if (show) {
            imPlaceholder.setVisibility(VISIBLE);
        } else {
            imPlaceholder.setVisibility(GONE);
        }
    }

    @Override
    public void onBufferedVideo(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onPlayState(boolean play) {
        // True shows the center play icon and puts the play image on the bar button, which is the
        // paused look. False hides the center icon and shows the pause image.
        if (play) {
            imPlayState.setVisibility(VISIBLE);
            imPlay.setImageResource(R.drawable.video_play);
        } else {
            imPlayState.setVisibility(GONE);
            imPlay.setImageResource(R.drawable.video_pause);
        }
    }

    @Override
    public void currentProgress(int progress,int max) {
        // max is ignored, so progress must already be on the bar's 0–100 scale.
        seekBar.setProgress(progress);
    }


    @Override
    public void currentTime(String currentTime, String total) {
        tvCurrentTime.setText(currentTime);
        tvTotalTime.setText(total);
    }

    @Override
    public void getVideoView(XJYVideoView videoView) {
        // Stores the view that every control action drives.
        xjyVideoView = videoView;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
