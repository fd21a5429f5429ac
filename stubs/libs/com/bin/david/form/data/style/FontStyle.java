/*
 * Small stand-in for SmartTable's com.bin.david.form.data.style.FontStyle: a text size in pixels and
 * a text colour, applied to a Paint when the stand-in SmartTable draws text.
 */
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class FontStyle {

    private int textSize;
    private int textColor;

    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
    }
}
