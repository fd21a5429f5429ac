/*
 * LinearLayoutManager for a RecyclerView placed inside a vertical scroll view. Under the scroll
 * view's unbounded height the RecyclerView (wrap_content, auto-measured) lays out all its rows,
 * and it never scrolls vertically by itself, so the rows scroll together with the rest of the
 * page.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
