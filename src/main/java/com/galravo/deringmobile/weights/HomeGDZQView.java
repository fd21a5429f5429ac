/*
 * The gold zone (高定专区) on the home tab: two cards, 生辰牌 (birthday plaque) and 高定黄金
 * (high-end custom gold). A tap reports the card's number to the listener set with
 * setItemClickListener: 1 for 生辰牌, 2 for 高定黄金; the home fragment checks login and the
 * permission and opens the matching screen. The view stays hidden until the fragment shows it.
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
 * 首页高定专区
 */
public class HomeGDZQView extends FrameLayout {

    /**
     * Numbers reported to the listener.
     */
    private static final int ITEM_SHENG_CHEN_PAI = 1, ITEM_GAO_DING_HUANG_JIN = 2;

    private ResultListener<Integer> itemClickListener;

    public HomeGDZQView(Context context) {
        this(context, null);
    }

    public HomeGDZQView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGDZQView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.home_gdzq_layout, this, false);
        addView(view);
        view.findViewById(R.id.lay_1).setOnClickListener(new ItemClick(ITEM_SHENG_CHEN_PAI));
        view.findViewById(R.id.lay_2).setOnClickListener(new ItemClick(ITEM_GAO_DING_HUANG_JIN));
    }

    public void setItemClickListener(ResultListener<Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class ItemClick implements OnClickListener {
        private final int index;

        ItemClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onResult(index);
            }
        }
    }
}
