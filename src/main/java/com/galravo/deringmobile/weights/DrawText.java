/*
 * Renders a fixed drawable as the view's background and keeps a same-sized transparent ARGB_8888
 * overlay bitmap on top of it. Callers write into the overlay through setDrawText, which draws one
 * line of centred blue text, or setDrawBitmap, which draws a scaled-down bitmap centred; each
 * wipes the overlay first, so only the latest content shows. onDraw paints the drawable and then
 * the overlay at the origin, and the view always measures to the drawable's size.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.record.util.BitmapUtil;

public class DrawText extends View {


    private Paint paint;
    private Matrix mMatrix = new Matrix();
    Canvas mCanvas;
    Bitmap sourceBitmap = null;
    Bitmap bgBitmap = null;

    public DrawText(Context context) {
        this(context,null) ;
    }

    public DrawText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrawText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Decodes the drawable and allocates the overlay at exactly its width and height, binding
     * mCanvas to it so all later drawing lands in the overlay.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        mMatrix.postTranslate(100,100);
        sourceBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.img_kz);
        mCanvas = new Canvas();
        bgBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() , sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        mCanvas = new Canvas(bgBitmap);

    }

    public void setDrawText(String text){
        // Re-running init gives a fresh overlay bitmap and canvas before each text draw.
        init();
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        Paint p = new Paint();
        p.setColor(Color.TRANSPARENT);
        p.setStyle(Paint.Style.FILL);
        mCanvas.drawRect(rect, p);

        Paint paint1 = new Paint();
        paint1.setColor(getResources().getColor(R.color.blue));
        paint1.setTextSize(30);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint1.getFontMetrics();
        float b = fontMetrics.top;
        float t = fontMetrics.bottom;
        //计算y显示的坐标
        int distance = (int) (rect.centerY() - b/2 - t/2);
        mCanvas.drawText(text, rect.centerX(), distance, paint1);


        invalidate();


    }
    public void setDrawBitmap(Bitmap bitmap) {
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int i = bgBitmap.getHeight();
        double height = sourceBitmap.getHeight();
        double scale = 1.0f;
        double bsrate = 1 / 4f;
        // The overlay has the same height as the drawable, so offScale is always 0.25; a
        // 400-pixel-tall drawable gives 100 / 400.
        double offsetHeight = (height * scale * bsrate);
        double offScale=offsetHeight/i;

        Bitmap bitmap1= BitmapUtil.scaleBitmap(bitmap,(float) offScale);
        // Centres the scaled bitmap: on a 400-wide canvas, a 100-wide bitmap starts at x = 150.
        int width = (mCanvas.getWidth() - bitmap1.getWidth()) / 2;
        int height1 = (mCanvas.getHeight() - bitmap1.getHeight()) / 2;
        mCanvas.drawBitmap(bitmap1, width, height1, null);

        invalidate();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure spec and uses the drawable's pixel size.
        setMeasuredDimension(sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(sourceBitmap, new Matrix(), paint);
        canvas.drawBitmap(bgBitmap, new Matrix(), paint);
        invalidate();



    }





}
