/*
 * Draws a fixed-size badge: a grey ring with one black character centred by eye inside it. Its
 * size comes from radius alone, so the view always measures 70×70 px, whatever the parent allows.
 * The text and the radius are set in the constructor, which also measures the text bounds with a
 * fresh Paint, but only to log them.
 */
package com.galravo.deringmobile.weights;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class DrawCircleText extends TextView {
    private String text;
    private float radius;
    private int startX, endX;
    private static final String TAG = "=============";
    private Rect rect;

    public DrawCircleText(Context context) {
        this(context, null);
    }

    public DrawCircleText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawCircleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text = "戴";
        // The radius is in pixels, not dp; a radius of 35 gives a 70 px square.
        radius = 35;
        startX = 0;
        endX = text.length();
        Paint paint = new Paint();
        rect = new Rect();
        paint.getTextBounds(text, startX, endX, rect);
        Log.v(TAG, "height:" + rect.height() + "width:" + rect.width());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored entirely, so layout weights or match_parent cannot resize
        // this view.
        setMeasuredDimension((int) radius * 2, (int) radius * 2);
    }

    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆环
        Paint pCircle = new Paint();
        pCircle.setAntiAlias(true);
        pCircle.setStrokeWidth(3);
        pCircle.setColor(Color.GRAY);
        pCircle.setStyle(Paint.Style.STROKE);
        // The ring is inset by 1 px so the 3 px stroke is less clipped at the view's edges.
        canvas.drawCircle(radius, radius, radius - 1, pCircle);

        //绘制圆中间文本
        Paint pText = new Paint();
        pText.setAntiAlias(true);
        pText.setTextSize(35);
        pText.setColor(Color.BLACK);
        //通过Paint.measureText而非FontMetrics 让文字居中显示
        canvas.drawText(text, radius - pText.measureText(text) / 3, radius + pText.measureText(text) / 3 , pText);
    }

    public float getTextViewLength() {
        Paint paint = getPaint();
        return paint.measureText(text);
    }
}
