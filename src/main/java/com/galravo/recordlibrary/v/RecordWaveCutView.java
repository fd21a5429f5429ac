/*
 * Lets the user trim a recording with two handles over its waveform and seconds ruler, keeping at
 * least five seconds selected. Handle drags move the handles by translationX and resize
 * cutVoiceView, the highlight between them. On release, cutSizeRangeVal turns the pixel range into
 * seconds (cutTime) and into indexes into totalBuf (cutPosition), then reports both to the
 * AddAudioRecordListener. cutFileTask later writes the span in cutTime to a new WAV file, so it
 * cuts whatever range was last reported. setRecordData must run before any drag, because all the
 * arithmetic depends on divider, oneSecondLength and totalLength.
 */
package com.galravo.recordlibrary.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galravo.recordlibrary.R;
import com.galravo.recordlibrary.f.cheap.CheapWAVByTime;
import com.galravo.recordlibrary.i.AddAudioRecordListener;
import com.galravo.recordlibrary.i.CallBack;
import com.galravo.recordlibrary.u.LogUtil;
import com.galravo.recordlibrary.u.SdcardUtil;

import java.io.File;
import java.util.List;

public class RecordWaveCutView extends LinearLayout implements View.OnTouchListener {


    private String recordFilePath;

    public RecordWaveCutView(Context context) {
        this(context, null);
    }

