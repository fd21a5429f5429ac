/*
 * ViewPager whose finger swiping can be switched off with setCanScroll(false), used by the order
 * list screens whose pages change only through their tab strip. While swiping is off the pager
 * neither intercepts nor handles touches, so they reach the page content (lists keep scrolling and
 * pull-to-refresh keeps working), and pages still change from code through setCurrentItem.
 */
package com.galravo.deringmobile.test;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    /**
     * Swiping is on by default, like a plain ViewPager.
     */
    private boolean canScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以左右滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
