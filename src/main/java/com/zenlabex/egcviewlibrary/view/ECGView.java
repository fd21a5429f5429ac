/*
 * Draws an ECG-style trace over an optional grid of 30-px squares. onLayout fixes the view size,
 * grid counts, sample spacing and baseline, so it must run before setData. setData stores the
 * samples and, through maxOffsetX, picks the starting horizontal shift and its lower bound. Each
 * onDraw paints the grid, then the wave, after adding the current drag delta to the shared shift
 * and clamping it. Touch MOVE events update that delta and request a redraw, and clear() wipes the
 * last canvas and drops the data.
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
public class ECGView extends View {
    /**
     * Samples as decimal integer strings; the wave starts at index 1, so index 0 is never plotted,
     * and null means only the grid is drawn.
     */
    private ArrayList<String> data_source;//数据源
    /**
     * The Canvas last handed to onDraw, kept only so clear() can paint over it; clear() sets it
     * back to null.
     */
    private Canvas canvas;
    /**
     * Half the height in integer division, e.g. 601 gives 300; sample value 2048 plots on this
     * line and the wave starts and ends on it.
     */
    private float y_center;//X轴在y轴的位置
    private int height, width;
    /**
     * Always 0 after layout; it is the left edge of grid and wave and the upper bound of the
     * clamped scroll shift.
     */
    private int xori;//画布的原点X坐标值
    public enum MODE{
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }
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
     * 矩形的高度
     */
    private int rect_high = 0;
    /**
     * X轴两点间的间隔
     */
    private float gap_x;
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
     * Read only in maxOffsetX, so a new mode changes the starting shift on the next setData, not
     * the current drawing.
     */
    MODE mode = MODE.RIGHT_TO_LEFT;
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
     * When false, onTouchEvent hands every event to View's default handling and the wave cannot be
     * dragged.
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
    public ECGView(Context context) {
        super(context);
    }

    public ECGView(Context context, AttributeSet attrs){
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
            // AT_MOST ignores the offered size: top plus bottom padding plus 200, e.g. padding 10
            // and 10 gives 220.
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
            // Same AT_MOST rule as the height, using left and right padding, so a view
            // without padding becomes 200 wide.
            size = getPaddingLeft() + getPaddingRight() + 200;
        } else {
            size = Math.max(w, size);
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes, grid counts and spacing are recomputed only when the bounds change.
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
            // Whole squares that fit, e.g. 400 / 30 = 13 rows; DrawGrid splits the spare 10 px
            // evenly above and below.
            grid_hori = height / (int)gap_grid;
            grid_ver = width / (int)gap_grid;
            y_center = (height - rect_high)/2;

            // Only assigned here, so gap_x is 0 until the first layout and maxOffsetX sees no
            // spacing before then.
            gap_x = 10;/**x轴方向间距*/
            if(data_source != null){
                offset_x_max = width - gap_x * data_num;
            }
            Log.e("json", "本页面宽： " +width + "  高:" + height);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 获取x轴最大偏移量
     */
    public void maxOffsetX(){
        // data_source must be non-null. Both the drag delta and the shift are reset, discarding
        // any earlier scroll.
        data_num = data_source.size();
        x_change = 0;
        x_changed = 0;
        // Room left when every sample takes gap_x, e.g. 1080 - 10 * 200 = -920; negative is how
        // far the wave may move left, positive means all samples fit.
        offset_x_max = width - gap_x * data_num;
        switch (mode){
            case LEFT_TO_RIGHT:
                // For long data this puts the last sample at width - gap_x, e.g. x = 1070 for
                // width 1080.
                x_changed = offset_x_max;
                break;
            case RIGHT_TO_LEFT:
                // Long data starts scrolled to its tail; short data keeps shift 0, which the clamp
                // in DrawECGWave then raises to offset_x_max.
                if(offset_x_max <= 0){
                    x_changed = offset_x_max;
                }
                break;
            default:break;
        }
    }

    /**
     * Neither redraws nor recomputes the shift; it applies from the next setData.
     */
    public void setMode(MODE mode){
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Grid first so the wave is painted on top of it.
        DrawGrid(canvas);
        DrawECGWave(canvas);
    }

    public void setSupportScroll(boolean supportScroll) {
        isSupportScroll = supportScroll;
    }

    public boolean isSupportScroll() {
        return isSupportScroll;
    }

    public ECGView setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public ECGView setLineStorkWidth(int lineStorkWidth) {
        this.lineStorkWidth = lineStorkWidth;
        return this;
    }

    public ECGView setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public ECGView setLineSpeed(int lineSpeed) {
        this.lineSpeed = lineSpeed;
        return this;
    }

    public ECGView isSupportShiXian(boolean supportShiXian) {
        isSupportShiXian = supportShiXian;
        return this;
    }

    public ECGView isSupportGrid(boolean supportGrid) {
        isSupportGrid = supportGrid;
        return this;
    }

    public ECGView isSupportGrid_ver(boolean supportGrid_ver) {
        isSupportGrid_ver = supportGrid_ver;
        return this;
    }

    public ECGView isSupportGrid_hor(boolean supportGrid_hor) {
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
                // grid_hori + 1 lines bound grid_hori rows; with height 400 they sit at 5, 35, ...
                // 395.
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
                        // With solid lines enabled, every fifth line (i = 5, 10, ...) gets no dash
                        // effect and is drawn solid as a major line.
                        if(i % 5 != 0){
                            /**
                             * 参数详解：
                             * 参数1 数组：此数据点为虚线的点长和间隔，需要是偶数个，至少两个，例如：第一个点与中间需要为y周值一长度，中间间隔也是y周值2个单位，最后一个点长度为5
                             * 参数2 实例：代表此点长的开始位置（参照第一个点的位置来计算距离），不一定非得是第一个点，也可能从从间隔开始，从第二个点开始
                             */
                            paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineSpeed }, 1));
                        }
                    }else{
                        // Otherwise every line is dashed: lineWidth px on, lineSpeed px off,
                        // starting 1 px into the pattern.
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
        // Stored before the null check so clear() works even when no data has been drawn.
        this.canvas = canvas;
        if(data_source == null) return;
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(pathColor);
        paint.setStrokeWidth(pathStorkWidth);
        // Rounds each joint with radius 200, smoothing the turns between samples.
        PathEffect pathEffect = new CornerPathEffect(200);
        paint.setPathEffect(pathEffect);
        Path path = new Path();

        int first = 1;//当前位置
        /**累加偏移量，并限制在原点与最大偏移量之间*/
        x_changed += x_change;
        x_change = 0;
        // When offset_x_max is at most 0 this keeps the shift in [offset_x_max, 0], e.g. [-920,
        // 0], so neither end can be dragged past.
        if(x_changed > Math.max(xori, offset_x_max)){
            x_changed = Math.max(xori, offset_x_max);
        }else if(x_changed < offset_x_max){
            x_changed = offset_x_max;
        }
        // Finds the first sample at or right of x = 0 and starts the path there on the baseline;
        // with shift -920 and gap 10 that is index 92.
        for(int i=1; i<data_source.size(); i++){
            float x_coord = xori+gap_x*i+x_changed;/**x轴上每个点的坐标以及每次移动后的坐标。*/
            if(x_coord >= 0){
                path.moveTo(x_coord, y_center);
                first = i;
                break;
            }
        }
        for(int i=first; i<data_source.size(); i++){
            // Points up to one gap past the right edge are kept so the line reaches the edge;
            // later ones are skipped.
            if(xori+gap_x*i+x_changed < width+gap_x){
                path.lineTo(xori+gap_x*i+x_changed, getY_coordinate(data_source.get(i)));
            }
        }
        // One step past the last sample the line drops to the baseline, if that spot is within
        // width + gap_x, e.g. 2000 + 1 - 920 = 1081 < 1090.
        if(xori + gap_x * data_source.size() + 1 + x_changed < width + gap_x){
            path.lineTo(xori + gap_x * data_source.size() + 1 + x_changed, y_center);
        }
        canvas.drawPath(path, paint);
    }

    /**手指按下时的x坐标 */
    private float startX;

    public boolean onTouchEvent(MotionEvent event)
    {
        if(!isSupportScroll){
            return super.onTouchEvent(event);
        }
        /**当触屏的时候，两个执行，一是down时 ，而是MOVE时，X座标会改变，每移动一次 ，增加一个偏移量*/
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                /**每次移动的时候算一个位移量*/
                x_change += event.getX() - startX;
                startX = event.getX();
                invalidate();
        }
        // Returning true on ACTION_DOWN keeps the gesture's MOVE events coming to this view.
        return true;
    }

    /**
     * 求Y点的坐标
     * @param str
     * @return
     */
    private float getY_coordinate(String str){
        // Integer.parseInt throws NumberFormatException for a non-integer string, which aborts the
        // draw.
        int num = Integer.parseInt(str);
        // Integer arithmetic before the float add: 2148 gives -100 / 2 = -50, so y_center - 50
        // (higher on screen); 2049 gives -1 / 2 = 0.
        return (num - 2048) * -1 * 1 / 2 + y_center;
    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(ArrayList<String> data){
        // The list itself is kept, not a copy, so later edits to it show on the next draw.
        data_source = data;
        maxOffsetX();
        invalidate();
    }

    /**
     * 清除画面
     */
    public void clear(){
        // Acts only if onDraw has run since the last clear, because only then is a canvas stored.
        if(canvas != null){
            // With the data gone, the next onDraw paints the grid only.
            data_source = null;
            canvas = null;
            invalidate();
        }
    }
}
