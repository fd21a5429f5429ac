/*
 * Renders a card on a View: a base bitmap scaled to fit and centred, with an offscreen ARGB bitmap
 * on top that holds the text, a sex icon and an optional diamond image. init must supply the base
 * bitmap before layout, because measuring uses its size when the spec is not EXACTLY. Each onDraw
 * builds the offscreen canvas and the circle geometry (rect, radius, rectF, radius0) if not yet
 * built, wipes the offscreen bitmap and repaints it, then copies both bitmaps to the screen. Weight and height
 * go along the upper arc, the date along the bottom arc, and the name and birth time at the
 * centre. Setters store a value and call invalidate; the draw steps share the circle fields and
 * the Birthday_x, Birthday_y and Data_y positions that drawDiamondPic reads.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

public class CustomBirthdayCardView extends View {

    private Bitmap resBitmap, bgBitmap, bitmap_Diamond;//底图
    private int resBitmapWidth, resBitmapHeight;//底图宽高
    private Canvas mCanvas;//画布
    /**
     * radius is the outer circle's radius in pixels; radius0 is radius minus speed, the radius of
     * the arc that the curved texts follow.
     */
    private int radius,radius0;
    /**
     * Set by init; it raises the birth time, decides whether drawDiamondPic runs and picks the
     * name size for the next pass.
     */
    private boolean drawDiamond = false;
    /**
     * rect bounds the outer circle and rectF is it inset by speed on every side; both stay null
     * until initCanvas runs.
     */
    private Rect rect;
    private RectF rectF;
    private int leftMargin = 0, topMargin = 0;//图片偏移量
    /**
     * Pixel inset between the outer circle and the text arc, used for both radius0 and rectF.
     */
    private int speed = 80;
    private int textColor = Color.parseColor("#E79924");
    private int textSize = 60;
    private int textBirthdaySize = 60;
    private int textNameSize = 80; //名字大小
    /**
     * Letter spacing, in ems, for the three arc texts.
     */
    private float letting = 0.3f;
    private String weight = "xxxg";
    private String height = "xxxcm";
    private String Date = "xxxx.xx.xx";
    private int sex = 0; //性别
    private String name = "xxx"; //名字
    private String birthday = "xx:xx";

    /**
     * Written by drawBirthday and drawDateText in each pass and read by drawDiamondPic later in
     * the same pass, so those two must run first.
     */
    private int Birthday_x,Birthday_y,Data_y;

    private String surnamesA,surnamesB;

    public CustomBirthdayCardView(Context context) {
        this(context,null);
    }

    public CustomBirthdayCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBirthdayCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param resBitmap 底图
     * @param hasDiamond 图中是否有钻石
     */
    public void init(Bitmap resBitmap,Boolean hasDiamond) {
        // A null bitmap leaves every field unchanged.
        if (resBitmap != null){
            // Unboxing a null hasDiamond here throws NullPointerException.
            drawDiamond = hasDiamond;
            this.resBitmap = resBitmap;
            resBitmapWidth = resBitmap.getWidth();
            resBitmapHeight = resBitmap.getHeight();
            LogUtil.LOG_V("[init]-> resBitmapWidth = " + resBitmapWidth + ",resBitmapHeight=" + resBitmapHeight);
        }
    }

    /**
     * 修改底图
     */
    public void changeResBit(Bitmap resBitmap){
        // initCanvas scales only while mCanvas is null, so it is reset here to rebuild the
        // scaling and geometry for the new bitmap.
        mCanvas = null;
        init(resBitmap,drawDiamond);
        invalidate();
    }

    public CustomBirthdayCardView setTextSize(int size) {
        this.textSize = size;
        return this;
    }

    public CustomBirthdayCardView setTextNameSize(int size) {
        this.textNameSize = size;
        return this;
    }

    public CustomBirthdayCardView setTextBirthdaySize(int size) {
        this.textBirthdaySize = size;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 获取View宽度
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            // When the parent does not fix the size, the view wraps the base bitmap, capped by
            // Util.getWidth(); before init the bitmap width is 0, so the result is at most 0.
            return Math.min(Util.getWidth(), resBitmapWidth);
        }
    }

    /**
     * 获取View高度
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            // Same rule as measureWidth, with the bitmap height and Util.getHeight().
            return Math.min(Util.getHeight(), resBitmapHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // initCanvas must come first because the steps skip drawing while mCanvas is null and need
        // rect and radius. clear() wipes bgBitmap, the steps repaint it, and drawBgBitmap then
        // copies it to the screen.
        initCanvas();//初始化画布
        clear();//画笔背景透明
        drawWeight();//体重
        drawHeightText();//身高
        drawDateText();//日期
        drawSex();//性别
        drawName();//名字
        drawBirthday();//时间
        // drawDiamondPic reads positions set by drawDateText and drawBirthday above. The name size
        // set here applies from the next pass, so a value from setTextNameSize is replaced after
        // one draw.
        if (drawDiamond){
            drawDiamondPic();//钻石
            textNameSize = 80;
        }else {
            textNameSize = 90;
        }
        drawBgBitmap(canvas);//底图
    }

    /**
     * 绘制背景图
     */
    private void drawBgBitmap(Canvas canvas){
        // The base bitmap waits for mCanvas, that is, until initCanvas has scaled it and set the
        // margins.
        if (resBitmap != null) {
            if (mCanvas != null){
                canvas.drawBitmap(resBitmap, leftMargin, topMargin, new Paint());
            }
        }
        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, 0, 0, new Paint());
        }
    }

    /**
     * 初始化画布
     */
    private void initCanvas(){
        // The block runs only while mCanvas is null: after mCanvas exists it is skipped, so later
        // size changes do not rebuild the bitmap or the geometry.
        if (resBitmap != null && mCanvas == null) {
            bgBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(bgBitmap);
            Bitmap bitmap = resBitmap;
            float wf = (float) (getMeasuredWidth() * 1.0 / resBitmapWidth);//获取宽度压缩比例
            float hf = (float) (getMeasuredHeight() * 1.0 / resBitmapHeight);//获取高度压缩比
            LogUtil.LOG_V("[MeasuredWidth]->wf = " + wf + ",hf=" + hf);
            // The smaller ratio fits the whole bitmap inside the view. Example: a 1080x1920 bitmap
            // in a 1080x1600 view gives wf 1.0 and hf 0.833, so it is scaled to 900x1600.
            float layoutSize = Math.min(wf, hf);
            if (layoutSize != 1.0f) {
                //NOT 1:1 放大或缩小
                Matrix matrix = new Matrix();
                matrix.postScale(layoutSize, layoutSize);
                bitmap = Bitmap.createBitmap(resBitmap, 0, 0, resBitmapWidth, resBitmapHeight, matrix, false);
                resBitmapWidth = bitmap.getWidth();
                resBitmapHeight = bitmap.getHeight();
                resBitmap = bitmap;
            }
            // Centres the scaled bitmap; in the example leftMargin is (1080-900)/2 = 90 and
            // topMargin is 0.
            leftMargin = (getMeasuredWidth() - resBitmapWidth) / 2;
            topMargin = (getMeasuredHeight() - resBitmapHeight) / 2;
            LogUtil.LOG_V("[MeasuredWidth]->leftMargin = " + leftMargin + ",topMargin=" + topMargin);
            // The diameter is the bitmap width less 20, the left edge 15 px in, and the top at
            // 18.459% of the bitmap height. Example: radius (900-20)/2 = 440, left 105, top
            // (int)(1600*0.18459) = 295, so rect is (105,295,985,1175).
            radius = (resBitmapWidth - 20) / 2;
            int left = leftMargin + 15;
            int top = topMargin + (int) (resBitmapHeight * 0.18459);
            rect = new Rect(left, top, left + 2 * radius, top + 2 * radius);
            // With speed 80, radius0 is 360 and rectF is (185,375,905,1095), whose half-width
            // equals radius0.
            radius0 = radius - speed;
            rectF = new RectF(rect.left + speed, rect.top + speed, rect.right - speed, rect.bottom - speed);

        }
    }

    private void drawAcr(Canvas canvas) {
        // Reads rect and radius without a check, so initCanvas must already have run.
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setStrokeWidth(10);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(rect.left + radius, rect.top + (radius), radius, paint);
        }
    }

    /**
     * 绘制矩形
     */
    public void drawRect(Canvas canvas) {
        // rect is null until the first onDraw, so calling this earlier throws
        // NullPointerException.
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setStrokeWidth(10);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
            canvas.drawLine(rect.left, rect.top + radius, rect.right, rect.top + radius, paint);//中心水平线
            canvas.drawLine(rect.left + radius, rect.top, rect.left + radius, rect.bottom, paint);//中心垂直线
        }
    }

    public void setWeight(String weight) {
        // Empty or null input shows a placeholder; otherwise g is appended, so callers pass the
        // bare number.
        if (TextUtils.isEmpty(weight)) {
            this.weight = "xxg";
        } else {
            this.weight = weight + "g";
        }
        invalidate();
    }

    public void setHeight(String height) {
        // Same pattern as setWeight, appending cm.
        if (TextUtils.isEmpty(height)) {
            this.height = "xxcm";
        } else {
            this.height = height + "cm";
        }
        invalidate();
    }

    public void setDate(String Date) {
        // No placeholder here: a null date makes drawDateText skip the date entirely.
        this.Date = Date;
        invalidate();
    }

    /**
     * 性别
     * @param sex       秘密为0、男为1、女为2
     */
    public void setSex(int sex){
        // Only 2 selects the other icon in drawSex; 0, 1 and any other value draw icon_nan.
        this.sex = sex;
        invalidate();
    }

    /**
     * 姓氏
     * @param surnamesA  用户自己的姓氏
     * @param surnamesB  对方的姓氏
     */
    public void setSurnames(String surnamesA,String surnamesB){
        // Read only by drawSurnames, which onDraw does not call; if either is null, nothing is
        // drawn.
        this.surnamesA = surnamesA;
        this.surnamesB = surnamesB;
        invalidate();
    }

    /**
     * 名字
     */
    public void setName(String name){
        // Empty input falls back to a placeholder, so drawName always has text.
        if (TextUtils.isEmpty(name)) {
            this.name = "xxx";
        } else {
            this.name = name;
        }
        invalidate();
    }

    /**
     * 出生时间
     */
    public void setBirthday(String time){
        // Empty input falls back to a placeholder, so drawBirthday always has text.
        if (TextUtils.isEmpty(time)) {
            this.birthday = "xxx";
        } else {
            this.birthday = time;
        }
        invalidate();
    }

    /**
     * 绘制重量
     */
    private void drawWeight() {
        if (mCanvas != null) {
            if (weight != null) {
                Paint paint = getPaint();
                paint.setTextSize(textSize);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    paint.setLetterSpacing(letting);
                }
                Rect rect = new Rect();
                paint.getTextBounds(weight, 0, weight.length(), rect);
                int w = rect.width();
                // Turns the text width into the angle it spans on the radius0 arc. Example: 180 px
                // at radius0 360 is 0.5 rad, about 28.6°, truncated to 28.
                int angle = (int) (textToDegrees(radius0, w));
                double speed = (angle * 1.0 / (2.0));
                Path path = new Path();
                // Starting half the span before 225° centres the text on 225°, the upper left,
                // since Android arc angles run clockwise from 3 o'clock; here the arc runs from
                // 211° to 239°.
                path.addArc(rectF, (float) (225f - speed), angle);
                mCanvas.drawTextOnPath(weight, path, 0, 0, paint);
            }
        }
    }

    /**
     * 绘制身高
     */
    private void drawHeightText() {
        if (mCanvas != null) {
            if (height != null) {
                Paint paint = getPaint();
                paint.setTextSize(textSize);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    paint.setLetterSpacing(letting);
                }
                Rect rect = new Rect();
                paint.getTextBounds(height, 0, height.length(), rect);
                int w = rect.width();
                int angle = (int) (textToDegrees(radius0, w));
                double speed = (angle * 1.0 / (2.0));
                Path path = new Path();
                // Same method as drawWeight, centred on 315°, the upper right.
                path.addArc(rectF, (float) (360f - 45f - speed), angle);
                mCanvas.drawTextOnPath(height, path, 0, 0, paint);
            }
        }
    }

    /**
     * 绘制性别图片
     */
    private void drawSex(){
        if (mCanvas != null){
            // The icon is decoded from resources on every draw.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_nan);
            if (sex == 2){
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_nv);
            }
            if (sex == 1){
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_nan);
            }
            // Centres the icon on the circle's vertical axis. y uses the icon width as its height
            // and centres it on radius/2 below the top. Example: radius 440 and a 100 px icon give
            // y = rect.top + 170.
            int x = rect.left + radius - bitmap.getWidth() / 2;//左上角x轴左边
            int y = rect.top+ (radius - bitmap.getWidth())/ 2;
            mCanvas.drawBitmap(bitmap, x, y, new Paint());
        }
    }

    /**
     * 名字
     */
    private void drawName(){
        if (mCanvas != null) {
            if (name != null) {
                Paint paint = getPaint();
                paint.setTextSize(textNameSize);
                //字符区域
                Rect rect = new Rect();
                paint.getTextBounds(name, 0, name.length(), rect);
                // x subtracts half the measured width and the baseline sits half the text height
                // below centre, so the name lands on the circle centre.
                int x = this.rect.left + radius - rect.width() / 2;//左下角x轴左边
                int y = this.rect.top + radius + rect.height() / 2;
                mCanvas.drawText(name, x, y, paint);
            }
        }
    }

    /**
     * 出生时间
     */
    public void drawBirthday(){
        if (mCanvas != null){
            if (birthday != null) {
                Paint paint = getPaint();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    paint.setLetterSpacing(0.1f);
                }
                paint.setTextSize(textBirthdaySize);
                //字符区域
                Rect rect = new Rect();
                paint.getTextBounds(birthday, 0, birthday.length(), rect);
                int x = this.rect.left + radius - rect.width() / 2;//左下角x轴左边
                int y ;
                // With a diamond the time sits higher, radius/2 below centre instead of
                // 2*radius/3, leaving room for it below; at radius 440 that is 220 versus 293 px,
                // each less 20 dp.
                if (drawDiamond){
                    y = this.rect.top + radius + radius / 2 - Util.dpToPx(20);
                }else {
                    y = this.rect.top + radius + (radius*2/3) - Util.dpToPx(20);
                }
                int Birthday_long = rect.width();//时间的宽度

                // Height comes from a fixed sample so it does not change with the digits.
                // Birthday_x is the time's horizontal centre and Birthday_y one text height below
                // its baseline.
                paint.getTextBounds("AM:xx:xx", 0, 8, rect);//时间高度
                int Birthday_width = rect.height();
                Birthday_x = x + (Birthday_long / 2);
                Birthday_y = y + Birthday_width;
                mCanvas.drawText(birthday, x, y, paint);
            }
        }
    }

    /**
     * 绘制日期
     */
    private void drawDateText() {
        if (mCanvas != null) {
            if (Date != null) {
                Paint paint = getPaint();
                paint.setTextSize(textSize);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    paint.setLetterSpacing(letting);
                }
                Rect rect = new Rect();
                paint.getTextBounds(Date, 0, Date.length(), rect);
                int w = rect.width();
                int angle = (int) textToDegrees(radius0, w);
                LogUtil.LOG_V("[drawDateText]->angle" + "=" + angle);
                // angle/2 is integer division. The arc starts at 90° plus half the span and sweeps
                // backwards, so it runs left to right across the bottom and the text reads
                // upright; for angle 29 it goes from 104° to 75°.
                float speed = (angle / 2 + 90f);
                // This oval is 5 dp taller than rectF, which moves the bottom arc slightly lower.
                RectF _rect = new RectF(this.rectF.left,this.rectF.top,this.rectF.right,this.rectF.bottom + Util.dpToPx(5));
                Path path = new Path();
                path.addArc(_rect, speed, -angle);
                // A fixed sample sets the height, so Data_y does not depend on the date text.
                paint.getTextBounds("2022.12.31", 0, 10, rect);//日期高度
                int Data_high = rect.height();
                LogUtil.LOG_V("[CustomBirthdayCardView]==>年月日高度=" + Data_high);
                // Data_y is the circle bottom less the date height and 20 dp; it is the lower
                // bound of the diamond's gap.
                Data_y = this.rect.top + radius * 2 - Data_high - Util.dpToPx(20);
                mCanvas.drawTextOnPath(Date, path, 0, 20, paint);
            }
        }
    }

    /**
     * 绘制钻石图片
     */
    private void drawDiamondPic(){
        if (mCanvas != null) {
            // The diamond is centred on Birthday_x and halfway between Birthday_y and Data_y,
            // sized to 70% of that gap. Example: Birthday_y 900 and Data_y 1000 give a 70 px image
            // at y 915. A gap of 0 or 1 px gives size 0, and createScaledBitmap throws
            // IllegalArgumentException.
            int diamond_stone = Math.abs(Data_y - Birthday_y);
            bitmap_Diamond = BitmapFactory.decodeResource(getResources(), R.mipmap.diamond_k);
            int mid_point = Birthday_x;
            int mid_high = Birthday_y + (diamond_stone / 2);
            LogUtil.LOG_V("[drawDiamondPic]==>mid_point=" + mid_point);
            float diamond_size = diamond_stone * 0.7f;
            int pic_x = (int) (mid_point - diamond_size / 2);
            int pic_y = (int) (mid_high - diamond_size / 2);
            LogUtil.LOG_V("[drawDiamondPic]==>pic_x=" + pic_x + ";pic_y=" + pic_y);
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmap_Diamond, (int)(diamond_size) , (int)(diamond_size), false);
            mCanvas.drawBitmap(bitmap, pic_x, pic_y, new Paint());
        }
    }

    /**
     * 绘制姓氏
     */
    public void drawSurnames(){
        // This draws into the offscreen bitmap and does not call invalidate. The surnames reach
        // the screen when the next onDraw copies bgBitmap, and that same pass clears them.
        if (mCanvas != null) {
            if (surnamesA != null && surnamesB != null) {
                String MiddleText = "♥";
                //绘制中间爱心
                Paint paint = getPaint();
                paint.setTextSize(textBirthdaySize);
                //字符区域
                Rect rect = new Rect();
                paint.getTextBounds(MiddleText, 0, MiddleText.length(), rect);

                // The baseline is one heart height above the point radius/2 below centre; both
                // surnames share it.
                int y = this.rect.top + radius + radius/2 - rect.height();
                drawCenterXin(MiddleText,rect,y,paint);
                drawLeftSurnames(y,rect);
                drawRightSurnames(y,rect);
            }
        }
    }

    /**
     * 绘制左边姓名
     * @param y 文字基线
     */
    private void drawLeftSurnames(int y,Rect rect_){
        Paint paint = getPaint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setLetterSpacing(0.1f);
        }
        paint.setTextSize(textBirthdaySize);
        //字符区域
        Rect rect = new Rect();
        paint.getTextBounds(surnamesA, 0, surnamesA.length(), rect);
        // The left surname's right edge ends 20 px left of the heart's left edge.
        int x = this.rect.left + radius - rect.width() - rect_.width() / 2 - 20;//左下角x轴左边
        mCanvas.drawText(surnamesA, x, y, paint);
    }

    /**
     * 绘制右边姓名
     */
    private void drawRightSurnames(int y,Rect rect_){
        Paint paint = getPaint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setLetterSpacing(0.1f);
        }
        paint.setTextSize(textBirthdaySize);
        //字符区域
        Rect rect = new Rect();
        paint.getTextBounds(surnamesB, 0, surnamesB.length(), rect);
        // Example: a 40 px heart and a 60 px surname give x = centre - 30 + 20 + 35 = centre + 25.
        int x = this.rect.left + radius - rect.width() / 2 + rect_.width() / 2 + 35;//左下角x轴左边
        mCanvas.drawText(surnamesB, x, y, paint);
    }

    /**
     * 绘制中间爱心
     */
    private void drawCenterXin(String MiddleText,Rect rect,int Y,Paint paint){
        Paint paint1 = paint;
        // Centres the glyph horizontally on the circle, reusing the caller's paint and bounds.
        int x = this.rect.left + radius - rect.width() / 2;//左下角x轴左边
        int y = Y;
        mCanvas.drawText(MiddleText, x, y, paint1);
    }

    /**
     * 笔刷
     */
    private Paint getPaint() {
        // A fresh paint per call keeps one step's size and spacing from reaching another.
        // FILL_AND_STROKE with width 1 thickens the glyphs slightly, and callers replace the
        // default size of 50.
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setTextSize(50);
        paint.setColor(textColor);
        paint.setShadowLayer(2, 0.5f, 0.5f, Color.parseColor("#BE600B"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return paint;
    }

    public double textToDegrees(int radius, int width) {
        // Arc length over radius gives the angle in radians, which is then converted to degrees.
        return Math.toDegrees((float) (width * 1.0 / radius));
    }

    /**
     * 背景透明-画笔
     */
    public void clear() {
        // CLEAR mode sets every pixel of bgBitmap to transparent, so the steps paint onto an empty
        // layer each pass.
        if (mCanvas != null) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

}
