/*
 * A two-page detail container: its first two visible children (normally Page views) are each as
 * big as the container and stacked, the second right under the first. The container scrolls
 * itself between them: 0 shows the first page, its full height shows the second. The Pages pass
 * it the drags they cannot use (as nested scrolls), and PageBehavior turns those into moving and
 * settling. backToTop and scrollToBottom switch pages from code (e.g. the 商品 / 详情 tabs); a
 * second page that is GONE cannot be reached.
 */
package com.galravo.deringmobile.weights.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class PageContainer extends ViewGroup implements NestedScrollingParent2 {
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final PageBehavior behavior = new PageBehavior(this);
    /**
     * The running page switch animation, if any.
     */
    private ValueAnimator animator;

    public PageContainer(Context context) {
        this(context, null);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPageChanged(PageBehavior.OnPageChanged onPageChanged) {
        behavior.setOnPageChanged(onPageChanged);
    }

    /**
     * Goes back to the first page and to the top of it.
     */
    public void backToTop() {
        View first = getPage(0);
        if (first instanceof NestedScrollView) {
            ((NestedScrollView) first).smoothScrollTo(0, 0);
        } else if (first != null) {
            first.scrollTo(0, 0);
        }
        behavior.settleTo(false);
    }

    /**
     * Shows the second page (from its top), when there is one.
     */
    public void scrollToBottom() {
        View second = getPage(1);
        if (second != null) {
            second.scrollTo(0, 0);
        }
        behavior.settleTo(true);
    }

    /**
     * The scroll offset of the second page: the container's height, or 0 when it has no visible
     * second page.
     */
    int getMaxOffset() {
        return getPage(1) == null ? 0 : getHeight();
    }

    /**
     * Animates the container's offset to y over 300 ms.
     */
    void smoothScrollTo(int y) {
        stopAnimation();
        int start = getScrollY();
        if (start == y) {
            return;
        }
        animator = ValueAnimator.ofInt(start, y);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * The index-th child that is not GONE, or null.
     */
    private View getPage(int index) {
        int found = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if (found == index) {
                    return child;
                }
                found++;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int pageHeight = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += pageHeight;
            }
        }
        // Keeps the offset inside the pages after a size change or a page being hidden.
        if (getScrollY() > getMaxOffset()) {
            scrollTo(0, getMaxOffset());
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        if (type == ViewCompat.TYPE_TOUCH) {
            // A new drag takes over from a settling animation.
            stopAnimation();
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
        behavior.onStopNestedScroll(type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        behavior.onNestedScroll(dyUnconsumed, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        behavior.onNestedPreScroll(dy, consumed, type);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return behavior.onNestedPreFling(velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
