/*
 * Draws a row of page-indicator dots under a ViewPager and keeps the checked dot in step with the
 * selected page. The constructor builds one horizontal RadioGroup. setViewPager must come before
 * setCount, because setCount rebuilds the dots through init, and init adds nothing while no pager
 * is set. Each rebuild registers a page-change listener that passes the selected position to
 * selectByPosition, which checks the matching dot; the RadioGroup then unchecks the rest.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galravo.deringmobile.R;

public class IndicatorViewA extends LinearLayout {
    private int count;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private ViewPager.OnPageChangeListener pageChangeListener;
    ViewGroup.MarginLayoutParams params;
    /**
     * Dot width and height in pixels, passed straight to MarginLayoutParams; the default is 5 by
     * 5.
     */
    int indicatorViewWidth=5;
    int indicatorViewHeight=5;

    public void setCount(int count) {
        this.count = count;
        // A single page gets no indicator, so the view is hidden and no dots are built; any other
        // count, zero included, shows the view and rebuilds.
        if(count==1){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
           init();
        }

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public IndicatorViewA(Context context) {
        this(context, null);
    }

    public IndicatorViewA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    //设置指示器
    public void setIndicatorViewWidthSize(int indicatorViewWidth,int indicatorViewHeight){
        // Only stored here; existing dots keep their old params until the next setCount or init
        // rebuilds them.
        this.indicatorViewWidth=indicatorViewWidth;
        this.indicatorViewHeight=indicatorViewHeight;
    }

    public IndicatorViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The extra bottom padding lifts the dots above the lower edge of this view.
        setPadding(10, 10, 10, 30);
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        addView(radioGroup);
    }

    public void init() {
        // Clearing first stops repeated calls from stacking extra dots; with no ViewPager the
        // group stays empty.
        radioGroup.removeAllViews();
        if (viewPager == null) {
            return;
        } else {
            for (int i = 0; i < count; i++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setFocusable(false);//禁用焦点
                radioButton.setClickable(false);//禁用点击
                radioButton.setButtonDrawable(0);//去掉RadioButton默认的按钮图标
                radioButton.setBackgroundResource(R.drawable.change_page_bg);//自定义这个点点的drawable
                params = new ViewGroup.MarginLayoutParams(indicatorViewWidth, indicatorViewHeight);//指示点的宽高
                params.leftMargin=8;
                params.rightMargin=8;
                //调整一下底下小点点的位置
                radioGroup.addView(radioButton, params);
                // The first dot starts checked to match page 0.
                if (i == 0) {
                    radioButton.setChecked(true);
                }
            }
            // Forwards each newly selected page so the dots follow swipes as well as calls to
            // setCurrentItem.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                        selectByPosition(position);
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);

        }
    }

    /**选中指定位置的指示点
     * @param position 页面位置
     */
    public void selectByPosition(int position) {
        // Does nothing while no pager is attached or the pager has no child views yet; position is
        // used directly as a dot index, so it has to be below count.
        if (viewPager == null || viewPager.getChildCount() <= 0) return;
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            RadioButton button = (RadioButton) radioGroup.getChildAt(position);
            button.setChecked(true);
        }
    }
}
