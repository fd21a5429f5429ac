/*
 * Draws a price tag behind the TextView's own text: a left-pointing triangle, a rounded body
 * joined to it, and a white dot near the point. TextView then draws the text on top. The fill
 * comes from tagBgColor, and setTagBgColor redraws.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 自定义显示当前价格样式 的视图
 */

public class ShowPriceView extends AppCompatTextView {
    private int tagBgColor = Color.parseColor("#Ef7C71");

    public ShowPriceView(Context context) {
        this(context, null);
    }

    public ShowPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagBgColor(int tagBgColor) {
        this.tagBgColor = tagBgColor;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int y = height / 2;
        Paint paint = getPaint();
        paint.setColor(tagBgColor);
        Path path = new Path();
        // The tip sits at the middle of the left edge and the base is 30 px in. Filling the Path
        // closes the shape back to (30, 0).
        path.moveTo(30, 0);
        path.lineTo(0, y);
        path.lineTo(30, height);
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The body starts at x = 24, so it overlaps the triangle's base by 6 px and no seam shows
        // between them.
        RectF rectF = new RectF(24, 0, width, height);
        canvas.drawRoundRect(rectF, 10, 10, paint);
        // getPaint() is the text paint that super.onDraw reuses, so the transfer mode is cleared
        // here before the text is drawn.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(15, y, 5, paint);
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }
}
