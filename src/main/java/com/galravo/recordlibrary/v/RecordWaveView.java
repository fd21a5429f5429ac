/*
 * Draws a recording waveform as a plain View. setData stores a sample list and a step width, then
 * requests a redraw. onDraw paints optional top, center and bottom guide lines, then one vertical
 * bar per sample centred on half the height. Measuring uses the spec size when exact, the smaller
 * of spec size and a default when bounded, and 0 otherwise. The list is kept by reference and
 * drawRecord rewrites its elements on every draw, so any other holder of the list sees the
 * rewritten values.
 */
package com.galravo.recordlibrary.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galravo.recordlibrary.u.ScreenUtil;

import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * 绘制录音波形的View
 *
 */
public class RecordWaveView extends View {

    private Paint mPaint;//绘制频谱柱的画笔
    private int defaultBgColor = 0xFFFFFFFF;//默认背景颜色
    private int recordLineColor = Color.GRAY;
    private int recordLineWidth = 4;
    private int centerLineColor = Color.GRAY;//绘制中央线的颜色
    private int centerLineHeight = 1;//绘制中央线的高度
    private int viewHeight;//view高度
    private int viewWidth;//view宽度

    /**
     * Width and color shared by the three guide lines; each draw builds a new Paint from them, so
     * setter changes show at the next redraw.
     */
    int lineWidth = 1;
    int lineColor = Color.GRAY;

    public void setCenterLineColor(int centerLineColor) {//设置中央线颜色

        this.centerLineColor = centerLineColor;
    }

    public void setCenterLineHeight(int centerLineHeight) {
        this.centerLineHeight = centerLineHeight;
    }

    public RecordWaveView(Context context) {
        this(context, null);
    }

    public RecordWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(defaultBgColor);
        initDrawRecordPaint();
    }

    /**
     * 初始化绘制直线的画笔：设置抗锯齿，实心，长度还有颜色
     */
    private void initDrawRecordPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);    // 圆形画笔
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(recordLineColor);   // 画笔颜色
        // The record paint takes recordLineColor and recordLineWidth here, once, during
        // construction.
        mPaint.setStrokeWidth(recordLineWidth);
    }


    /**
     * Field initialisers run after the View superclass constructor has stored the context, so
     * getContext() works here; these defaults cap the size under AT_MOST.
     */
    private int defaultWidth = ScreenUtil.w(getContext());
    private int defaultHeight = ScreenUtil.dpToPx(getContext(), 100);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = measureWidth(widthMeasureSpec);
        viewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        // 0x40000000 is MeasureSpec.EXACTLY, so this mirrors measureWidth: AT_MOST with spec 500
        // and a default of 300 gives 300, and UNSPECIFIED leaves 0.
        if (specMode != 0x40000000) {
            if (MeasureSpec.AT_MOST == specMode) {
                result = Math.min(specSize, defaultHeight);
            }
        } else {
            result = specSize;
        }

        return result;

    }

    private int measureWidth(int measureSpec) {

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;
        if (specMode != MeasureSpec.EXACTLY) {//EXACTLY = 0x40000000;
            if (MeasureSpec.AT_MOST == specMode)//AT_MOST = 0x80000000; 判断是否具有尺寸，尺寸应控制在多大范围之内
                result = Math.min(specSize, defaultWidth);
        } else {//specMode == EXACTLY

            result = specSize;
        }
        return result;
    }

    private List<Short> totalBuf;
    private float divider;

    public void setData(float divider, List<Short> totalBuf) {
        this.totalBuf = totalBuf;
        this.divider = divider;
        // Gson serialisation only feeds the verbose log; invalidate then schedules onDraw on the
        // UI thread.
        Log.v("[RecordWaveView]", "RecordWaveView = " + new Gson().toJson(totalBuf));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // isSupportDrawLine gates only the guide lines; samples are still drawn when it is false.
        if (isSupportDrawLine) {
            drawTopLine(canvas);
            drawCenterLine(canvas);
            drawBottomLine(canvas);
        }
        if (totalBuf != null)
            drawRecord(canvas, divider, totalBuf);
        canvas.restore();
    }

    /**
     * 绘制真正的声音振动曲线
     */
    public void drawRecord(Canvas canvas, float divider, List<Short> totalBuf) {
        if (canvas != null) {
            try {
                // 拆成低位、高位字节后重新拼成short（低字节按无符号处理）
                for (int i = 0; i < totalBuf.size(); i++) {
                    // Runs on every onDraw over the same stored list, so each redraw rewrites it
                    // again; e.g. 300 (0x012C) becomes 44 and 1 and recombines to 300.
                    byte[] bytes = getBytes((short) totalBuf.get(i));
                    int temp0 = bytes[1] << 8;
                    int temp1234 = (bytes[0] & 0xff) | temp0;
                    totalBuf.set(i, (short) temp1234);
                }

                int baseLine = getHeight() / 2;
                for (int i = 0; i < totalBuf.size(); i++) {
                    double m = totalBuf.get(i);
                    // Values below 5, including negatives, are raised to 5, so quiet input still
                    // shows a short bar.
                    if (m < 5) {
                        m = 5;
                    }
                    // Half-length is baseLine times m/100: on a 200 px view, m=50 spans y=50 to
                    // 150, and m above 100 reaches past the edges.
                    float y2 = (float) (m * 1.0 / 100);
                    // Bars start 2 px from the left edge; divider 3 puts them at x=2, 5, 8.
                    float x = i * divider + 2;
                    canvas.drawLine(x,
                            baseLine - baseLine * y2,
                            x,
                            baseLine + baseLine * y2,
                            mPaint);
                }
            } catch (ConcurrentModificationException e) {
                // The exception stops the loop; bars already drawn stay on the canvas, and the
                // error is only printed.
                e.printStackTrace();

            }
        }
    }

    /**
     * 绘制central line
     */
    private void drawCenterLine(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(lineColor);
        p.setStrokeWidth(lineWidth);
        p.setAntiAlias(true);
        p.setDither(true);
        // The endpoints sit lineWidth/2 above and below the middle, e.g. height 200 and lineWidth
        // 4 run from y=98 to y=102; with lineWidth 1 the integer half is 0 and the line is level.
        canvas.drawLine(0,
                (getHeight() / 2 - lineWidth / 2),
                getWidth(),
                (getHeight() / 2 + lineWidth / 2),
                p);
    }

    private void drawBottomLine(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(lineColor);
        p.setStrokeWidth(lineWidth);
        p.setAntiAlias(true);
        p.setDither(true);
        // Runs from y=height-lineWidth at the left edge to y=height at the right edge.
        canvas.drawLine(0,
                getHeight() - lineWidth,
                getWidth(),
                getHeight(),
                p);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setSupportDrawLine(boolean supportDrawLine) {
        isSupportDrawLine = supportDrawLine;
    }

    private boolean isSupportDrawLine = true;

    private void drawTopLine(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(lineColor);
        p.setStrokeWidth(lineWidth);
        p.setAntiAlias(true);
        p.setDither(true);
        // Runs from y=0 at the left edge to y=lineWidth at the right edge.
        canvas.drawLine(0,
                0,
                getWidth(),
                lineWidth,
                p);
    }

    public byte[] getBytes(short s) {
        byte[] buf = new byte[ 2 ];
        for ( int offset = 0; offset < buf.length; offset++ ) {
            // Little-endian split: buf[0] gets the low 8 bits, then an arithmetic shift moves the
            // next 8 bits into place for buf[1].
            buf[ offset ] = (byte) (s&0xff);
            s  = (short)(s>> 8);
        }
        return buf;
    }
}
