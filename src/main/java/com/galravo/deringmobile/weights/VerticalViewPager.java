/*
 * A ViewPager that pages vertically. A page transformer cancels the normal horizontal slide and
 * moves pages along Y instead. Every touch event has its X and Y swapped before it reaches the
 * base class, so the pager's horizontal swipe handling responds to vertical drags.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new DefaultTransformer());
    }


    class DefaultTransformer implements PageTransformer {
        public static final String TAG = "simple";
        @Override
        public void transformPage(View page, float position) {
            if (!(0 <= position && position <= 1) && -1 < position) {
                int sign = position < 0 ? -1 : position == 0 ? 0 : 1;
            }
            // Translating by -position times width cancels the pager's own horizontal offset.
            // Translating by position times height stacks the pages vertically, so position 1 puts
            // the next page one full height below.
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(position * page.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same event object is swapped for the base check and then swapped back, so child
        // views still receive the original coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapEvent(ev));
        swapEvent(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapEvent(ev));
    }

    private MotionEvent swapEvent(MotionEvent ev) {
        float width = getWidth(); // 原始的宽高
        float height = getHeight();

        // Y is rescaled from height to width and X from width to height. On a 1000x2000 view, a
        // touch at (250, 1000) becomes (500, 500), and swapping again restores (250, 1000).
        float swappedX = ((ev.getY() / height) * width);
        float swappedY = ((ev.getX() / width) * height);

        ev.setLocation(swappedX, swappedY);
        return ev;
    }

}