    public RecordWaveCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordWaveCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.cut_record_layout, this, false);
        addView(view);
        mRecordTimeView = view.findViewById(R.id.mRecordTimeView);
        mRecordWaveView = view.findViewById(R.id.mRecordWaveView);
        mRecordWaveView.setSupportDrawLine(false);
        im_offest_left = view.findViewById(R.id.im_offest_left);
        im_offest_left.setOnTouchListener(this);

        im_offest_right = view.findViewById(R.id.im_offest_right);
        im_offest_right.setOnTouchListener(this);

        cutVoiceView = view.findViewById(R.id.cutVoiceView);
    }

    private View view;
    private RecordTimeView mRecordTimeView;
    private RecordWaveView mRecordWaveView;
    private ImageView im_offest_left;
    private ImageView im_offest_right;
    private View cutVoiceView;

    private float divider;
    private float oneSecondLength;

    private float totalLength;
    private List<Short> totalBuf;
    private float[] cutVal = new float[2];
    private float[] cutTime = new float[2];
    private int[] cutPosition = new int[2];


    public void setRecordData(float divider, float oneSecondLength, List<Short> totalBuf, long duration, float recordLength, String recordFilePath) {
        this.divider = divider;
        this.totalBuf = totalBuf;
        // This is two pixels wider than the drawn wave. reset and the right-hand bound of every
        // reported range both use this full width.
        this.totalLength = 2 + recordLength;
        this.oneSecondLength = oneSecondLength;
        this.recordFilePath = recordFilePath;

        LogUtil.LOG_V("[totalLength] - >" + totalLength);

        //间距
        ViewGroup.LayoutParams layoutParams = mRecordWaveView.getLayoutParams();
        layoutParams.width = (int) recordLength;
        mRecordWaveView.setLayoutParams(layoutParams);

        //数据
        mRecordWaveView.setData(divider, totalBuf);

        //间距
        mRecordTimeView.setData(oneSecondLength, duration);
        // reset reports the full range straight away, so the listener gets an initial selection
        // without any drag.
        reset();
    }


    public void reset() {
        im_offest_left.setTranslationX(0);
        im_offest_right.setTranslationX(0);
        lastLeftDx = 0;
        lastRightDx = 0;
        currentLeftDx = 0;
        currentRightDx = 0;
        cutVoiceView.setTranslationX(0);
        measureCutVoiceView((int) totalLength);
        cutSizeRangeVal(0, totalLength);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.im_offest_left) {
            offestLeft(event);
        } else if (id == R.id.im_offest_right) {
            offestRight(event);
        }
        return isInterpretation;
    }


    /**
     * Offsets are translationX values. The left handle's offset is zero or more from the start,
     * and the right handle's is zero or less from the end.
     */
    private float downLeftX, currentLeftDx = 0;

    private float downRightX;

    /**
     * Both handles share this flag, and onTouch returns it, so events are consumed only between a
     * handle's ACTION_DOWN and its release.
     */
    private boolean isInterpretation = false;

    private void offestLeft(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                im_offest_left.getParent().requestDisallowInterceptTouchEvent(true);
                isInterpretation = true;
                downLeftX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is the finger travel since ACTION_DOWN plus the offset kept from the
                // previous release, then clamped to 0..totalLength below.
                currentLeftDx = event.getRawX() - downLeftX + lastLeftDx;
                LogUtil.LOG_V("[currentLeftDx] - > " + currentLeftDx);

                if (currentLeftDx < 0) {
                    currentLeftDx = 0;
                }

                if (currentLeftDx > totalLength) {
                    currentLeftDx = totalLength;
                }
                // The selected width is the full width minus the left offset plus the right
                // offset, which is negative.
                float currentValue = totalLength - currentLeftDx + lastRightDx;
                if (currentValue <= fiveSecondWidth()) {
                    // Pins the left handle so that exactly five seconds stay selected: totalLength
                    // 1002, oneSecondLength 100 and lastRightDx -100 give 1002 - 500 - 100 = 402.
                    // lastLeftDx is kept as it was, so later moves in the same drag still measure
                    // their travel from the offset of the previous release.
                    currentLeftDx = totalLength - fiveSecondWidth() + lastRightDx;
                    im_offest_left.setTranslationX(currentLeftDx);
                    // The highlight moves with the left handle, and measureCutVoiceView sets its
                    // width separately.
                    cutVoiceView.setTranslationX(currentLeftDx);
                    measureCutVoiceView((int) fiveSecondWidth());
                } else {
                    im_offest_left.setTranslationX(currentLeftDx);
                    cutVoiceView.setTranslationX(currentLeftDx);
                    measureCutVoiceView((int) currentValue);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastLeftDx = currentLeftDx;
                cutSizeRangeVal(lastLeftDx, totalLength + lastRightDx);
                isInterpretation = false;
                im_offest_left.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
    }


    private float lastLeftDx, lastRightDx;
    private float currentRightDx = 0;

    private void offestRight(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                im_offest_right.getParent().requestDisallowInterceptTouchEvent(true);
                isInterpretation = true;
                downRightX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentRightDx = event.getRawX() - downRightX + lastRightDx;
                // The right handle can only move left of its resting place.
                if (currentRightDx > 0) {
                    currentRightDx = 0;
                }
                float currentValue = totalLength + currentRightDx - lastLeftDx;
                if (currentValue <= fiveSecondWidth()) {
                    // Pins the right handle five seconds from the left one: totalLength 1002,
                    // oneSecondLength 100 and lastLeftDx 200 give 500 - 1002 + 200 = -302.
                    currentRightDx = fiveSecondWidth() - totalLength + lastLeftDx;
                    im_offest_right.setTranslationX(currentRightDx);
                    // Only the width changes here; the highlight's left edge stays with the left
                    // handle.
                    measureCutVoiceView((int) fiveSecondWidth());
                } else {
                    im_offest_right.setTranslationX(currentRightDx);
                    measureCutVoiceView((int) currentValue);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastRightDx = currentRightDx;
                // The right bound in pixels is totalLength plus the negative right offset: 1002 +
                // (-302) = 700.
                cutSizeRangeVal(lastLeftDx, totalLength + lastRightDx);
                isInterpretation = false;
                im_offest_right.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
    }


    private AddAudioRecordListener addAudioRecordListener;

    public void setAddAudioRecordListener(AddAudioRecordListener addAudioRecordListener) {
        this.addAudioRecordListener = addAudioRecordListener;
    }

    /**
     * cutTime and cutPosition are recomputed before the listener is notified, because getTime and
     * getBuf read them.
     */
    private void cutSizeRangeVal(float leftVal, float rightVal) {
        cutVal[0] = leftVal;
        cutVal[1] = rightVal;
        LogUtil.LOG_V("[cutVal] - > " + new Gson().toJson(cutVal));
        rangeTime();
        rangePosition();


        if (addAudioRecordListener != null) {
            addAudioRecordListener.onCutRecord(divider, oneSecondLength, cutTotalLength(), getBuf(), getTime());
        }

    }

    private float cutTotalLength() {
        return cutVal[1] - cutVal[0];
    }

    private float getTime() {
        return cutTime[1] - cutTime[0];
    }

    /**
     * Returns a subList view backed by totalBuf, with its end clamped to the list size. A start
     * past the end makes subList throw; that is caught and yields null, as does an empty or null
     * buffer.
     */
    private List<Short> getBuf() {
        if (totalBuf != null && totalBuf.size() > 0) {
            try {
                if (cutPosition[1] > totalBuf.size())
                    cutPosition[1] = totalBuf.size();
                return totalBuf.subList(cutPosition[0], cutPosition[1]);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void rangeTime() {
        float leftVal = cutVal[0];
        float rightVal = cutVal[1];

        // Converts pixels to seconds: 450 px at 100 px per second is 4.5 s.
        cutTime[0] = (float) (1.0 * leftVal / oneSecondLength);
        cutTime[1] = (float) (1.0 * rightVal / oneSecondLength);
        LogUtil.LOG_V("[cutTime] - > " + new Gson().toJson(cutTime));

    }


    private void rangePosition() {
        float leftVal = cutVal[0];
        float rightVal = cutVal[1];

        // Converts pixels to indexes: the start is rounded down and the end rounded up, so a
        // partly covered entry stays in range. With divider 2, 401 px gives 200 and 701 px gives
        // 351.
        cutPosition[0] = (int) (1.0 * leftVal / divider);
        cutPosition[1] = (int) Math.ceil(1.0 * rightVal / divider);
        LogUtil.LOG_V("[cutPosition] - > " + new Gson().toJson(cutPosition));
    }

    private float fiveSecondWidth() {
        return oneSecondLength * 5;
    }


    /**
     * Sets cutVoiceView's layout width in pixels, and setLayoutParams triggers a new layout pass.
     */
    private void measureCutVoiceView(int width) {
        ViewGroup.LayoutParams layoutParams = cutVoiceView.getLayoutParams();
        layoutParams.width = width;
        cutVoiceView.setLayoutParams(layoutParams);
    }


    //裁剪文件
    public void cutFileTask(CallBack<String> callBack) {
        // The output goes to a cut_files folder under SdcardUtil's save directory, which is
        // created if missing. The file name carries the current time.
        String saveDir = SdcardUtil.getSaveDir(getContext()) + File.separator + "cut_files";
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File outFile = new File(file.getAbsolutePath(), "cut_" + System.currentTimeMillis() + ".wav");
        // The start in milliseconds is truncated and the end is rounded up, so 4.5 s to 9.25 s
        // becomes 4500 to 9250 ms.
        CheapWAVByTime.cutWavFile(recordFilePath,
                outFile.getAbsolutePath(),
                (int) (cutTime[0] * 1000),
                (int) Math.ceil(cutTime[1] * 1000),
                new CallBack<String>() {
                    @Override
                    public void success(String value) {
                        if (callBack != null)
                            callBack.success(value);
                    }

                    @Override
                    public void error(String value) {
                        if (callBack != null)
                            callBack.error(value);
                    }
                }
        );
    }

}
