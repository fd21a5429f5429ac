/*
 * Item decoration that gives every RecyclerView item the same margin on all four sides.
 */
package com.galravo.deringmobile.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ======================
 * 描  述：RecycleView设置item间的间隔选项
 * ======================
 */
public class MyItem extends RecyclerView.ItemDecoration {


    private int span;

    public MyItem() {
        // The default is 2 dp, converted to pixels once here.
        span = Util.dpToPx(2);
    }

    public MyItem(int span) {
        this.span = Util.dpToPx(span);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Neighbouring items each add span, so the gap between two items is twice span.
        outRect.set(span, span, span, span);

    }
}
