/*
 * Page indicator for a ViewPager, drawn as a row of non-clickable radio buttons or as a
 * "current/total" label. setViewPager reads the page count from the pager's adapter, hides the
 * view for one page, builds the layout chosen by the current mode and registers a page listener.
 * The listener either highlights the matching button or rewrites the label, so mode and sizes must
 * be set before setViewPager.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;

public class IndicatorView extends LinearLayout {


    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private TextView tvNum;
    private int count;
    public ImageView otherView;

    /**
     * Button size in pixels; read only when the circle buttons are built.
     */
    int indicatorViewWidth = 30;//指示器宽
    int indicatorViewHeight = 30;//指示器高
    int indicatorNorBackground = R.drawable.circle_gray;//指示器圆形背景默认
    /**
     * Passed to getResources().getColor, so it holds a color resource id, taken from ThemeUtil
     * when the view is created.
     */
    int indicatorPressBackground = ThemeUtil.instance().themeColor;//指示器圆形背景

    //滑动改变指示器改变具体对象的监听
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mode == Mode.CIRCLE) {
                selectByPosition(position);
            } else {
                // Label is 1-based: position 2 with count 5 shows "3/5".
                tvNum.setText(position + 1 + "/" + count);
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    ViewGroup.MarginLayoutParams params;
    private Mode mode = Mode.CIRCLE;


    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setIndicatorViewWidthSize(int indicatorViewWidth, int indicatorViewHeight) {
        this.indicatorViewWidth = indicatorViewWidth;
        this.indicatorViewHeight = indicatorViewHeight;
    }


    //圆形指示器
    private void initCircle() {
        // Clears any earlier indicator before building, so a second setViewPager call does not
        // duplicate buttons.
        removeAllViews();
        if (viewPager != null) {
            //创建RadioGroup
            radioGroup = new RadioGroup(getContext());
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
            //把RadioGroup添加到当前容器中
            addView(radioGroup);

            for (int i = 0; i < count; i++) {
                RadioButton radioButton = new RadioButton(getContext());
                //设置按钮对象不可点击
                radioButton.setFocusable(false);
                // Buttons show state only; the pager drives them, so user taps are blocked.
                radioButton.setClickable(false);
                //去除系统样式
                radioButton.setButtonDrawable(0);
                //设置按钮背景
                radioButton.setBackgroundResource(indicatorNorBackground);
                //设置按钮宽高
                params = new MarginLayoutParams(indicatorViewWidth, indicatorViewHeight);
                //设置左右的外边框
                params.leftMargin = 8;
                params.rightMargin = 8;
                //添加按钮到容器中
                radioGroup.addView(radioButton, params);
                // Button 0 starts highlighted to match the pager's first page, with a color-filled
                // shape in place of the default drawable.
                if (i == 0) {
                    //初始化默认选中项
                    radioButton.setChecked(true);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(getResources().getColor(indicatorPressBackground));
                    gradientDrawable.setCornerRadius(15);
                    radioButton.setBackground(gradientDrawable);
                }
            }

        }

    }

    /**
     * Does nothing until both the pager has attached page views and the buttons exist; otherwise
     * it resets buttons to the normal drawable and gives the one at position a filled shape with
     * corner radius 15.
     */
    public void selectByPosition(int position) {
        if (viewPager != null && viewPager.getChildCount() > 0) {
            if (radioGroup != null && radioGroup.getChildCount() > 0) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton childAt = (RadioButton) radioGroup.getChildAt(i);
                    //设置按钮背景
                    childAt.setBackgroundResource(indicatorNorBackground);
                }
                RadioButton childAt = (RadioButton) radioGroup.getChildAt(position);
                params = (MarginLayoutParams) childAt.getLayoutParams();

                childAt.setChecked(true);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(getResources().getColor(indicatorPressBackground));
                gradientDrawable.setCornerRadius(15);
                childAt.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * The pager must already have an adapter, because its page count is read immediately.
     */
    public void setViewPager(ViewPager viewPager) {
        //得到页面的数量
        this.viewPager = viewPager;
        //有多个页面 需要添加多个点去显示
        setCount(viewPager.getAdapter().getCount());
    }

    /**
     * 指示器数量调整
     */
    private void setCount(int count) {
        this.count = count;
        // One page hides the indicator and returns before the page listener is added, so nothing
        // updates later.
        if (count == 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Mode is read only here, so setMode has no effect after setViewPager has run.
        if (mode == Mode.CIRCLE) {
            initCircle();
        } else {
            numIndicator();
        }
        //viewPager需要设置监听 否则点没法随着滚动而变化

        viewPager.addOnPageChangeListener(listener);
    }


    //数字指示器
    private void numIndicator() {
        // Replaces all children with a single centred white label starting at "1/count", 30dp
        // square, on a rounded translucent background.
        removeAllViews();
        tvNum = new TextView(getContext());
        tvNum.setGravity(Gravity.CENTER);
        tvNum.setTextColor(Color.WHITE);
        tvNum.setBackground(getNumBackground(Color.parseColor("#51000000")));
        tvNum.setText(1 + "/" + count);
        LayoutParams lp = new LayoutParams(Util.dpToPx(30), Util.dpToPx(30));
        addView(tvNum, lp);
    }

    /**
     * Adds a 30dp image view beside the indicator and hides the number label;
     * setOtherViewVisibility later switches between the two.
     */
    public void other() {

        otherView = new ImageView(getContext());
        otherView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(Util.dpToPx(30), Util.dpToPx(30));
        addView(otherView, lp);
        if (tvNum != null) {
            tvNum.setVisibility(GONE);
        }
    }

    public enum Mode {
        CIRCLE,
        NUM
    }

    /**
     * Shows the label only while otherView is GONE, so the label and the image are never visible
     * together.
     */
    public void setOtherViewVisibility(int visibility) {
        if (otherView != null) {
            otherView.setVisibility(visibility);
            if (tvNum != null) {
                if (visibility == GONE) {
                    tvNum.setVisibility(VISIBLE);
                } else {
                    tvNum.setVisibility(GONE);
                }
            }
        }
    }

    //圆背景颜色
    public GradientDrawable getNumBackground(int color) {
        // A corner radius of 200 is larger than half of a 30dp view, so the shape draws fully
        // rounded; alpha 200 of 255 makes it partly see-through on top of the color's own alpha.
        GradientDrawable drawable = new GradientDrawable();
        //背景颜色
        drawable.setColor(color);
        //透明度
        drawable.setAlpha(200);
        //设置圆角
        drawable.setCornerRadius(200f);
        return drawable;
    }

    /**
     * Must be called before setViewPager, because setCount picks the layout from this value.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

}
