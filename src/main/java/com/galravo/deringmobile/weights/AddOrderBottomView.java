/*
 * Bottom bar for placing an order: inflates add_order_bottom_layout into this FrameLayout and
 * exposes its price text and submit button, both as public fields and through showPrice and
 * setOnSubmitClickListener.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class AddOrderBottomView extends FrameLayout {

    private View view;
    public TextView tv_totalPrice;
    public TextView btn_submit;

    public AddOrderBottomView(@NonNull Context context) {
        this(context, null);
    }

    public AddOrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot false and then added explicitly, so the root keeps the layout
        // params its XML declares against this FrameLayout.
        view = LayoutInflater.from(context).inflate(R.layout.add_order_bottom_layout, this, false);

        addView(view);

        tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        btn_submit = (TextView) view.findViewById(R.id.btn_submit);
    }

    /**
     * 显示价格
     *
     * @param money 钱
     */
    public void showPrice(float money) {
        // Rounds to a whole number, e.g. 99.6f becomes "￥100" and 12.4f becomes "￥12".
        String str = String.format("￥%.0f", money);
        SpannableString spannableString = new SpannableString(str);

        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(50);

        // The span starts at index 1, after the currency sign, so only the digits are drawn at 50
        // pixels (the single-argument AbsoluteSizeSpan uses px), while the sign keeps the
        // TextView's own size.
        spannableString.setSpan(absoluteSizeSpan, 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_totalPrice.setText(spannableString);
    }


    /**
     * 提交点击事件
     *
     * @param listener 事件监听
     */
    public void setOnSubmitClickListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }
}
