/*
 * Reports horizontal scroll offsets to a ScrollViewListener and classifies scrolling into IDLE,
 * TOUCH_SCROLL and FLING for a ScrollViewStateListener. Finger movement marks TOUCH_SCROLL
 * directly. Lifting the finger posts scrollRunnable on the supplied Handler, which polls
 * getScrollX every scrollDealy milliseconds. It reports FLING until two polls see the same offset,
 * then reports IDLE and stops. setHandler must be called before touches arrive, otherwise nothing
 * is polled and IDLE is never reported after a touch.
 */
package com.galravo.recordlibrary.v;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.galravo.recordlibrary.i.ScrollViewListener;

public class ObservableScrollView extends HorizontalScrollView {


    private ScrollViewListener scrollViewListener = null;
    private boolean isTouch = false;
    private Handler mHandler;
    private ScrollViewStateListener scrollViewStateListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {

        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Every offset change is forwarded, whether it comes from a drag, a fling or a
            // scrollTo call.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy, isTouch);
        }
    }


    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setOnScrollStateChangedListener(ScrollViewStateListener scrollViewStateListener) {
        this.scrollViewStateListener = scrollViewStateListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A move cancels a pending poll only when a state listener is set, because the
                // removal sits inside that null check.
                scrollType = ScrollType.TOUCH_SCROLL;
                isTouch = true;
                if (scrollViewStateListener != null) {
                    scrollViewStateListener.onScrollChangedState(scrollType);
                    if (mHandler != null)
                        mHandler.removeCallbacks(scrollRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouch = false;
                if (mHandler != null)
                    mHandler.post(scrollRunnable);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The sentinel makes the first poll after a release report FLING even if the view is already
     * still. It is not reset after IDLE, so a later release at the same offset stops at once.
     */
    private int currentX = -9999999;

    private ScrollType scrollType = ScrollType.IDLE;

    private int scrollDealy = 50;

    private Runnable scrollRunnable = new Runnable() {

        public void run() {
            // Example: a release at offset 300 reports FLING and stores 300. Fifty ms later,
            // offset 340 gives FLING again. The next poll reads 340, which equals currentX, so it
            // reports IDLE.
            if (getScrollX() == currentX) {
                Log.d("", "停止滚动");
                scrollType = ScrollType.IDLE;
                if (scrollViewStateListener != null) {
                    scrollViewStateListener.onScrollChangedState(scrollType);
                }
                if (mHandler != null)
                    mHandler.removeCallbacks(this);
                return;
            }
            Log.d("", "Fling。。。。。");
            scrollType = ScrollType.FLING;
            if (scrollViewStateListener != null) {
                scrollViewStateListener.onScrollChangedState(scrollType);
            }
            currentX = getScrollX();
            if (mHandler != null)
                mHandler.postDelayed(this, scrollDealy);
        }
    };

    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING;
    }

    public interface ScrollViewStateListener {
        void onScrollChangedState(ScrollType scrollType);
    }

}
