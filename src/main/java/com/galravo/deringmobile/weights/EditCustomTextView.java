/*
 * Turns two-finger gestures on this layout into scale and rotation callbacks for a registered
 * CustomTextListener. Each multi-pointer event is reduced through ZoomViewUtil to the angle,
 * distance and midpoint between the fingers. The second finger going down fixes the starting
 * distance, and later moves report the current distance divided by it as the scale, plus the
 * current angle. Single-finger events are consumed but otherwise ignored.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ZoomViewUtil;

public class EditCustomTextView extends FrameLayout {

    public static final String TAG = "[EditCustomTextView]->";
    private float oldRotation;
    private float lastLength;
    private float degrees;
    private float scale;

    private float startDis = 0;
    private float endDis = 0;

    private PointF midPointF;
    private CustomTextListener customTextListener;

    public EditCustomTextView(Context context) {
        this(context, null);
    }

    public EditCustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ZoomViewUtil is only called once at least two pointers are down, since it measures
        // between fingers.
        if (event.getPointerCount() > 1) {
            //获取两指间的夹角
            float angle = ZoomViewUtil.distanceBetweenAngle(event);
            //获取两指间的距离
            float distanceBetweenLength = ZoomViewUtil.distanceBetweenLength(event);
            //获取两指间的中心点
            PointF distanceBetweenMiddle = ZoomViewUtil.distanceBetweenMiddle(event);

            int action = event.getActionMasked();
            switch (action) {

                case MotionEvent.ACTION_POINTER_DOWN:
                    // Baseline for the scale ratio; the midpoint is kept only when the fingers
                    // start more than 10 pixels apart.
                    startDis = distanceBetweenLength;
                    if (distanceBetweenLength > 10f) {
                        midPointF = distanceBetweenMiddle;
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    oldRotation = angle;
                    break;

                case MotionEvent.ACTION_MOVE:
                    endDis = distanceBetweenLength;
                    // Acts only when the distance has moved by more than 1 pixel since the last
                    // reported one, filtering jitter.
                    if (Math.abs(lastLength - distanceBetweenLength) > 1) {
                        midPointF = distanceBetweenMiddle;
                        // Ratio to the start distance: fingers going from 200 to 300 pixels apart
                        // give 1.5.
                        scale = endDis / startDis;
                        if (customTextListener != null) {
                            customTextListener.onScale(scale);
                            // lastLength only advances while a listener is set, so without one
                            // every move is compared against the same old value.
                            lastLength = endDis;
                        }
                        if (customTextListener != null) {
                            // Passes the absolute angle from ZoomViewUtil, not a change since
                            // oldRotation.
                            customTextListener.onRotation(angle);
                        }

                    }
                    break;
            }
            StringBuffer sb = new StringBuffer()
                    .append("\n")
                    .append("angle = " + angle)
                    .append("\n")
                    .append("distanceBetweenLength = " + distanceBetweenLength)
                    .append("\n")
                    .append("distanceBetweenMiddle = " + distanceBetweenMiddle)
                    .append("\n")
                    .append("scale = " + scale)
                    .append("\n")
                    ;
            LogUtil.LOG_V(TAG + sb.toString());

        }


        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public void setCustomTextListener(CustomTextListener customTextListener) {
        this.customTextListener = customTextListener;
    }

    public interface CustomTextListener {
        void onRotation(float rotation);

        void onScale(float scale);
    }
}
