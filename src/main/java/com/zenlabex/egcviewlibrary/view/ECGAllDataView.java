/*
 * Draws a whole list of waveform samples as one polyline over an optional dashed grid. setData
 * stores the samples and invalidates. onLayout derives grid counts and the vertical centre from
 * the laid-out size. onDraw draws the grid and then the curve, and then widens the layout params
 * to fit every sample. The canvas seen by the last draw is kept so clear() can wipe it and drop
 * the data.
 */
package com.zenlabex.egcviewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenlabex.egcviewlibrary.R;

import java.util.ArrayList;

public class ECGAllDataView extends View {
    /**
     * Horizontal pixels between consecutive samples; also sets the width in onMeasure and mean().
     */
    private float gap_x = 10;
    private int data_num;
    private float rectY_center;
    /**
     * Set by each DrawAllData call; clear() acts only when it is non-null.
     */
    private Canvas canvas;
    /**
     * 视图 高度 宽度
     */
    private int height, width;
    /**
     * Each entry must parse with Integer.parseInt, or drawing throws NumberFormatException.
     */
    private ArrayList<String> data_source;

    private boolean isSupportGrid = true,
            isSupportGrid_ver = true,
            isSupportGrid_hor = true,
            isSupportShiXian = true;

    private int lineWidth = 1,
            lineStorkWidth = 2,
            lineSpeed = 5;
    /**
     * 表格 水平线数  垂直线数
     */
    private int grid_hori, grid_ver;


    private int lineColor = Color.RED;


    /**
     * Grid cell size in pixels, shared by both directions.
     */
    private float gap_grid =  30;
    public ECGAllDataView(Context context) {
        super(context);
        this.setBackgroundColor(getResources().getColor(R.color.trans));

    }

    public ECGAllDataView(Context context, AttributeSet attrs) { //自定义 View 使用时； 初始化
        super(context, attrs);
        /**
         * 设置 视图的背景色 为 透明色
         */
        this.setBackgroundColor(getResources().getColor(R.color.trans));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size from super is replaced by the helper results.
        setMeasuredDimension(MeasureSpecWidth(widthMeasureSpec), MeasureSpecHeight(heightMeasureSpec));

    }

    private int MeasureSpecHeight(int heightMeasureSpec) {
        int suggestedMinimumHeight = getSuggestedMinimumHeight();

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int heightSize = size; // 这个 为 精确的 大小值
        switch (mode) {
            case (MeasureSpec.UNSPECIFIED):
                heightSize = Math.max(suggestedMinimumHeight, size);
                break;
            case (MeasureSpec.AT_MOST):
                // Wrap-content height is the vertical padding plus 200 pixels, whatever the data.
                heightSize = getPaddingTop() + getPaddingBottom() + 200;
                break;
            case (MeasureSpec.EXACTLY):
                heightSize = size;
                break;
            default:
                heightSize = Math.max(suggestedMinimumHeight, size);
                break;
        }
        return heightSize;
    }

