/*
 * Wraps a TabLayout that holds two fixed tabs, at positions 0 and 1, to switch between the product
 * section and the detail section of a page. Tab selection is reported to an optional
 * ResultListener as the tab position. selectTab lets the page move the tabs from code.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.utils.Util;

public class DetailTitleBabView extends FrameLayout implements TabLayout.BaseOnTabSelectedListener {
    private TabLayout tabLayout;

    public DetailTitleBabView(Context context) {
        this(context, null);
    }

    public DetailTitleBabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailTitleBabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indicator spans only the text width, and a ripple colour of 0 (fully transparent)
        // removes the press ripple.
        tabLayout = (TabLayout) LayoutInflater.from(context).inflate(R.layout.common_tablayout_layout, tabLayout, false);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(0));
        tabLayout.addOnTabSelectedListener(this);
        initTab();
        // The tab strip wraps its content in width and is fixed at 40dp high.
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dpToPx(40)));
    }

    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText("商品"));
        tabLayout.addTab(tabLayout.newTab().setText("详情"));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a change of selection reaches the listener; tapping the tab that is already
        // selected goes to onTabReselected, which does nothing.
        if (resultListener != null) {
            resultListener.onResult(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private ResultListener<Integer> resultListener;

    public void setTabSelectedListener(ResultListener<Integer> resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Selecting a tab from code goes through TabLayout, so the listener also fires whenever the
     * position actually changes.
     */
    public void selectTab(int position) {
        if (this.tabLayout == null) {
            return;
        }
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        tabAt.select();
    }
}
