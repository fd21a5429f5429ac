/*
 * Draws an ECG-style trace over an optional grid of 30-px squares, with adjustable sample spacing
 * and two path layouts. onLayout fixes size, grid counts and baseline; setData stores the samples
 * and, through maxOffsetX, sets the starting shift and its lower bound from the gap_x current at
 * that moment. Each onDraw paints the grid, recomputes gap_x when a count is set, clamps the
 * accumulated drag shift and builds the path with LeftToRight or RightToLeft according to mode.
 * Touch MOVE events feed the drag delta, and clear() wipes the last canvas and drops the data.
 */
package com.zenlabex.egcviewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 心电图
 */
public class ECGView1 extends View {
    /**
     * Samples as decimal integer strings; both layouts start at index 1, so index 0 is never
     * plotted, and null leaves only the grid.
     */
    private ArrayList<String> data_source;//数据源
    /**
     * The Canvas last passed to onDraw, kept so clear() can paint over it.
     */
    private Canvas canvas;
    /**
     * Integer division, e.g. height 601 gives 300; sample 2048, the lead-in and the tail all sit
     * on this line.
     */
    private float y_center;//X轴在y轴的位置
    private int height, width;
    /**
     * Always 0 after layout; the upper bound of the clamped shift.
     */
    private int xori;//画布的原点X坐标值
    public enum MODE{
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }
    /**
     * 自定义间隔数量 默认0 为不设置，
     * 不设置 则直接使用gap_x作为间隔
     */
    private int gap_x_count;
    /**
     * 数据个数
     */
    private int data_num;
    /**
     * 一页显示数据的个数
     */
    private int dataNum_per_grid = 18;
    /**
     * 方格的大小
     */
    private float gap_grid;
    /**
     * X轴两点间的间隔
     */
    private float gap_x = 10;
    /**
     * x轴方向改变数量
     */
    private float x_change;
    /**
     * 照成X轴方向的长度总坐标
     */
    private float x_changed;
    /**横向方格数量（第0条虚拟线除外）*/
    private int grid_hori;
    /**纵向方格数量（第0条虚拟线除外）*/
    private int grid_ver;
    /**
     * 画笔颜色
     */
    private int pathColor = Color.RED;
    /**
     * 画笔粗细大小
     */
    private int pathStorkWidth = 5;
    /**
     * Typed with ECGView.MODE, not this class's own MODE; it picks both the starting shift in
     * maxOffsetX and the path builder in DrawECGWave.
     */
    ECGView.MODE mode = ECGView.MODE.RIGHT_TO_LEFT;
    /*以下属性为视图背景*/
    /**
     * 是否支持网格
     */
    private boolean isSupportGrid = true;
    /**
     * 是否支持竖直方向
     */
    private boolean isSupportGrid_ver = true;
    /**
     * 是否支持水平方向
     */
    private boolean isSupportGrid_hor = true;
    /**
     * 是否支持实线
     */
    private boolean isSupportShiXian = true;
    /**
     * 虚线段长度
     */
    private int lineWidth = 1;
    /**
     * 线粗细
     */
    private int lineStorkWidth = 2;
    /**
     * 虚线间隔
     */
    private int lineSpeed = 5;
    /**
     * 线的颜色
     */
    private int lineColor = Color.RED;
    /**
     * When false, touch is refused only while all samples fit, i.e. offset_x_max > 0.
     */
    private boolean isSupportScroll = true;
    /**最大的X轴移位*/
    private float offset_x_max;

    public void setPathColor(int color){
        pathColor = color;
    }

    public void setPathStorkWidth(int size){
        pathStorkWidth = size;
    }

    /**
     * 构造
     * @param context
     */
    public ECGView1(Context context) {
        super(context);
    }

