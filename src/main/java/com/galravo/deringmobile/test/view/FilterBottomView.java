/*
 * Builds a horizontal bar of two equal-width text buttons, reset on the left and search on the
 * right. Taps are reported to a ResultListener as RESET_STATE or SEARCH_STATE. showProductNum
 * rewrites the search label to include a count. The listener is set through setResultListener or
 * the public field.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.utils.Util;

public class FilterBottomView extends LinearLayout {

    private TextView tvResetView;
    private TextView tvSearchView;
    public ResultListener<Integer> resultListener;
    /**
     * Codes passed to resultListener.onResult to say which button was tapped.
     */
    public static final int RESET_STATE = 0X10;
    public static final int SEARCH_STATE = 0X11;

    public FilterBottomView(Context context) {
        this(context, null);
    }

    public FilterBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Reset is added first, so it sits on the left.
        addResetView();
        addSearchView();
    }

    private void addSearchView() {
        tvSearchView = new TextView(getContext());
        tvSearchView.setTextSize(14);
        tvSearchView.setTextColor(Color.WHITE);
        tvSearchView.setBackground(getResources().getDrawable(R.drawable.search_drawable));
        tvSearchView.setGravity(Gravity.CENTER);
        tvSearchView.setText("搜索");
        // Zero width with weight 1 splits the width evenly with the reset button; the height is 40
        // dp.
        addView(tvSearchView, new LinearLayout.LayoutParams(0, Util.dpToPx(40), 1));
        tvSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (resultListener != null)
                    resultListener.onResult(SEARCH_STATE);
            }
        });
    }

    /**
     * Uses ASCII parentheses, while showProductNum uses full-width ones.
     */
    private void setNum(int num) {
        tvSearchView.setText("搜索(" + num+")");
    }

    private void addResetView() {
        tvResetView = new TextView(getContext());
        tvResetView.setTextSize(14);
        tvResetView.setTextColor(Color.BLACK);
        tvResetView.setBackground(getResources().getDrawable(R.drawable.cz_drawable));
        tvResetView.setGravity(Gravity.CENTER);
        tvResetView.setText("重置");

        addView(tvResetView, new LinearLayout.LayoutParams(0, Util.dpToPx(40), 1));
        tvResetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null)
                    resultListener.onResult(RESET_STATE);
            }
        });
    }

    /**
     * Example: 25 gives the search label followed by （25） in full-width parentheses.
     */
    public void showProductNum(int num) {
        tvSearchView.setText(String.format("搜索（%d）", num));
    }

    public void setResultListener(ResultListener<Integer> resultListener) {
        this.resultListener = resultListener;
    }
}
