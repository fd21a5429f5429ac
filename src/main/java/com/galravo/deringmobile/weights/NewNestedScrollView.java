/*
 * A NestedScrollView that tells its listeners how it is being scrolled. Every scroll offset change
 * is passed on through onScrollChange, and the scroll state through onScrollState: DRAG while a
 * finger moves the content, SCROLLING while it keeps moving after the finger is lifted (a fling),
 * and IDLE once it has stood still for IDLE_DELAY ms. A state is reported only when it changes.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class NewNestedScrollView extends NestedScrollView {

    /**
     * How long the content has to stand still before the state turns IDLE.
     */
    private static final long IDLE_DELAY = 100;

    public enum ScrollState {
        IDLE, SCROLLING, DRAG
    }

    public interface AddScrollChangeListener {
        void onScrollState(ScrollState ScrollState);

        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private final List<AddScrollChangeListener> listeners = new ArrayList<>();
    private ScrollState scrollState = ScrollState.IDLE;
    private boolean touching;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (!touching) {
                setScrollState(ScrollState.IDLE);
            }
        }
    };

    public NewNestedScrollView(Context context) {
        this(context, null);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addScrollChangeListener(AddScrollChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(idleCheck);
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                setScrollState(ScrollState.DRAG);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A fling keeps scrolling after the finger is lifted; without one the next idle
                // check turns the state to IDLE.
                if (scrollState == ScrollState.DRAG) {
                    setScrollState(ScrollState.SCROLLING);
                }
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (AddScrollChangeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollChange(l, t, oldl, oldt);
        }
        if (!touching) {
            setScrollState(ScrollState.SCROLLING);
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    private void setScrollState(ScrollState state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (AddScrollChangeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollState(state);
        }
    }
}
