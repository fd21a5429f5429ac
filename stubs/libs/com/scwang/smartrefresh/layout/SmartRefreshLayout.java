/*
 * Small stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout.
 * A ViewGroup around one content view (e.g. a RecyclerView) with a ClassicsHeader above it and a
 * ClassicsFooter below it; both may come from setRefreshHeader/setRefreshFooter or be declared as
 * children in XML, and a plain one is made when neither happens. Dragging down while the content
 * is at its top pulls the header in, and releasing past the header's height starts a refresh
 * (OnRefreshListener); dragging up while the content is at its end does the same with the footer
 * and OnLoadMoreListener. autoRefresh starts a refresh on the next main-loop turn. The finish calls
 * show the result text and slide the header/footer back; finishLoadMore(..., true) and
 * finishLoadMoreWithNoMoreData mark "no more data", so later pull-ups show 没有更多数据了 and load
 * nothing until a finished refresh clears the mark.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A small state machine drives the layout. A vertical move past the slop at an end of the content
 * moves state from STATE_NONE to a pull state. Each further move translates every child through
 * setOffset. Release then either starts a refresh or a load, whose state holds until the matching
 * finish call, or animates back to zero. The finish calls act only while their matching operation
 * runs. Delayed finishes and autoRefresh go through the main-looper handler, and all motion goes
 * through one ValueAnimator, which each new animation or drag cancels first. Header and footer
 * heights fall back to 60 dp until they are measured.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;

    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /** How long the "完成" text stays before the header/footer slides back. */
    private static final int FINISH_SHOW_MS = 300;
    private static final int ANIMATION_MS = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    /** Off until a load-more listener is set, unless setEnableLoadMore decided it. */
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean pureScrollMode = false;
    private boolean noMoreData = false;

    private int state = STATE_NONE;
    /** Translation of all children: above 0 the header shows, below 0 the footer. */
    private int offset;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && header == null) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter && footer == null) {
                footer = (ClassicsFooter) child;
            }
        }
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    public RefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Pure scroll mode: the content still stretches at both ends but nothing is triggered. */
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    /** Starts a refresh on the next main-loop turn, as if the header had been pulled and released. */
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_NONE && enableRefresh) {
                    stopAnimator();
                    startRefresh();
                }
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, Boolean.FALSE);
    }

    /**
     * Ends a running refresh after delayed ms; noMoreData (when not null) replaces the
     * "no more data" mark.
     */
    public RefreshLayout finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (state != STATE_REFRESHING) {
                    return;
                }
                state = STATE_NONE;
                if (noMoreData != null) {
                    SmartRefreshLayout.this.noMoreData = noMoreData;
                }
                showText(header, success ? "刷新完成" : "刷新失败");
                animateTo(0, FINISH_SHOW_MS);
            }
        });
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    /**
     * Ends a running load after delayed ms. noMoreData true sets the "no more data" mark even when
     * no load is running (e.g. right after a refresh that brought the whole list).
     */
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    SmartRefreshLayout.this.noMoreData = true;
                }
                if (state != STATE_LOADING) {
                    return;
                }
                state = STATE_NONE;
                if (SmartRefreshLayout.this.noMoreData) {
                    showText(footer, "没有更多数据了");
                } else {
                    showText(footer, success ? "加载完成" : "加载失败");
                }
                animateTo(0, FINISH_SHOW_MS);
            }
        });
        return this;
    }

    private void runAfter(int delayed, Runnable runnable) {
        if (delayed > 0) {
            handler.postDelayed(runnable, delayed);
        } else {
            runnable.run();
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        showText(header, "正在刷新...");
        animateTo(headerHeight(), 0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(3000, true, null);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        showText(footer, "正在加载...");
        animateTo(-footerHeight(), 0);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000, true, false);
        }
    }

    // ---- touch handling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPossible(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPossible(ev);
                }
                if (dragging) {
                    dragTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** Begins a pull once the finger has moved vertically past the slop and the content is at that end. */
    private void startDragIfPossible(MotionEvent ev) {
        if (state != STATE_NONE) {
            return;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        View content = content();
        float x = downX;
        float y = downY;
        if (content != null) {
            x -= content.getLeft() + content.getTranslationX();
            y -= content.getTop() + content.getTranslationY();
        }
        if (dy > 0 && (enableRefresh || pureScrollMode) && !canScroll(content, -1, x, y)) {
            state = STATE_PULL_DOWN;
        } else if (dy < 0 && (enableLoadMore || pureScrollMode) && !canScroll(content, 1, x, y)) {
            state = STATE_PULL_UP;
        } else {
            return;
        }
        stopAnimator();
        dragging = true;
        dragStartY = ev.getY() - offset / DRAG_RATE;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void dragTo(float y) {
        int max = (int) (Math.max(headerHeight(), footerHeight()) * 2.5f);
        int spinner = (int) ((y - dragStartY) * DRAG_RATE);
        if (state == STATE_PULL_DOWN) {
            spinner = Math.max(0, Math.min(max, spinner));
            if (pureScrollMode) {
                showText(header, "");
            } else {
                showText(header, spinner >= headerHeight() ? "释放立即刷新" : "下拉可以刷新");
            }
        } else {
            spinner = Math.min(0, Math.max(-max, spinner));
            if (pureScrollMode) {
                showText(footer, "");
            } else if (noMoreData) {
                showText(footer, "没有更多数据了");
            } else {
                showText(footer, -spinner >= footerHeight() ? "释放立即加载" : "上拉加载更多");
            }
        }
        setOffset(spinner);
    }

    private void release() {
        if (state == STATE_PULL_DOWN && !pureScrollMode && offset >= headerHeight()) {
            startRefresh();
        } else if (state == STATE_PULL_UP && !pureScrollMode && !noMoreData && -offset >= footerHeight()) {
            startLoadMore();
        } else {
            state = STATE_NONE;
            animateTo(0, 0);
        }
    }

    /** Whether view, or a descendant under (x, y) in view's coordinates, can still scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- offset and animation ----

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    private void animateTo(int target, long startDelay) {
        stopAnimator();
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private static void showText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private int headerHeight() {
        return header != null && header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : defaultHeight();
    }

    private int footerHeight() {
        return footer != null && footer.getMeasuredHeight() > 0 ? footer.getMeasuredHeight() : defaultHeight();
    }

    private int defaultHeight() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    // ---- measuring and layout: content fills the padding box, header above it, footer below ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header || child == footer) {
                measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int childTop;
            if (child == header) {
                childTop = top - lp.bottomMargin - h;
            } else if (child == footer) {
                childTop = bottom + lp.topMargin;
            } else {
                childTop = top + lp.topMargin;
            }
            child.layout(left, childTop, left + w, childTop + h);
            child.setTranslationY(offset);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
