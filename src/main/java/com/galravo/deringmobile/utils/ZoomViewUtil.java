/*
 * Measures two-finger geometry from pointers 0 and 1 of a MotionEvent, so every method needs an
 * event with at least two pointers.
 */
package com.galravo.deringmobile.utils;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 计算两个点间的长度，中点，角度
 */
public class ZoomViewUtil {
    /**
     * For pointers at (0,0) and (6,8) this returns 10.
     */
    public static float distanceBetweenLength(MotionEvent event) {
        float deltaX = event.getX(1) - event.getX(0);
        float deltaY = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(deltaX * deltaX + deltaY
                * deltaY);
    }

    // 计算两指间横纵距离的一半
    public static PointF distanceBetweenMiddle(MotionEvent event) {
        // Half the offset from pointer 0 to pointer 1, not the midpoint itself. The example above
        // gives (3,4), which must be added to pointer 0's position to get the midpoint.
        float midX = (event.getX(1) - event.getX(0)) / 2;
        float midY = (event.getY(1) - event.getY(0)) / 2;
        return new PointF(midX, midY);

    }

    // 计算两指间角度
    public static float distanceBetweenAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // x is passed to atan2 before y, so the angle is measured from the vertical axis. Pointer
        // 0 at (10,0) and pointer 1 at (0,0) give 90.
        double radians = Math.atan2(delta_x, delta_y);
        return (float) Math.toDegrees(radians);
    }
}
