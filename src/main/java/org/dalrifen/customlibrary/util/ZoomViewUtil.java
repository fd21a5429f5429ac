/*
 * Two-finger gesture maths from a MotionEvent: distance, half the offset and angle between
 * pointers 0 and 1. Each method reads pointer index 1, so the event must carry at least two
 * pointers.
 */
package org.dalrifen.customlibrary.util;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 缩放View相关计算帮助类
 */
public class ZoomViewUtil {
    /**
     * 获取两点之间的距离
     */
    public static float distanceBetweenLength(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 获取两点横纵坐标差值的一半
     */
    public static PointF distanceBetweenMiddle(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        // This is the offset from pointer 0 to the midpoint, not the midpoint itself; add it to
        // pointer 0 to get the midpoint.
        return new PointF(x / 2, y / 2);
    }

    /**
     * 判断角度
     */
    public static float distanceBetweenAngle(MotionEvent event) {
        double y1 = event.getY(0) - event.getY(1); // 两点的Y坐标差值
        double x1 = event.getX(0) - event.getX(1); // 两点的X坐标差值
        // atan2 gives the direction from pointer 1 to pointer 0, in degrees from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(y1, x1)); // 两点连线的角度值
    }

}
