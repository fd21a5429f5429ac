/*
 * The row of catalogue entries on the home tab: 裸钻 (loose diamonds), 甄选托 (selected mountings)
 * and 款式托 (style mountings). A tap reports the entry's number to the listener set with
 * setResultListener: 1 for 裸钻, 2 for 甄选托, 3 for 款式托; the home fragment checks the
 * permission and opens the matching list. The view stays hidden until the fragment shows it.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;

/**
 * 首页分类入口
 */
public class HomeCategoryView extends FrameLayout {

    /**
     * Numbers reported to the listener.
     */
    private static final int CATEGORY_LUO_ZUAN = 1, CATEGORY_ZHEN_XUAN_TUO = 2, CATEGORY_KUAN_SHI_TUO = 3;

    private ResultListener<Integer> resultListener;

    public HomeCategoryView(Context context) {
        this(context, null);
    }

    public HomeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.home_category_layout, this, false);
        addView(view);
        view.findViewById(R.id.lay_1).setOnClickListener(new ItemClick(CATEGORY_LUO_ZUAN));
        view.findViewById(R.id.lay_2).setOnClickListener(new ItemClick(CATEGORY_ZHEN_XUAN_TUO));
        view.findViewById(R.id.lay_3).setOnClickListener(new ItemClick(CATEGORY_KUAN_SHI_TUO));
    }

    public void setResultListener(ResultListener<Integer> resultListener) {
        this.resultListener = resultListener;
    }

    private class ItemClick implements OnClickListener {
        private final int index;

        ItemClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (resultListener != null) {
                resultListener.onResult(index);
            }
        }
    }
}
