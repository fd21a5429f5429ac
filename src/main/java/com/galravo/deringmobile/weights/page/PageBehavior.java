/*
 * The paging rules of a PageContainer (two pages stacked vertically, "pull up for details"). It
 * gets the drags that a Page could not use itself: pulling up at the bottom of the first page
 * moves the container towards the second page, pulling down at the top of the second page moves
 * it back. When the finger lifts, the container settles on the second page if it was moved more
 * than a fifth of its height from the first page (and the other way round), otherwise it goes
 * back. A fling while the container is between the pages settles in the fling's direction. Each
 * time the shown page changes, OnPageChanged hears toBottom (second page) or toTop (first page).
 */
package com.galravo.deringmobile.weights.page;

import android.support.v4.view.ViewCompat;

public class PageBehavior {

    public interface OnPageChanged {
        void toTop();

        void toBottom();
    }

    private final PageContainer container;
    private OnPageChanged onPageChanged;
    /**
     * True while the second page is the one shown (the container rests at its full offset).
     */
    private boolean onBottomPage;
    /**
     * Set when a fling already chose the page, so the end of that drag does not choose again.
     */
    private boolean flung;

    PageBehavior(PageContainer container) {
        this.container = container;
    }

    void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    /**
     * Before the page scrolls: while the container is between its two pages, the drag moves the
     * container (back towards the page it came from or on to the other) instead of the page.
     */
    void onNestedPreScroll(int dy, int[] consumed, int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        int offset = container.getScrollY();
        int max = container.getMaxOffset();
        if (offset > 0 && offset < max) {
            int target = clamp(offset + dy, 0, max);
            consumed[1] = target - offset;
            container.scrollTo(0, target);
        }
    }

    /**
     * After the page scrolled: what the page could not take (its end was reached) moves the
     * container, upwards only from the first page and downwards only from the second.
     */
    void onNestedScroll(int dyUnconsumed, int type) {
        if (type != ViewCompat.TYPE_TOUCH || dyUnconsumed == 0) {
            return;
        }
        int offset = container.getScrollY();
        int max = container.getMaxOffset();
        if (max <= 0) {
            return;
        }
        boolean fromFirst = !onBottomPage && dyUnconsumed > 0;
        boolean fromSecond = onBottomPage && dyUnconsumed < 0;
        if (fromFirst || fromSecond) {
            container.scrollTo(0, clamp(offset + dyUnconsumed, 0, max));
        }
    }

    /**
     * A fling that starts while the container is between the pages finishes the move in the
     * fling's direction; the page itself does not fling then.
     */
    boolean onNestedPreFling(float velocityY) {
        int offset = container.getScrollY();
        int max = container.getMaxOffset();
        if (offset > 0 && offset < max) {
            flung = true;
            settleTo(velocityY > 0);
            return true;
        }
        return false;
    }

    /**
     * The finger is up: unless the container rests on a page, pick the page by the distance moved.
     */
    void onStopNestedScroll(int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        if (flung) {
            flung = false;
            return;
        }
        int offset = container.getScrollY();
        int max = container.getMaxOffset();
        if (offset == 0 || offset == max) {
            settled(offset == max && max > 0);
            return;
        }
        int threshold = max / 5;
        if (onBottomPage) {
            settleTo(offset > max - threshold);
        } else {
            settleTo(offset > threshold);
        }
    }

    /**
     * Moves to the second page (true) or the first (false) with an animation; the second page is
     * only reachable when it is shown.
     */
    void settleTo(boolean bottom) {
        int max = container.getMaxOffset();
        boolean toBottom = bottom && max > 0;
        container.smoothScrollTo(toBottom ? max : 0);
        settled(toBottom);
    }

    /**
     * Records the page now shown and reports it when it changed.
     */
    private void settled(boolean bottom) {
        if (bottom == onBottomPage) {
            return;
        }
        onBottomPage = bottom;
        if (onPageChanged != null) {
            if (bottom) {
                onPageChanged.toBottom();
            } else {
                onPageChanged.toTop();
            }
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
