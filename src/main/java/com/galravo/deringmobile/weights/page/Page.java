/*
 * One page of a PageContainer: a vertically scrolling area (a NestedScrollView with a single
 * child). Its drags that go past its own top or bottom are passed on to the PageContainer as
 * nested scrolls, which the container uses to move to the other page.
 */
package com.galravo.deringmobile.weights.page;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class Page extends NestedScrollView {

    public Page(Context context) {
        this(context, null);
    }

    public Page(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Page(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
    }
}
