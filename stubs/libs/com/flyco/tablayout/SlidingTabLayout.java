/*
 * Small stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout: a horizontally
 * scrolling strip of title tabs bound to a ViewPager. setViewPager builds one tab per page from the
 * adapter's page titles (so the adapter must be set first); the strip then follows the pager
 * (title colours, an indicator line under the current tab that slides with the scroll, the current
 * tab kept in view), and a tap on a tab turns the pager to that page and tells the listener.
 * showMsg / hideMsg put a red count badge beside a tab's title; setMsgMargin moves it (dp, relative
 * to the end and top of the title text). Tabs that fit in less than the strip width share the
 * spare width. Colours and sizes are set from code only; no XML attributes are read.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Margins of each tab's badge as given to setMsgMargin, in dp: {left, bottom}. */
    private final SparseArray<float[]> mMsgMargins = new SparseArray<>();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mTextSelectColor = Color.parseColor("#ffffff");
    private int mTextUnselectColor = Color.parseColor("#AAffffff");
    private final int mTabPadding;
    private final int mIndicatorHeight;
    private final float mTextSizePx;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabPadding = dp2px(20);
        mIndicatorHeight = dp2px(2);
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(Color.parseColor("#ffffff"));
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the strip to the pager and builds the tabs from its adapter's page titles; the tab of
     * the pager's current page starts selected.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mMsgMargins.clear();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(title == null ? "" : title.toString());
        }
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabSelection(mCurrentTab);
        invalidate();
    }

    private void addTab(String title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
        tv.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView msg = new TextView(getContext());
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        msg.setGravity(Gravity.CENTER);
        msg.setSingleLine(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F43531"));
        bg.setCornerRadius(dp2px(9));
        msg.setBackground(bg);
        msg.setVisibility(View.GONE);
        tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mTabsContainer.indexOfChild(v);
                if (position == -1) {
                    return;
                }
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    /** Turns the pager to the given page, smoothly or not. */
    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab, smoothScroll);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mViewPager == null ? mCurrentTab : mViewPager.getCurrentItem());
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mViewPager == null ? mCurrentTab : mViewPager.getCurrentItem());
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * Shows a badge on the tab: a small dot for num <= 0, the number up to 99, "99+" above. A
     * position past the last tab means the last tab.
     */
    public void showMsg(int position, int num) {
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        if (position >= count) {
            position = count - 1;
        }
        TextView msg = getMsgView(position);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
        if (num <= 0) {
            msg.setText("");
            msg.setPadding(0, 0, 0, 0);
            lp.width = dp2px(5);
            lp.height = dp2px(5);
        } else {
            lp.height = dp2px(18);
            if (num < 10) {
                lp.width = dp2px(18);
                msg.setPadding(0, 0, 0, 0);
                msg.setText(String.valueOf(num));
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msg.setPadding(dp2px(6), 0, dp2px(6), 0);
                msg.setText(num < 100 ? String.valueOf(num) : "99+");
            }
        }
        if (mMsgMargins.get(position) == null) {
            mMsgMargins.put(position, new float[]{4, 2});
        }
        applyMsgMargin(position, lp);
        msg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        if (position >= count) {
            position = count - 1;
        }
        getMsgView(position).setVisibility(View.GONE);
    }

    /**
     * Places the tab's badge leftPadding dp after the end of its title text and with its top
     * bottomPadding dp above the top of the text.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        if (position >= count) {
            position = count - 1;
        }
        mMsgMargins.put(position, new float[]{leftPadding, bottomPadding});
        TextView msg = getMsgView(position);
        applyMsgMargin(position, (FrameLayout.LayoutParams) msg.getLayoutParams());
    }

    private void applyMsgMargin(int position, FrameLayout.LayoutParams lp) {
        float[] margin = mMsgMargins.get(position);
        TextView title = getTitleView(position);
        Paint paint = title.getPaint();
        float textWidth = paint.measureText(title.getText().toString());
        float textHeight = paint.descent() - paint.ascent();
        int msgHeight = lp.height > 0 ? lp.height : dp2px(18);
        lp.leftMargin = (int) (mTabPadding + textWidth + dp2px(margin[0]));
        lp.topMargin = 0;
        // The badge is centred vertically, so moving its top to (textHeight / 2 + bottomPadding)
        // above the centre line means a bottom margin of this size.
        lp.bottomMargin = (int) ((textHeight - msgHeight) / 2 + dp2px(margin[1]));
        getMsgView(position).setLayoutParams(lp);
    }

    private TextView getTitleView(int position) {
        return (TextView) ((ViewGroup) mTabsContainer.getChildAt(position)).getChildAt(0);
    }

    private TextView getMsgView(int position) {
        return (TextView) ((ViewGroup) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            getTitleView(i).setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
        }
    }

    private void scrollToCurrentTab() {
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset + tab.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0 || mCurrentTab < 0 || mCurrentTab >= count) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentPositionOffset > 0 && mCurrentTab < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        int base = mTabsContainer.getLeft();
        int height = getHeight();
        canvas.drawRect(base + left, height - mIndicatorHeight, base + right, height, mIndicatorPaint);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
