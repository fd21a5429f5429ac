/*
 * Draws a TextView's text with a horizontal linear gradient spanning the view's laid-out width,
 * repeating past the stops, but only after colors has been set. setColors and setPositions take
 * effect on the next draw.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradientColorTextView extends AppCompatTextView {
    private Rect mTextBound = new Rect();
    private int[] colors;
    private float[] positions;
    private int viewWidth;

    public GradientColorTextView(Context context) {
        this(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setPositions(float[] positions) {
        this.positions = positions;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is captured after layout so the gradient spans the whole view.
        viewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors != null) {
            Paint paint = getPaint();
            String mTipText = getText().toString();
            paint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
            // A new shader is built on every draw from the current width, colors and positions. It
            // is set on the TextView's shared paint, so it stays on that paint after colors
            // becomes null again.
            Shader mTextShader = new LinearGradient(0, 0, viewWidth, 0, colors, positions, Shader.TileMode.REPEAT);
            paint.setShader(mTextShader);
        }
        super.onDraw(canvas);
    }
}
