/*
 * Builds the bottom control bar in code as a horizontal row: play/pause button, total-time label,
 * a seek bar that takes the remaining width, and a current-time label, in that order because each
 * init method appends its child. The owning view pushes state in through setData,
 * setSecondaryProgress, showPlay and showPause. User actions go out through ControlPlayListener:
 * the button toggles on playState(), and dragging the seek bar pauses, then seeks and resumes on
 * release.
 */
package org.dalrifen.videolibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import org.dalrifen.videolibrary.R;
import org.dalrifen.videolibrary.i.ControlPlayListener;

public class PlayControlView extends LinearLayout  {
    private ImageView imPlay;
    private SeekBar seekBar;
    private TextView tvTotalTime;
    private ControlPlayListener controlPlayListener;
    private TextView tvCurrentTimeView;
    /**
     * Default icons are loaded in the constructor; the setters below replace them, and the change
     * shows on the next showPlay or showPause call.
     */
    private Drawable pauseIcon;
    private Drawable playIcon;

    public PlayControlView(Context context) {
        this(context, null);
    }

    public PlayControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playIcon=getResources().getDrawable(R.mipmap.icon_play);
        pauseIcon=getResources().getDrawable(R.mipmap.icon_pause);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(getResources().getDrawable(R.drawable.video_bottom_bg));

        initPlayView();
        initTotalTime();
        initSeekBarView();
        initCurrentTimeView();
    }

    private void initCurrentTimeView() {
        tvCurrentTimeView=new TextView(getContext());
        tvCurrentTimeView.setTextColor(Color.WHITE);
        tvCurrentTimeView.setTextSize(12);
        tvCurrentTimeView.setPadding(20,0,20,0);
        addView(tvCurrentTimeView);
    }

    private void initSeekBarView() {
        seekBar=new SeekBar(getContext());
        // Progress is kept as a percentage from 0 to 100, both when set from playback and when
        // reported on seeking.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        addView(seekBar,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records every change, including those from setData, so the release handler has
                // the last value the thumb reached.
                currentProgress=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               if (controlPlayListener!=null)
                   controlPlayListener.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //可进行滑动操作
                if (controlPlayListener!=null){
                    // Passes the percentage, not a time, to onSeekBar, and resumes playback after
                    // the pause issued when the drag began.
                    controlPlayListener.onSeekBar(currentProgress);
                    controlPlayListener.play();
                }
            }
        });
    }

    private void initTotalTime() {
        tvTotalTime=new TextView(getContext());
        tvTotalTime.setTextColor(Color.WHITE);
        tvTotalTime.setTextSize(12);
        tvTotalTime.setPadding(20,0,20,0);
        addView(tvTotalTime);
    }

    /**
     * Holds the seek bar's latest value between onProgressChanged and onStopTrackingTouch.
     */
    private int currentProgress;
    private void initPlayView() {
        imPlay=new ImageView(getContext());
        imPlay.setPadding(10,10,10,10);
        imPlay.setImageResource(R.mipmap.icon_play);
        addView(imPlay,new LayoutParams(LayoutParams.WRAP_CONTENT, 80));
        imPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlPlayListener!=null){
                    // state 1: currently playing
                    if (controlPlayListener.playState()==1){
                        controlPlayListener.pause();
                    }else controlPlayListener.play();
                }
            }
        });
    }

    public void showPlay(){
        imPlay.setImageDrawable(playIcon);
    }
    public void showPause(){
        imPlay.setImageDrawable(pauseIcon);
    }

    public void setPauseIcon(Drawable pauseIcon) {
        // Null is ignored so a default icon is never cleared.
        if (pauseIcon!=null)
        this.pauseIcon = pauseIcon;
    }

    public void setPlayIcon(Drawable playIcon) {
        if (playIcon!=null)
        this.playIcon = playIcon;
    }

    public void setData(int duration, int position) {
        tvTotalTime.setText(stringForTime(duration));
        tvCurrentTimeView.setText(stringForTime(position));
        // Converts milliseconds to a percentage: position 30000 of duration 120000 gives 0.25 and
        // a progress of 25.
        seekBar.setProgress((int) (((position*1.0)/duration)*100));
    }

    public void setSecondaryProgress(int secondaryProgress) {
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    public void setControlPlayListener(ControlPlayListener controlPlayListener) {
        this.controlPlayListener = controlPlayListener;
    }

    /**
     * Integer division drops milliseconds. Example: 3725000 ms is 3725 s, giving hours 1, minutes
     * 2, seconds 5 and "1:02:05"; 75000 ms gives "01:15" because the hours field is omitted when
     * zero.
     */
    private String stringForTime(int timeMs) {
        StringBuilder formatBuilder=new StringBuilder();
        Formatter formatter=new Formatter(formatBuilder,Locale.getDefault());
        int totalSeconds =  timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public GradientDrawable bg(){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColors(new int[]{Color.parseColor("#CC000000"),Color.parseColor("#CC000000")});
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        return gradientDrawable;
    }
}
