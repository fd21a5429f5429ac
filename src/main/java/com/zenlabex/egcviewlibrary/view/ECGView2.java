/*
 * Draws a waveform as one stroked path. Each setData call appends a numeric string sample and
 * invalidates; onDraw then rebuilds the whole path from the right edge leftward, one temp_x step
 * per sample, with heights from getsY. onLayout fixes width, y_center and temp_x only once, so
 * setTemp_x changes spacing only if called before the first layout. reset empties the samples,
 * leaving a flat centre line.
 */
package com.zenlabex.egcviewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ECGView2 extends View {

    private float changed_x;
    /**
     * Pixel step between samples; stays 3 unless count is non-zero at first layout.
     */
    private int temp_x = 3;
    private int y_center;
    private Paint paint = new Paint();
    private int width;
    private Path path = new Path();
    // 注意传入的竖坐标是以控件上下的中线为0轴线的
    private List<String> list = new ArrayList<>();
    Canvas canvas;

    public ECGView2(Context context) {
        this(context, null);
    }

    /**
     * Number of samples meant to span the full width; zero keeps the default step.
     */
    int count;

    public void setTemp_x(int count) {
        this.count = count;

    }

    public ECGView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ECGView2 setPathColor(int color) {
        paint.setColor(color);
        return this;
    }

    public ECGView2 setPathWidth(int width) {
        paint.setStrokeWidth(width);
        return this;
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setDither(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        // The large corner radius rounds every joint between samples instead of drawing sharp
        // spikes.
        CornerPathEffect pathEffect = new CornerPathEffect(200);
        paint.setPathEffect(pathEffect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpecWidth(widthMeasureSpec), MeasureSpecHeight(heightMeasureSpec));
    }

    private int MeasureSpecHeight(int heightMeasureSpec) {
        int defaultSize = getSuggestedMinimumHeight();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int measureSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                defaultSize = measureSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                defaultSize = getPaddingBottom() + getPaddingTop();
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                defaultSize = Math.max(defaultSize, measureSize);
                break;
            }
        }
        return defaultSize;
    }

    private int MeasureSpecWidth(int measureSpec) {
        int defaultSize = getSuggestedMinimumWidth();
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                defaultSize = measureSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                defaultSize = measureSize;
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                defaultSize = Math.max(defaultSize, measureSize);
                break;
            }
        }
        return defaultSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs once because width is then non-zero, so later layouts keep the first width and
        // centre. Example: width 1000 and count 250 give temp_x 4 by integer division.
        if (width == 0) {
            width = getWidth();
            y_center = getHeight() / 2;
            if (count != 0)
                temp_x = width / count;
            path.moveTo(width, y_center);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        this.canvas = canvas;
        changed_x = 0;
        // Clearing the path each frame redraws all stored samples; without it the previous frame's
        // points would be appended again.
        path.reset();
        path.moveTo(width, y_center);
        // Example with width 300, temp_x 3 and four samples: points at x 297, 294 and 291 follow
        // the data, the fourth at 288 drops to the centre, and the last lineTo runs flat to x 0.
        for (int i = 0; i < list.size(); i++) {
            changed_x += temp_x;
            if (i == list.size() - 1) {
                // 到头之后停止
                path.lineTo(width - changed_x, y_center);
            } else {
                path.lineTo(width - changed_x, getsY(list.get(i)));
            }
        }
        path.lineTo(0, y_center);
        canvas.drawPath(path, paint);

    }

    public void setData(String data) {
        list.add(data);
        invalidate();
    }

    public float getsY(String str) {
        int data = Integer.parseInt(str);
        // Flips and halves the offset from 2048 in integer arithmetic: 2148 gives y_center - 50,
        // 1948 gives y_center + 50, truncating toward zero. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        float y = y_center + (-1) * (data - 2048) * 1 / 2;
        return y;
    }

    public void reset() {
        list.clear();
        changed_x = 0;
        path.reset();
        // Restarting at the right-edge centre means the next frame shows only the baseline.
        path.moveTo(width, y_center);
        invalidate();
    }

    public void clear() {
        // Only onDraw's canvas reaches the screen, so the wave is cleared by emptying the samples
        // and asking for a new draw, as reset does.
        reset();
    }
}
