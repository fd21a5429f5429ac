/*
 * Drives the recording screen: its buttons start, pause, resume, restart and cancel recording
 * through the shared AudioRecordManager singleton, and control playback through the shared
 * MediaPlayerWavManager singleton. Page changes and cut, finish and close requests go to a
 * RecordControlListener. The host pushes state in: showRecordTime updates the clock and the
 * five-second flag, showRecordView switches between the live canvas and the scrollable review
 * layout, recordBuffer draws live samples, and totalRecord lays out the full waveform and time
 * ruler. Player progress scrolls the waveform, a user scroll pauses playback, and when scrolling
 * stops the scroll fraction picks the seek point and playback resumes.
 */
package com.galravo.deringmobile.record.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.record.i.PageMode;
import com.galravo.deringmobile.record.i.RecordControlListener;
import com.galravo.recordlibrary.i.PlayerWavListener;
import com.galravo.recordlibrary.i.ScrollViewListener;
import com.galravo.recordlibrary.m.AudioRecordManager;
import com.galravo.recordlibrary.m.MediaPlayerWavManager;
import com.galravo.recordlibrary.u.LogUtil;
import com.galravo.recordlibrary.u.Utils;
import com.galravo.recordlibrary.v.ObservableScrollView;
import com.galravo.recordlibrary.v.RecordTimeView;
import com.galravo.recordlibrary.v.RecordWaveSurfaceView;
import com.galravo.recordlibrary.v.RecordWaveView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecordControlView extends LinearLayout implements View.OnClickListener {
    private View view;
    private ImageView btnCutEdit, btnPlay, btn_start_and_pause;
    private TextView tvRecordingTime;
    private RecordWaveSurfaceView mRecordWaveSurfaceView;
    private TextView btn_cancel_recording, btn_reStart_recording, btn_recorder_finish;
    private RecordTimeView mRecordTimeView;
    private RecordWaveView mRecordWaveView;
    private ObservableScrollView mHorizontalScrollView;
    private View lay_waveCanvasView;

    /**
     * Total duration last reported by onProgress; multiplied by radio to get the seek position,
     * and stays 0 until the player has reported progress.
     */
    private int recordTimeLength;
    private String recordFilePath;
    /**
     * Set by showRecordTime and read by showRecordView state 1 to choose which review buttons
     * appear.
     */
    private boolean isFiveSeconds = false;
    /**
     * May stay null; every use below checks it first.
     */
    private RecordControlListener recordControlListener;

    public void setRecordControlListener(RecordControlListener recordControlListener) {
        this.recordControlListener = recordControlListener;
    }

    public RecordControlView(Context context) {
        this(context, null);
    }

    public RecordControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added, so the layout root becomes one child of
        // this LinearLayout.
        view = LayoutInflater.from(context).inflate(R.layout.record_control_layout, this, false);
        this.addView(view);
        initView(view);
        // The field initializer has already run at this point, so a non-null listener is handed to
        // the shared player.
        MediaPlayerWavManager.getInstance().setPlayerWavListener(playerWavListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MediaPlayerWavManager.getInstance().setPlayerWavListener(playerWavListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        MediaPlayerWavManager.getInstance().setPlayerWavListener(null);
        super.onDetachedFromWindow();
    }

    private void initView(View view) {
        tvRecordingTime = (TextView) view.findViewById(R.id.tvRecordingTime);

        btn_cancel_recording = view.findViewById(R.id.btn_cancel_recording);
        btn_cancel_recording.setOnClickListener(this);
        btn_reStart_recording = view.findViewById(R.id.btn_reStart_recording);
        btn_reStart_recording.setOnClickListener(this);
        btn_recorder_finish = view.findViewById(R.id.btn_recorder_finish);
        btn_recorder_finish.setOnClickListener(this);
        // Looked up through this view rather than the inflated child; the search still reaches the
        // child because it has already been added.
        findViewById(R.id.im_close_dialog).setOnClickListener(this);

        btnPlay = view.findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);

        btnCutEdit = view.findViewById(R.id.btnCutEdit);
        btnCutEdit.setOnClickListener(this);

        btn_start_and_pause = view.findViewById(R.id.btn_start_and_pause);
        btn_start_and_pause.findViewById(R.id.btn_start_and_pause);
        btn_start_and_pause.setOnClickListener(this);


        lay_waveCanvasView = view.findViewById(R.id.lay_waveCanvasView);

        mRecordWaveSurfaceView = view.findViewById(R.id.mRecordWaveSurfaceView);
        mRecordWaveSurfaceView.setLineWidth(0);

        mHorizontalScrollView = view.findViewById(R.id.mHorizontalScrollView);
        // The Handler binds to the Looper of the thread that constructs the view.
        mHorizontalScrollView.setHandler(new Handler());
        mHorizontalScrollView.setOnScrollStateChangedListener(new ObservableScrollView.ScrollViewStateListener() {
            @Override
            public void onScrollChangedState(ObservableScrollView.ScrollType whichFlag) {
                // Any idle state while the player is paused resumes it, whether the pause came
                // from a scroll or from the play button. Example: radio 0.25 and recordTimeLength
                // 8000 seek to 2000 before reStart.
                if (whichFlag == ObservableScrollView.ScrollType.IDLE) {
                    LogUtil.LOG_V("[onScrollChangedState] - > 靜止");
                    if (MediaPlayerWavManager.getInstance().isPause()) {
                        MediaPlayerWavManager.getInstance().seekTo((int) (radio * recordTimeLength));
                        MediaPlayerWavManager.getInstance().reStart();
                    }
                } else {
                    LogUtil.LOG_V("[onScrollChangedState] - > 滾動中");
                    // Any non-idle scroll state pauses audio that is playing, so progress-driven
                    // scrolling stops while the user drags.
                    if (MediaPlayerWavManager.getInstance().isPlaying()) {
                        MediaPlayerWavManager.getInstance().pausePlay();
                    }

                }
            }
        });
        mHorizontalScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy, boolean isScrollByUser) {
                // Fraction of the waveform width scrolled past, e.g. x 300 over a measured width
                // of 1200 gives 0.25.
                radio = (float) (x * 1.0 / mRecordWaveView.getMeasuredWidth());
                LogUtil.LOG_V("[onScrollChangedState] - > radio = " + radio);
            }
        });

        mRecordTimeView = view.findViewById(R.id.mRecordTimeView);


        mRecordWaveView = view.findViewById(R.id.mRecordWaveView);
        mRecordWaveView.setLineWidth(0);
    }

    /**
     * Written on every scroll callback and read only when scrolling turns idle.
     */
    private float radio;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener hears about the cut page before any playback is stopped.
            case R.id.btnCutEdit:
                if (recordControlListener != null) {
                    recordControlListener.onCutRecord();
                    recordControlListener.onCurrentPage(PageMode.CUT_RECORD);
                }
                if (MediaPlayerWavManager.getInstance().isPlaying()) {
                    MediaPlayerWavManager.getInstance().stop();
                }
                break;
            // Three-way toggle: playing pauses, paused resumes at the same spot, otherwise
            // playback starts from the path stored by totalRecord, which is null until totalRecord
            // runs.
            case R.id.btnPlay:
                if (MediaPlayerWavManager.getInstance().isPlaying()) {
                    MediaPlayerWavManager.getInstance().pausePlay();
                } else if (MediaPlayerWavManager.getInstance().isPause()) {
                    MediaPlayerWavManager.getInstance().reStart();
                } else {
                    MediaPlayerWavManager.getInstance().start(recordFilePath);
                }
                break;
            // Ends recording, hides this button and shows the idle record icon; playing audio is
            // stopped rather than paused.
            case R.id.btn_cancel_recording:
                AudioRecordManager.getInstance().stop();
                btn_cancel_recording.setVisibility(View.GONE);
                btn_start_and_pause.setImageResource(R.mipmap.record_off_hs);
                if (MediaPlayerWavManager.getInstance().isPlaying()) {
                    MediaPlayerWavManager.getInstance().stop();
                }
                break;
            // Stop and then start begins a new recording session; the stop icon is shown because
            // recording is live again.
            case R.id.btn_reStart_recording:
                AudioRecordManager.getInstance().stop();
                AudioRecordManager.getInstance().start(getContext());
                btn_start_and_pause.setImageResource(R.mipmap.icon_stop_hs);
                if (MediaPlayerWavManager.getInstance().isPlaying()) {
                    MediaPlayerWavManager.getInstance().stop();
                }
                break;
            // Page switch comes before the load request; playback is only paused here, not
            // stopped.
            case R.id.btn_recorder_finish:
                if (recordControlListener != null) {
                    recordControlListener.onCurrentPage(PageMode.RECORD_FINISH);
                    recordControlListener.onLoadRecord();
                }
                if (MediaPlayerWavManager.getInstance().isPlaying()) {
                    MediaPlayerWavManager.getInstance().pausePlay();
                }
                break;
            // The button icon is not changed here; the host updates it through showRecordView.
            case R.id.btn_start_and_pause:
                startRecordTask();
                if (MediaPlayerWavManager.getInstance().isPlaying()) {
                    MediaPlayerWavManager.getInstance().pausePlay();
                }
                break;
            case R.id.im_close_dialog:
                if (recordControlListener != null) {
                    recordControlListener.onFinishRecord();
                }
                if (MediaPlayerWavManager.getInstance().isPlaying()) {
                    MediaPlayerWavManager.getInstance().stop();
                }
                break;
        }
    }

    /**
     * Three states: not recording starts, recording but paused resumes, recording and running
     * pauses.
     */
    private void startRecordTask() {
        if (!AudioRecordManager.getInstance().isRecording) {
            AudioRecordManager.getInstance().start(getContext());
        } else {
            if (AudioRecordManager.getInstance().isPause) {
                AudioRecordManager.getInstance().reStart();
            } else {
                AudioRecordManager.getInstance().pause();
            }
        }
    }


    /**
     * Swaps the play button image on start, pause and stop, and keeps the waveform scrolled to the
     * play position.
     */
    private PlayerWavListener playerWavListener = new PlayerWavListener() {
        @Override
        public void onStartPlay() {
            btnPlay.setImageResource(R.mipmap.icon_record_play_pause);
        }

        @Override
        public void onProgress(int currentTime, int totalTime) {
            recordTimeLength = totalTime;
            // Example: currentTime 2000 of 8000 with a measured width of 1194 gives (1194 + 6) *
            // 0.25 = 300 pixels.
            double i = currentTime * 1.0 / totalTime;
            int x = (int) ((mRecordWaveView.getMeasuredWidth() + 6) * (float) i);
            mHorizontalScrollView.smoothScrollTo(x, 0);
        }

        @Override
        public void onPausePlay(int currentTime) {
            btnPlay.setImageResource(R.drawable.icon_play_recording);
        }

        @Override
        public void onStopPlay() {
            btnPlay.setImageResource(R.drawable.icon_play_recording);
        }
    };


    /**
     * State 0 shows the live canvas with only cancel, state 1 shows the scrollable review with
     * buttons chosen by length, and state 2 resets to the live canvas with no action buttons;
     * other values change nothing.
     */
    public void showRecordView(int state) {
        switch (state) {
            case 0:
                lay_waveCanvasView.setVisibility(View.VISIBLE);
                mHorizontalScrollView.setVisibility(View.GONE);
                btn_start_and_pause.setImageResource(R.mipmap.icon_stop_hs);
                btn_cancel_recording.setVisibility(View.VISIBLE);
                btn_reStart_recording.setVisibility(View.GONE);
                btn_recorder_finish.setVisibility(View.GONE);
                btnCutEdit.setVisibility(View.GONE);
                btnPlay.setVisibility(View.GONE);
                break;
            case 1:
                lay_waveCanvasView.setVisibility(View.GONE);
                mHorizontalScrollView.setVisibility(View.VISIBLE);
                btn_start_and_pause.setImageResource(R.mipmap.record_off_hs);

                // A review of at least five seconds offers restart, finish, cut and play; a
                // shorter one offers only cancel.
                if (isFiveSeconds) {
                    btn_reStart_recording.setVisibility(View.VISIBLE);
                    btn_cancel_recording.setVisibility(View.GONE);
                    btn_recorder_finish.setVisibility(View.VISIBLE);
                    btnCutEdit.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.VISIBLE);
                } else {
                    btn_reStart_recording.setVisibility(View.GONE);
                    btn_cancel_recording.setVisibility(View.VISIBLE);
                    btn_recorder_finish.setVisibility(View.GONE);
                    btnCutEdit.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.GONE);
                }
                break;
            case 2:
                lay_waveCanvasView.setVisibility(View.VISIBLE);
                mHorizontalScrollView.setVisibility(View.GONE);

                btn_start_and_pause.setImageResource(R.mipmap.record_off_hs);
                btn_cancel_recording.setVisibility(View.GONE);
                btn_reStart_recording.setVisibility(View.GONE);
                btn_recorder_finish.setVisibility(View.GONE);
                btnCutEdit.setVisibility(View.GONE);
                btnPlay.setVisibility(View.GONE);
                // Also resets isFiveSeconds to false, because showRecordTime recomputes it from 0.
                showRecordTime(0);
                break;
        }
    }

    /**
     * Time is taken as milliseconds for the flag: 4999 gives 4.999 and false, 5000 gives true.
     */
    public void showRecordTime(long time) {
        tvRecordingTime.setText(Utils.formatSecond((int) time));
        isFiveSeconds = ((1.0 * time / 1000) >= 5);
    }


    /**
     * Sizes the live waveform to half this view's measured width; a JSONException from drawing is
     * printed and ignored.
     */
    public void recordBuffer(float divider, ArrayList<Short> totalBuf) {
        int width = getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = mRecordWaveSurfaceView.getLayoutParams();
        layoutParams.width = width / 2;
        try {
            mRecordWaveSurfaceView.drawRecord(divider, totalBuf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the file path for the play button, sizes the waveform from totalLength and sends
     * samples and timing to the waveform and ruler views.
     */
    public void totalRecord(float divider, float oneSecondLength, List<Short> totalBuf, long totalTime, float totalLength, String recordFilePath) {
        this.recordFilePath = recordFilePath;
        //重新設置波形圖的寬度根據時間進行計算
        ViewGroup.LayoutParams layoutParams = mRecordWaveView.getLayoutParams();
        layoutParams.width = (int) (totalLength + 4);
        mRecordWaveView.setLayoutParams(layoutParams);
        mRecordWaveView.setData(divider, totalBuf);
        mRecordTimeView.setData(oneSecondLength, totalTime);

        // Half-width margins on both sides let the start and the end of the content each scroll to
        // the middle of a view this wide.
        int width = getMeasuredWidth();
        int left = (width / 2);
        int right = (width / 2);

        // The cast requires the parent layout to give MarginLayoutParams; any other type throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mRecordTimeView.getLayoutParams();
        layoutParams1.rightMargin = right;
        layoutParams1.leftMargin = left;

        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) mRecordWaveView.getLayoutParams();
        layoutParams2.rightMargin = right;
        layoutParams2.leftMargin = left;


        ViewGroup.LayoutParams layoutParams3 = mRecordTimeView.getLayoutParams();
        // Ruler width rounds up to whole seconds: oneSecondLength 100 and totalTime 4200 give
        // ceil(4.2) = 5, so 500 pixels.
        layoutParams3.width = (int) (oneSecondLength * Math.ceil(1.0 * totalTime / 1000));
        mRecordTimeView.setLayoutParams(layoutParams3);
    }
}
