/*
 * A VideoView that always takes the whole space its parent offers. VideoView keeps the video's
 * aspect ratio and leaves bars at the sides; the launch ad instead stretches over the full screen,
 * so onMeasure takes the size from the measure specs and ignores the video's own size.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FillParentVideoView extends VideoView {

    public FillParentVideoView(Context context) {
        super(context);
    }

    public FillParentVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillParentVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With match_parent in a full-screen parent both specs are EXACTLY the parent's size, so
        // the video surface covers the parent whatever the video's proportions are.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
