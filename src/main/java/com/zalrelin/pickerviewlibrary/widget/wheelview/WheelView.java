/*
 * A scrolling wheel that shows the items of a WheelAdapter in rows, with the selected row in the
 * middle between two lines. Dragging moves the rows with the finger, a fling keeps them going and
 * slows down, a tap on an outer row brings that row to the middle, and the wheel always comes to
 * rest with one row centred. That row is the current item, and OnItemSelectedListener hears its
 * position each time the wheel comes to rest after the user moved it. setCurrentItem moves the
 * wheel without telling the listener. A cyclic wheel runs round from the last item back to the
 * first; otherwise it stops at both ends. An optional label is drawn to the right of the middle
 * row (e.g. "时" after the hour). With no adapter the wheel is empty and, when its height wraps
 * its content, takes no height.
 */
package com.zalrelin.pickerviewlibrary.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.zalrelin.pickerviewlibrary.adapter.WheelAdapter;
import com.zalrelin.pickerviewlibrary.listener.OnItemSelectedListener;

public class WheelView extends View {

    /**
     * Rows shown when the height wraps the content; a taller view simply shows more rows.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Row height as a multiple of the text size.
     */
    private static final float LINE_SPACING = 2.2f;
    private static final int SNAP_DURATION = 200;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = false;
    private String label;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;

    /**
     * Position of the middle row when the wheel last came to rest or was set.
     */
    private int selectedItem = 0;
    /**
     * Scroll position in pixels: row n sits in the middle when it equals n * itemHeight.
     */
    private int scrollPos = 0;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private boolean flinging = false;
    private float lastTouchY;
    private float downY;
    private boolean moved;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        paintCenter.setColor(Color.parseColor("#333333"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(Color.parseColor("#A8A8A8"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLabel.setColor(Color.parseColor("#333333"));
        paintLabel.setTextAlign(Paint.Align.LEFT);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        paintLine.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        applyTextSize((int) (16 * getResources().getDisplayMetrics().scaledDensity));
    }

    // ------------------------------------------------------------------ settings

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        stopScrolling();
        selectedItem = normalize(selectedItem);
        scrollPos = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel to index without telling the listener. Before an adapter is set the index is
     * kept as given; with one it is held inside the items (wrapped round on a cyclic wheel).
     */
    public void setCurrentItem(int index) {
        stopScrolling();
        selectedItem = adapter != null ? normalize(index) : index;
        scrollPos = selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setCyclic(boolean cyclic) {
        this.isLoop = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /**
     * Text size in sp, like TextView.setTextSize; values not above 0 are ignored.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            applyTextSize((int) (size * getResources().getDisplayMetrics().scaledDensity));
            scrollPos = selectedItem * itemHeight;
            requestLayout();
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void applyTextSize(int px) {
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        paintLabel.setTextSize(px * 0.8f);
        itemHeight = Math.max(1, (int) (px * LINE_SPACING));
    }

    // ------------------------------------------------------------------ helpers

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Holds an index inside 0..count-1: wrapped round when cyclic, clamped otherwise.
     */
    private int normalize(int index) {
        int count = getItemsCount();
        if (count <= 0) {
            return 0;
        }
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int maxScroll() {
        return Math.max(0, (getItemsCount() - 1) * itemHeight);
    }

    private String getText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    // ------------------------------------------------------------------ measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemsCount();
        int desiredHeight = count == 0 ? 0 : itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        float maxText = 0;
        for (int i = 0; i < count && i < 100; i++) {
            maxText = Math.max(maxText, paintCenter.measureText(getText(i)));
        }
        float labelWidth = TextUtils.isEmpty(label) ? 0 : paintLabel.measureText(label) * 2;
        int desiredWidth = (int) (maxText + labelWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, paintLine);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, paintLine);

        int base = scrollPos >= 0 ? scrollPos / itemHeight : -((-scrollPos + itemHeight - 1) / itemHeight);
        int offset = scrollPos - base * itemHeight;
        int half = (int) Math.ceil(centerY / itemHeight) + 1;
        String centerText = null;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (isLoop) {
                index = normalize(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            String text = getText(index);
            float distance = Math.abs(y - centerY);
            Paint paint;
            if (distance < itemHeight / 2f) {
                paint = paintCenter;
                centerText = text;
            } else {
                // Rows fade out towards the top and bottom edges.
                paint = paintOuter;
                float ratio = Math.min(1f, distance / Math.max(1f, centerY));
                paint.setAlpha((int) (255 * Math.max(0.25f, 1f - ratio)));
            }
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
        if (!TextUtils.isEmpty(label) && centerText != null) {
            float x = centerX + paintCenter.measureText(centerText) / 2f + paintLabel.getTextSize() / 3f;
            float baseline = centerY - (paintLabel.descent() + paintLabel.ascent()) / 2f;
            canvas.drawText(label, x, baseline, paintLabel);
        }
    }

    // ------------------------------------------------------------------ touch and scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastTouchY = event.getY();
                downY = lastTouchY;
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!moved && Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    int delta = (int) (lastTouchY - y);
                    scrollPos += delta;
                    if (!isLoop) {
                        scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos));
                    }
                    lastTouchY -= delta;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap: the tapped row is brought to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    smoothScrollTo((Math.round((float) scrollPos / itemHeight) + rows) * itemHeight);
                } else {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        flinging = true;
                        int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                        int max = isLoop ? Integer.MAX_VALUE / 2 : maxScroll();
                        scroller.fling(0, scrollPos, 0, -velocity, 0, 0, min, max);
                        startScrolling();
                    } else {
                        snap();
                    }
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                snap();
                releaseTracker();
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves to the nearest whole row.
     */
    private void snap() {
        smoothScrollTo(Math.round((float) scrollPos / itemHeight) * itemHeight);
    }

    private void smoothScrollTo(int target) {
        flinging = false;
        if (!isLoop) {
            target = Math.max(0, Math.min(maxScroll(), target));
        }
        if (target == scrollPos) {
            onSettled();
            return;
        }
        scroller.startScroll(0, scrollPos, 0, target - scrollPos, SNAP_DURATION);
        startScrolling();
    }

    private void startScrolling() {
        removeCallbacks(scrollRunnable);
        postOnAnimation(scrollRunnable);
    }

    private void stopScrolling() {
        removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        flinging = false;
    }

    /**
     * Steps the scroller once per frame; a finished fling is followed by a snap, and a finished
     * snap by onSettled.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollPos = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
                return;
            }
            if (flinging) {
                snap();
            } else {
                onSettled();
            }
        }
    };

    /**
     * The wheel is at rest on a whole row: that row becomes the current item and is reported.
     */
    private void onSettled() {
        int index = normalize(Math.round((float) scrollPos / itemHeight));
        selectedItem = index;
        scrollPos = index * itemHeight;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
