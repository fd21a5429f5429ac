/*
 * Small stand-in for FlycoTabLayout's com.flyco.tablayout.SegmentTabLayout: a segmented control, a
 * row of equal-width titles in a rounded outline where the selected segment is filled. setTabData
 * builds the segments with the first one selected; a tap selects a segment and tells the listener. Colours are the
 * library's defaults (#222831 outline and fill, white text on the fill); no XML attributes are
 * read.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private final int mIndicatorColor = Color.parseColor("#222831");
    private final int mTextSelectColor = Color.parseColor("#ffffff");
    private final int mTextUnselectColor = Color.parseColor("#222831");
    private final float mCornerRadius;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mCornerRadius = 4 * density;
        mTabsContainer = new LinearLayout(context);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(mCornerRadius);
        outline.setStroke((int) (density + 0.5f), mIndicatorColor);
        mTabsContainer.setBackground(outline);
        int stroke = (int) (density + 0.5f);
        mTabsContainer.setPadding(stroke, stroke, stroke, stroke);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the segments with one per title, in order; the first is selected. */
    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        mTabsContainer.removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        for (String title : titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setPadding(padding, 0, padding, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mTabsContainer.indexOfChild(v);
                    // A tap on the segment that is already selected does nothing in this stub,
                    // whereas FlycoTabLayout's SegmentTabLayout calls the listener's onTabReselect
                    // for it.
                    if (position != -1 && position != mCurrentTab) {
                        mCurrentTab = position;
                        updateTabSelection();
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            mTabsContainer.addView(tv, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentTab = 0;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection() {
        int count = mTabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tv.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            if (selected) {
                // Round only the corners the segment shares with the outline.
                float left = i == 0 ? mCornerRadius : 0;
                float right = i == count - 1 ? mCornerRadius : 0;
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(mIndicatorColor);
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tv.setBackground(fill);
            } else {
                tv.setBackground(null);
            }
        }
    }
}