    private int MeasureSpecWidth(int widthMeasureSpec) {
        int suggestedMinimumWidth = getSuggestedMinimumWidth(); // 这个 是 Back 的 最小的 尺寸
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int widthSize = size; // 这个 为 精确的 大小值
        switch (mode) {
            case (MeasureSpec.UNSPECIFIED):
                widthSize = Math.max(suggestedMinimumWidth, size); // 幕布 的宽度
                break;
            case (MeasureSpec.AT_MOST):
                // Wrap-content width spans from the first to the last sample, e.g. 100 samples at
                // 10 px give 990; null data gives 0.
                widthSize = (int) (gap_x * (data_source == null || data_source.isEmpty() ? 0 : data_source.size() - 1));
                break;
            case (MeasureSpec.EXACTLY):
                widthSize = size;
                break;
            default:
                widthSize = Math.max(suggestedMinimumWidth, size);
                break;
        }

        return widthSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Values are recomputed only when the bounds change, so setData alone never updates them.
        if (changed) {
            width = getWidth();
            height = getHeight();
            // Integer truncation, e.g. a height of 200 with 30 px cells gives 6 rows.
            grid_hori = (int) (height / gap_grid);
            grid_ver = (int) (width / gap_grid);
            data_num = data_source == null ? 0 : data_source.size();
            rectY_center = height / 2F;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawGrid(canvas);
        DrawAllData(canvas);
        // Runs after every draw and sets the width from the current data, so a new sample count
        // changes the view's size.
        mean();
    }

    /**
     * None of these chained setters invalidate; new values show on the next draw.
     */
    public ECGAllDataView setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public ECGAllDataView setLineStorkWidth(int lineStorkWidth) {
        this.lineStorkWidth = lineStorkWidth;
        return this;
    }

    public ECGAllDataView setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public ECGAllDataView setLineSpeed(int lineSpeed) {
        this.lineSpeed = lineSpeed;
        return this;
    }

    public ECGAllDataView isSupportShiXian(boolean supportShiXian) {
        isSupportShiXian = supportShiXian;
        return this;
    }


    public ECGAllDataView isSupportGrid(boolean supportGrid) {
        isSupportGrid = supportGrid;
        return this;
    }

    public ECGAllDataView isSupportGrid_ver(boolean supportGrid_ver) {
        isSupportGrid_ver = supportGrid_ver;
        return this;
    }

    public ECGAllDataView isSupportGrid_hor(boolean supportGrid_hor) {
        isSupportGrid_hor = supportGrid_hor;
        return this;
    }

    private void DrawGrid(Canvas canvas) {
        if (isSupportGrid) {
            // 绘制 表格
            if (isSupportGrid_hor) // 是否支持 表格水平线
                for (int i = 1; i < grid_hori + 2; i++) {

                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(lineColor);
                    paint.setStrokeWidth(lineStorkWidth);
                    Path path = new Path();
                    // The offset centres the grid, e.g. height 200 and 6 rows give (200 - 180) / 2
                    // = 10, so lines fall at 10, 40, ..., 190.
                    path.moveTo(0, (i - 1) * gap_grid + (height - grid_hori * gap_grid) / 2F);
                    path.lineTo(width, (i - 1) * gap_grid + (height - grid_hori * gap_grid) / 2F);
                    // With isSupportShiXian every fifth line stays solid and the rest are dashed
                    // (dash lineWidth, gap lineSpeed); without it every line is dashed.
                    if (isSupportShiXian) {
                        if (i % 5 != 0) {
                            paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed}, 1));
                        }
                    } else
                        paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed}, 1));

                    canvas.drawPath(path, paint);
                }

            if (isSupportGrid_ver) // 是否支持 表格垂直线
                for (int i = 1; i < grid_ver + 2; i++) {

                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(lineColor);
                    paint.setStrokeWidth(lineStorkWidth);
                    Path path = new Path();
                    // Same centring rule as the horizontal lines, applied across the width.
                    path.moveTo((i - 1) * gap_grid + (width - grid_ver * gap_grid) / 2F, 0);
                    path.lineTo((i - 1) * gap_grid + (width - grid_ver * gap_grid) / 2F, height);
                    if (isSupportShiXian) {
                        if (i % 5 != 0) {
                            paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed}, 1));
                        }
                    } else
                        paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed}, 1));

                    canvas.drawPath(path, paint);
                }

        }
    }


    private void DrawAllData(Canvas canvas) {
        this.canvas = canvas;
        // Returns after the canvas is recorded, so clear() still works when there is no data.
        if (data_source == null || data_source.size() == 0) return;
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The curve uses the fixed red resource, not lineColor, which colours only the grid.
        paint.setColor(getResources().getColor(R.color.red));
        paint.setStrokeWidth(3);
        // A large corner radius rounds the joins between samples into a smoother curve.
        paint.setPathEffect(new CornerPathEffect(200));
        Path path = new Path();
        // Sample i sits at x = gap_x * i, starting from 0 at the left edge.
        path.moveTo(0, getRectY_coordinate(data_source.get(0)));
        for (int i = 1; i < data_source.size(); i++) {
            path.lineTo(gap_x * i, getRectY_coordinate(data_source.get(i)));
        }
        canvas.drawPath(path, paint);
    }

    /**
     * s 为 对应的 数组 元素
     *
     * @param s
     * @return
     */
    private float getRectY_coordinate(String s) {
        float rectY_coordinate = 0;
        /**
         * 2048 为数组的中间值  s-2048 为差值
         */
        int d_value = (Integer.parseInt(s) - 2048);
        // Integer maths: the offset from 2048 is negated and halved with truncation toward zero,
        // so larger values draw higher. E.g. "2148" gives centre - 50, and "2049" gives centre.
        rectY_coordinate = d_value * (-1) * 1 / 2 + rectY_center; // 求 图像 y 值
        return rectY_coordinate;
    }

    public void setData(ArrayList<String> data_source) {
        // Keeps the caller's list reference; later changes to that list show on the next draw.
        this.data_source = data_source;
        invalidate();
    }
    /**
     * Sets the layout width to gap_x per sample, e.g. 100 samples give 1000 px, and
     * setLayoutParams asks for a new layout.
     */
    public void mean(){
       if(data_source !=null){
           ViewGroup.LayoutParams layoutParams = getLayoutParams();
           layoutParams.width=(int)(gap_x * data_source.size());
           setLayoutParams(layoutParams);
       }

    }

    /**
     * Does nothing until a draw has run. It drops the data and the stored canvas, and
     * invalidates so the next draw shows only the grid.
     */
    public void clear() {
        if (canvas != null) {
            data_source = null;
            canvas = null;
            invalidate();
        }
    }

}
