/*
 * Shows a recording's waveform with a seconds ruler inside a scroll view and lets the user drag a
 * fixed window along it. The window is five seconds wide. On each release, the window's range is
 * cropped out of a snapshot of the waveform and the bitmap is handed to an AddAudioRecordListener.
 * setRecordData sizes the wave and ruler views, puts the window back at the start and, once they
 * are laid out, takes a first snapshot. The touch handler, resetCutVoiceView and cutWaveToBitmap
 * share the drag offsets and the cut range, all in pixels of the wave view.
 */
package com.galravo.recordlibrary.v;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.recordlibrary.R;
import com.galravo.recordlibrary.i.AddAudioRecordListener;
import com.galravo.recordlibrary.u.BitmapUtil;

import java.util.List;

public class RecordSliderWaveBitmapView extends LinearLayout implements View.OnTouchListener {
    private float oneSecondLength;
    private View view;
    private RecordTimeView cutWaveRecordTimeView;
    private RecordWaveView cutWaveRecordWaveView;
    private TextView cutWaveView;
    private HorizontalScrollView mScrollView;

    public RecordSliderWaveBitmapView(Context context) {
        this(context, null);
    }

    public RecordSliderWaveBitmapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordSliderWaveBitmapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.slider_wave_bitmap_layout, this, false);
        addView(view);

        cutWaveRecordTimeView = view.findViewById(R.id.cutWaveRecordTimeView);
        cutWaveRecordWaveView = view.findViewById(R.id.cutWaveRecordWaveView);
        cutWaveView = view.findViewById(R.id.cutWaveView);

        cutWaveView.setOnTouchListener(this);

        mScrollView = view.findViewById(R.id.mScrollView);

        cutWaveRecordWaveView.setSupportDrawLine(false);
    }

    public void setSliderWaveColor(int color) {
        if (cutWaveView != null)
            cutWaveView.setBackgroundColor(color);
    }

    private float totalLength;

    public void setRecordData(float divider,
                              float oneSecondLength,
                              List<Short> totalBuf,
                              long duration, float recordLength) {
        this.oneSecondLength = oneSecondLength;
        // These are stored before the window is sized, since waveWidth and the drag clamp read
        // oneSecondLength and totalLength.
        this.totalLength = recordLength;
        //间距
        ViewGroup.LayoutParams layoutParams = cutWaveRecordWaveView.getLayoutParams();
        layoutParams.width = (int) recordLength;
        cutWaveRecordWaveView.setLayoutParams(layoutParams);

        //数据
        cutWaveRecordWaveView.setData(divider, totalBuf);

        //间距
        cutWaveRecordTimeView.setData(oneSecondLength, duration);

        //设置间距
        ViewGroup.LayoutParams lp = cutWaveRecordTimeView.getLayoutParams();
        // The ruler is rounded up to whole seconds: with oneSecondLength 100 and duration 2300 ms
        // it gets ceil(2.3) = 3 seconds, which is 300 px.
        lp.width = (int) (oneSecondLength * Math.ceil(1.0 * duration / 1000));
        cutWaveRecordTimeView.setLayoutParams(lp);


        //裁剪
        ViewGroup.LayoutParams layoutParamsTime = cutWaveView.getLayoutParams();
        layoutParamsTime.width = waveWidth();
        cutWaveView.setLayoutParams(layoutParamsTime);
        resetCutVoiceView();

        // The first snapshot waits for the layout that the new sizes ask for, which runs before
        // a posted message on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                cutWaveToBitmap();
            }
        });
    }

    public int waveWidth() {
        // This is five seconds of waveform, rounded up: oneSecondLength 33.5 gives ceil(167.5) =
        // 168 px.
        return (int) Math.ceil(oneSecondLength * 5);
    }

    private float lastCutX;
    private float lastCutDx;
    private float currentCutX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.cutWaveView) {
            cutVoiceView(event);
        }
        // Returning true consumes the rest of the gesture while a drag is active. After ACTION_UP
        // or ACTION_CANCEL the flag is already false again.
        return isInterpretation;
    }

    boolean isInterpretation;

    private void cutVoiceView(MotionEvent event) {
        float x = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestor views from intercepting the gesture, so moves keep reaching this
                // listener while the window is dragged.
                cutWaveView.getParent().requestDisallowInterceptTouchEvent(true);
                isInterpretation = true;
                lastCutX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is the finger travel since ACTION_DOWN plus where the previous
                // release left the window. For example, down at 500, now at 560, with lastCutDx
                // 120, gives 180.
                currentCutX = x - lastCutX + lastCutDx;
                if (currentCutX + cutWaveView.getWidth() > totalLength) {
                    currentCutX = totalLength - cutWaveView.getWidth();
                }
                // This left-edge clamp runs after the right one, so a recording shorter than the
                // window keeps the window at its start.
                if (currentCutX < 0) {
                    currentCutX = 0;
                }

                cutWaveView.setTranslationX(currentCutX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cutWaveView.getParent().requestDisallowInterceptTouchEvent(false);
                isInterpretation = false;
                lastCutDx = currentCutX;
                // The crop range becomes the window's left and right edges: offset 180 with width
                // 500 gives [180, 680].
                cut[0] = (int) currentCutX;
                cut[1] = (int) currentCutX + cutWaveView.getWidth();
                cutWaveToBitmap();
                break;
        }
    }

    private int[] cut = new int[2];

    /**
     * Must run after oneSecondLength is set, because the crop end comes from waveWidth rather than
     * from the view's current width.
     */
    public void resetCutVoiceView() {
        cutWaveView.setTranslationX(0);
        currentCutX = 0;
        lastCutX = 0;
        lastCutDx = 0;
        mScrollView.scrollTo(0, 0);
        cut[0] = 0;
        cut[1] = waveWidth();
    }

    private AddAudioRecordListener addAudioRecordListener;

    public void setAddAudioRecordListener(AddAudioRecordListener addAudioRecordListener) {
        this.addAudioRecordListener = addAudioRecordListener;
    }

    public Bitmap cutWaveToBitmap() {
        try {
            Bitmap captureView = BitmapUtil.captureView(cutWaveRecordWaveView);
            // Crops to the window's horizontal range and trims 2 px off the top and bottom of the
            // wave view's height.
            Bitmap bitmap = BitmapUtil.ImageCrop(captureView, new Rect(cut[0], 2, cut[1], cutWaveRecordWaveView.getHeight() - 2));

            if (addAudioRecordListener != null) {
                addAudioRecordListener.onWaveBitmap(bitmap);
            }
            // Only the full snapshot is recycled; the cropped bitmap goes to both the listener and
            // the caller.
            captureView.recycle();
            return bitmap;
        } catch (Throwable e) {
            if (addAudioRecordListener != null) {
                addAudioRecordListener.onWaveBitmap(null);
            }
            e.printStackTrace();
        }
        return null;
    }
}
