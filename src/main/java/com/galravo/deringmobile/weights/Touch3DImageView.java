/*
 * Turns a horizontal drag on the image into a signed fraction reported to OnTouchStatusListener,
 * between down and up callbacks. The distance is measured from where the finger went down. It is
 * capped at maxMove pixels, reduced by the touch slop, and then divided by maxMove.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * FileName: com.galravo.deringmobile.weights.Touch3DImageView
 */

public class Touch3DImageView extends ImageView implements View.OnTouchListener {
    private int touchSlop;
    private float lastX;

    public Touch3DImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        // The touch slop is the system distance a finger may move before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Touch3DImageView(Context context) {
        this(context, null);
    }

    public Touch3DImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnTouchStatusListener {//自定义touch监听器
        void down();

        void up();

        void onScrollIndex(float index);
    }

    private OnTouchStatusListener onTouchStatusListener;
    /**
     * Distance in pixels that maps to a full fraction of 1; longer drags are capped to it.
     */
    private int maxMove = 700;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getRawX gives screen coordinates, so the distance is not affected if the view itself
        // moves.
        float x = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A listener must be set before the first touch, because every branch calls it
                // directly.
                onTouchStatusListener.down();
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchStatusListener.up();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is set only on down, so dx is the total drag since the finger went down,
                // not the last step.
                float dx = x - lastX;
                double dout;
                if (Math.abs(dx) > touchSlop) {

                    if (Math.abs(dx) >= maxMove) {
                        dx = dx > 0 ? maxMove : -maxMove;
                    }
                    // Example with a slop of 8: a 358 px drag gives (358 − 8) / 700 = 0.5. A drag
                    // of −900 px is capped at −700 and gives −692 / 700 ≈ −0.99.
                    dout = dx > 0 ? dx - touchSlop : dx + touchSlop;
                    double i = dout / maxMove;
                    onTouchStatusListener.onScrollIndex((float) i * 1);
                }
                break;
        }

        // Returning true consumes every event, so the view keeps receiving the move and up events
        // of the drag.
        return true;
    }


    public void setOnTouchStatusListener(OnTouchStatusListener onTouchStatusListener) {
        this.onTouchStatusListener = onTouchStatusListener;
    }
}