    public ECGView1(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpecWidth(widthMeasureSpec);
        int height = MeasureSpecHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 测量高
     * @param heightMeasureSpec
     * @return
     */
    private int MeasureSpecHeight(int heightMeasureSpec){
        int h = getSuggestedMinimumHeight();
        int heiMode = MeasureSpec.getMode(heightMeasureSpec);
        int Hsize = MeasureSpec.getSize(heightMeasureSpec);
        if (heiMode == MeasureSpec.EXACTLY) {
            // 精确模式保持原值
        } else if (heiMode == MeasureSpec.AT_MOST) {
            // AT_MOST ignores the offered size: vertical padding plus 200, e.g. 10 and 10 give
            // 220.
            Hsize = getPaddingBottom() + getPaddingTop() + 200;
        } else {
            Hsize = Math.max(h, Hsize);
        }
        return Hsize;
    }

    /**
     * 测量宽
     * @param widthMeasureSpec
     * @return
     */
    private int MeasureSpecWidth(int widthMeasureSpec){
        int w = getSuggestedMinimumWidth();
        int widMode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (widMode == MeasureSpec.EXACTLY) {
            // 精确模式保持原值
        } else if (widMode == MeasureSpec.AT_MOST) {
            // Width uses the same formula with left and right padding.
            size = getPaddingLeft() + getPaddingRight() + 200;
        } else {
            size = Math.max(w, size);
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes and grid counts are recomputed only when the bounds change; gap_x is not touched
        // here, so it keeps its default or setter value.
        if(changed){
            /**
             * 原点xori=0
             */
            xori = 0;
            /**
             * 小方格的大小
             */
            gap_grid = 30;
            width = getWidth();
            height = getHeight();
            // Whole squares that fit, e.g. 400 / 30 = 13; DrawGrid centres them with the spare 10
            // px.
            grid_hori = height / (int)gap_grid;
            grid_ver = width / (int)gap_grid;
            y_center = height/2;
            Log.e("json", "本页面宽： " +width + "  高:" + height);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 获取x轴最大偏移量
     */
    public void maxOffsetX(){
        // data_source must be non-null; width must come from a finished layout, and any previous
        // drag is discarded.
        data_num = data_source.size();
        x_change = 0;
        x_changed = 0;
        // With gap_x_count set, gap_x is derived from the width here as in DrawECGWave. E.g.
        // 1080 - 10 * 200 = -920.
        if(gap_x_count != 0){
            this.gap_x = (float)(width/1.0  / gap_x_count);
        }
        offset_x_max = width - gap_x * data_num;
        switch (mode){
            case LEFT_TO_RIGHT:
                // For long data the last sample lands at width - gap_x; short data keeps this
                // positive value.
                x_changed = offset_x_max;
                break;
            case RIGHT_TO_LEFT:
                // Long data opens on its tail; short data keeps 0 here and the clamp raises it to
                // offset_x_max.
                if(offset_x_max <= 0){
                    x_changed = offset_x_max;
                }
                break;
            default:break;
        }
    }

    /**
     * No redraw or recompute; it takes effect through the next setData.
     */
    public void setMode(ECGView.MODE mode){
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        DrawGrid(canvas);
        DrawECGWave(canvas);
    }

    /**
     * 0 keeps gap_x; any other count makes every draw fit that many gaps across the width.
     */
    public void setGap_x_count(int gap_x_count) {
        this.gap_x_count = gap_x_count;
    }

    /**
     * Overwritten on each draw while gap_x_count is nonzero.
     */
    public void setGap_x(float gap_x) {
        this.gap_x = gap_x;
    }

    public void setSupportScroll(boolean supportScroll) {
        isSupportScroll = supportScroll;
    }

    public boolean isSupportScroll() {
        return isSupportScroll;
    }

    public ECGView1 setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public ECGView1 setLineStorkWidth(int lineStorkWidth) {
        this.lineStorkWidth = lineStorkWidth;
        return this;
    }

    public ECGView1 setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public ECGView1 setLineSpeed(int lineSpeed) {
        this.lineSpeed = lineSpeed;
        return this;
    }

    public ECGView1 isSupportShiXian(boolean supportShiXian) {
        isSupportShiXian = supportShiXian;
        return this;
    }

    public ECGView1 isSupportGrid(boolean supportGrid) {
        isSupportGrid = supportGrid;
        return this;
    }

    public ECGView1 isSupportGrid_ver(boolean supportGrid_ver) {
        isSupportGrid_ver = supportGrid_ver;
        return this;
    }

    public ECGView1 isSupportGrid_hor(boolean supportGrid_hor) {
        isSupportGrid_hor = supportGrid_hor;
        return this;
    }

    /**
     * 绘制网格
     * @param canvas
     */
    private void DrawGrid(Canvas canvas){
        if(isSupportGrid){
            /**绘制小方格*/
            if(isSupportGrid_hor){
                for(int i = 1; i < grid_hori + 2; i++){
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(lineColor);
                    paint.setStrokeWidth(lineStorkWidth);
                    Path path = new Path();
                    /**绘制连续宽虚线*/
                    path.moveTo(xori, (height - grid_hori*gap_grid)/2 + gap_grid*(i-1)) ;
                    path.lineTo(width , (height - grid_hori*gap_grid)/2 + gap_grid*(i-1)) ;
                    if(isSupportShiXian){
                        if(i % 5 != 0){
                            /**
                             * 参数详解：
                             * 参数1 数组：此数据点为虚线的点长和间隔，需要是偶数个，至少两个，例如：第一个点与中间需要为y周值一长度，中间间隔也是y周值2个单位，最后一个点长度为5
                             * 参数2 实例：代表此点长的开始位置（参照第一个点的位置来计算距离），不一定非得是第一个点，也可能从从间隔开始，从第二个点开始
                             */
                            paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed }, 1));
                        }
                    }else{
                        paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed }, 1));
                    }
                    canvas.drawPath(path, paint);
                }//横向线
            }
            if(isSupportGrid_ver){
                for(int i = 1;i < grid_ver + 2; i++){
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(lineColor);
                    paint.setStrokeWidth(lineStorkWidth);
                    Path path = new Path();
                    path.moveTo((width - grid_ver*gap_grid)/2 + gap_grid*(i-1), 0) ;
                    path.lineTo((width - grid_ver*gap_grid)/2 + gap_grid*(i-1), height) ;
                    if(isSupportShiXian){
                        if(i % 5 != 0){
                            /**
                             * 参数详解：
                             * 参数1 数组：此数据点为虚线的点长和间隔，需要是偶数个，至少两个，例如：第一个点与中间需要为y周值一长度，中间间隔也是y周值2个单位，最后一个点长度为5
                             * 参数2 实例：代表此点长的开始位置（参照第一个点的位置来计算距离），不一定非得是第一个点，也可能从从间隔开始，从第二个点开始
                             */
                            paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed }, 1));
                        }
                    }else{
                        paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed }, 1));
                    }
                    canvas.drawPath(path, paint);
                }//纵向向线
            }
        }//是否支持绘制网格
    }

    private void DrawECGWave(Canvas canvas){
        this.canvas = canvas;
        if(data_source == null) return;
        if(gap_x_count != 0){
            // E.g. width 1080 and count 200 give 5.4 px; recomputed every draw, so it follows size
            // changes.
            this.gap_x = (float)(width/1.0  / gap_x_count);
        }
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(pathColor);
        paint.setStrokeWidth(pathStorkWidth);
        PathEffect pathEffect = new CornerPathEffect(200);
        paint.setPathEffect(pathEffect);
        Path path = new Path();

        /**累加偏移量，并限制在原点与最大偏移量之间*/
        x_changed += x_change;
        x_change = 0;
        // Short data in RIGHT_TO_LEFT: shift 0 is below offset_x_max (e.g. 1080 - 500 = 580), so
        // it becomes 580 and the wave sits at the right.
        if(x_changed > Math.max(xori, offset_x_max)){
            x_changed = Math.max(xori, offset_x_max);
        }else if(x_changed < offset_x_max){
            x_changed = offset_x_max;
        }
        // Every MODE value has a case, so the default branch adds nothing.
        switch (mode){
            case LEFT_TO_RIGHT:
                LeftToRight(path);
                break;
            case RIGHT_TO_LEFT:
                RightToLeft(path);
                break;
            default:break;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Path starts at the left edge on the baseline. Data that fits is plotted from the left edge;
     * longer data is plotted shifted by x_changed, so it opens on its tail and follows drags.
     */
    private void LeftToRight(Path path){
        float shift = Math.min(x_changed, 0);
        path.moveTo(0, y_center);
        for(int i=1; i<data_source.size(); i++){
            // Points up to one gap beyond the right edge are kept so the line reaches the edge.
            if(xori+gap_x*i+shift < width+gap_x){
                path.lineTo(xori+gap_x*i+shift, getY_coordinate(data_source.get(i)));
            }
        }
        // Back to the baseline one px past the last slot, then flat to the right edge; 50 samples
        // at gap 10 that fit give (501, y) then (width, y).
        path.lineTo(xori+gap_x*data_source.size()+1+shift, y_center);
        path.lineTo(width, y_center);
    }

    /**
     * Begins at the left edge on the baseline so short, right-shifted data gets a flat lead-in.
     */
    private void RightToLeft(Path path){
        path.moveTo(0, y_center);
        int first = 1;//当前位置
        for(int i=1; i<data_source.size(); i++){
            float x_coord = xori+gap_x*i+x_changed;/**x轴上每个点的坐标以及每次移动后的坐标。*/
            if(x_coord >= 0){
                // Baseline runs to the first visible slot, e.g. shift 580 puts index 1 at x = 590.
                path.lineTo(x_coord, y_center);
                first = i;
                break;
            }
        }
        for(int i=first; i<data_source.size(); i++){
            // Points up to one gap beyond the right edge are kept so the line reaches the edge.
            if(xori+gap_x*i+x_changed < width+gap_x){
                path.lineTo(xori+gap_x*i+x_changed, getY_coordinate(data_source.get(i)));
            }
        }
        // Drops to the baseline at the slot after the last sample, e.g. 10 * 50 + 580 = 1080.
        path.lineTo(xori + gap_x * data_source.size() + x_changed, y_center);
        // When all samples fit, the baseline is carried on to the right edge.
        if(gap_x*data_source.size() < width ){
            path.lineTo(width, y_center);
            Log.v("======sd=====",  "sd");
        }
    }

    /**手指按下时的x坐标 */
    private float startX;

    public boolean onTouchEvent(MotionEvent event)
    {
        // Refusing ACTION_DOWN means the rest of the gesture is not delivered here.
        if(!isSupportScroll && offset_x_max  > 0){
            return false;
        }
        /**当触屏的时候，两个执行，一是down时 ，而是MOVE时，X座标会改变，每移动一次 ，增加一个偏移量*/
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // startX belongs to this view, like x_changed.
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                /**每次移动的时候算一个位移量*/
                x_change += event.getX() - startX;
                startX = event.getX();
                invalidate();
        }
        // Returning true on ACTION_DOWN keeps the MOVE events coming.
        return true;
    }

    /**
     * 求Y点的坐标
     * @param str
     * @return
     */
    private float getY_coordinate(String str){
        // Integer.parseInt throws NumberFormatException for a non-integer string, aborting the
        // draw.
        int num = Integer.parseInt(str);
        // Integer arithmetic before the float add: 2148 gives -50, so y_center - 50 (higher); 2049
        // gives -1 / 2 = 0, on the baseline.
        return (num - 2048) * -1 * 1 / 2 + y_center;
    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(ArrayList<String> data){
        // The list itself is kept, not a copy; later edits show on the next draw.
        data_source = data;
        maxOffsetX();
        invalidate();
    }

    /**
     * 清除画面
     */
    public void clear(){
        // Acts only if onDraw has run since the last clear, since only then is a canvas stored.
        if(canvas != null){
            // With the data gone, the next onDraw paints the grid only.
            data_source = null;
            canvas = null;
            invalidate();
        }
    }
}
