/*
 * Draws a recording waveform onto a SurfaceView as vertical bars between three horizontal guide
 * lines. When the surface is created, a background thread paints a white frame with the top,
 * center and bottom lines. drawRecord later repaints that frame and adds one bar per sample. Both
 * paths store the locked canvas in the shared canvas field, which the draw*Line helpers read, so
 * those helpers work only between lockCanvas and unlockCanvasAndPost. The setters return the view
 * so calls can be chained.
 */
package com.galravo.recordlibrary.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绘制OSCILLOGRAM用的surfaceView
 */

public class RecordWaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Canvas of the frame being drawn; lockCanvas sets it, both in initSurfaceView's thread and in
     * drawRecord, and the line helpers draw on it.
     */
    private Canvas canvas;

    private SurfaceHolder holder;

    private int lineColor = Color.GRAY;
    private int recordLineColor = Color.GRAY;
    private int recordLineWidth = 4;
    private int lineWidth = 2;


    private Paint mPaint;//绘制频谱柱的画笔
    /**
     * Half the view height, set only in initSurfaceView's thread; drawRecord centers bars on it,
     * so it stays 0 until that thread has run.
     */
    private int baseLine;//holder的基准线
    /**
     * Margin split between top and bottom: the top line sits at line_off/2 and the bottom line at
     * height minus line_off/2, e.g. height 200 and line_off 20 give y=10 and y=190.
     */
    private int line_off;
    private int drawHeight;

    public RecordWaveSurfaceView setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public RecordWaveSurfaceView setRecordLineColor(int recordLineColor) {
        this.recordLineColor = recordLineColor;
        mPaint.setColor(recordLineColor);
        return this;
    }

    public RecordWaveSurfaceView setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public RecordWaveSurfaceView setLine_off(int line_off) {
        this.line_off = line_off;
        return this;
    }

    public RecordWaveSurfaceView(Context context) {
        this(context,null);
    }

    public RecordWaveSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecordWaveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();
        holder.addCallback(this);
        initDrawRecordPaint();
    }

    /**
     * 初始化绘制直线的画笔：设置抗锯齿，实心，长度还有颜色
     */
    private void initDrawRecordPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);    // 圆形画笔
        // The record paint takes recordLineColor and recordLineWidth here, once, while the view is
        // being constructed.
        mPaint.setColor(recordLineColor);   // 画笔颜色
        mPaint.setStrokeWidth(recordLineWidth);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        initSurfaceView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 绘制基准线
     */
    public void initSurfaceView(){//初始化surfaceView
        // Drawing runs off the UI thread and reads getWidth and getHeight, so it relies on the
        // view already having a size.
        Thread dv = new Thread(){
            @Override
            public void run() {
                //锁定画布，一般在锁定后就可以通过其返回的画布对象Canvas，在其上面画图等操作了。
                Rect rect = new Rect(0, 0, getWidth(), getHeight());
                drawHeight = getHeight() - line_off;
                baseLine = getHeight() / 2;
                //根据Rect来获得Canvas
                canvas = getHolder().lockCanvas(rect);
                canvas.drawColor(Color.WHITE);
                drawTopLine();
                drawCenterLine();
                drawBottomLine();
                getHolder().unlockCanvasAndPost(canvas);//对画布内容进行提交
            }
        };
        dv.start();
    }


    /**
     * 绘制central line
     *
     */
    private void drawCenterLine(){
        Paint p = new Paint();
        p.setColor(lineColor);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStrokeWidth(lineWidth);
        canvas.drawLine(0,getHeight()/2,getWidth(),getHeight()/2,p);
    }

    private void drawBottomLine(){
        Paint p = new Paint();
        p.setColor(lineColor);
        p.setStrokeWidth(lineWidth);
        p.setAntiAlias(true);
        p.setDither(true);
        canvas.drawLine(0,
                getHeight()-line_off/2,
                getWidth(),
                getHeight()-line_off/2,
                p);
    }

    private void drawTopLine(){
        Paint p = new Paint();
        p.setColor(lineColor);
        p.setStrokeWidth(lineWidth);
        p.setAntiAlias(true);
        p.setDither(true);
        canvas.drawLine(0,
                line_off/2,
                getWidth(),
                line_off/2,
                p);
    }

    public void drawRecord(float divider , ArrayList<Short> totalBuf) throws JSONException {

        // The buffer is serialised to JSON only so it can be logged at verbose level before
        // drawing.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("",totalBuf);
        String s = jsonObject.toString();
        Log.v("drawRecord","drawRecord = "+s);
        SurfaceHolder holder = getHolder();
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas = holder.lockCanvas(rect);
        // lockCanvas can return null while the surface is not available; in that case nothing is
        // drawn or posted.
        if (canvas != null) {
            canvas.drawColor(Color.WHITE);
            canvas.save();
            drawTopLine();
            drawCenterLine();
            drawBottomLine();
            // 拆成低位、高位字节后重新拼成short（低字节按无符号处理）
            for (int i = 0; i < totalBuf.size(); i++) {
                // Rewrites each sample in place in the caller's list; e.g. 300 (0x012C) splits
                // into 44 and 1 and recombines to 300.
                byte[] bytes = getBytes((short) totalBuf.get(i));
                int temp0 = bytes[1] << 8;
                int temp1234 = (bytes[0] & 0xff) | temp0;
                totalBuf.set(i, (short) temp1234);
            }

            for (int i = 0; i < totalBuf.size(); i++) {
                double m = totalBuf.get(i);
                // Values below 5, including negatives, are raised to 5, so silence still shows a
                // short bar.
                if (m < 5) {
                    m = 5;
                }
                // Bar half-length is baseLine times m/100: with baseLine 100, m=50 spans y=50 to
                // 150 and m=100 fills the full height.
                float y2 = (float) (m * 1.0 / 100);
                // divider is the horizontal step per sample; divider 3 puts bars at x=-2, 1, 4.
                float x = i * divider-2;
                canvas.drawLine(x,
                        baseLine - baseLine * y2,
                        x,
                        baseLine + baseLine * y2,
                        mPaint);
            }
            canvas.restore();
            this.holder.unlockCanvasAndPost(canvas);
        }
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
