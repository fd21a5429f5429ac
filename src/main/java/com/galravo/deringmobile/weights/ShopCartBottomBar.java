/*
 * Builds a shopping-cart footer with a select-all checkbox, a formatted total price, and clear and
 * next buttons. Clicks are not handled here beyond toggling the checkbox; each is forwarded to a
 * single ClickListener set through setListener, and nothing is sent while it is null. The owner
 * pushes state the other way with setChecked and setTotalPrice, so the bar only displays what the
 * cart computes elsewhere.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class ShopCartBottomBar extends LinearLayout {
    private TextView tv_totalPrice;
    private CheckBox ck_all;
    private boolean isChecked;

    public ShopCartBottomBar(Context context) {
        this(context, null);
    }

    public ShopCartBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCartBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mView = LayoutInflater.from(context).inflate(R.layout.shop_cart_bottom_bar, this, false);
        // A value of -1 is MATCH_PARENT for both dimensions, so the inflated layout fills the bar.
        addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(mView);
    }

    public void setChecked(boolean checked) {
        ck_all.setChecked(checked);
        isChecked = checked;
    }

    public void setCkAllBackground(Drawable drawable){
        ck_all.setBackground(drawable);
    }

    public void setTotalPrice(float price) {
        // The %.0f pattern rounds to a whole number, so a price of 12.6 yields the text 合计：￥13
        // with no decimals.
        String priceText = String.format("合计：￥%.0f", price);
        SpannableString spanText = new SpannableString(priceText);
        // Index 3 is just past the three-character label 合计：, so the colour and the 50-pixel size
        // apply to the currency sign and the amount; for 合计：￥13 that is the last three characters.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 3, priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(50), 3, priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_totalPrice.setText(spanText);
        // A zero or negative total hides the text, but INVISIBLE keeps its space so the rest of
        // the bar does not shift.
        if (price > 0) {
            tv_totalPrice.setVisibility(VISIBLE);
        } else {
            tv_totalPrice.setVisibility(INVISIBLE);
        }
    }

    private void initView(View mView) {
        ck_all = mView.findViewById(R.id.ck_all);
        tv_totalPrice = mView.findViewById(R.id.tv_totalPrice);
        mView.findViewById(R.id.btn_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clearShopCart();
                }
            }
        });
        ((TextView) mView.findViewById(R.id.btn_next)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.submit();
                }
            }
        });
        mView.findViewById(R.id.btn_ck_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row button flips the checkbox itself and then reports the new state, so the
                // listener always receives the value the checkbox now shows.
                if (ck_all.isChecked()) {
                    ck_all.setChecked(false);
                } else {
                    ck_all.setChecked(true);
                }
                if (listener != null) {
                    listener.onChecked(ck_all.isChecked());
                }
            }
        });
    }

    /**
     * Shared by all three button handlers and read at click time, so it can be set or replaced
     * after construction.
     */
    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void clearShopCart();

        void submit();

        void onChecked(boolean checked);
    }

}
