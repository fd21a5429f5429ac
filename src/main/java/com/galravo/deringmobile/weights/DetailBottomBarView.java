/*
 * Builds the bottom action bar for a detail screen: a cart entry with a count badge and two
 * buttons. Clicks are turned into the codes 1 (cart), 2 (btn1) and 3 (btn2) and passed to one
 * OnViewClickListener, if one is set. During construction the bar also checks the login state: a
 * logged-in user whose option info contains "DeRingJinDanKongTuo" has btn2 hidden, and a user who
 * is not logged in is sent to DRLoginActivity.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;

public class DetailBottomBarView extends LinearLayout implements View.OnClickListener {
    private TextView btn1, btn2, cartNum1;

    public DetailBottomBarView(Context context) {
        this(context, null);
    }

    public DetailBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching and then added, so initView's findViewById
        // calls search this view's own subtree.
        View inflate = LayoutInflater.from(context).inflate(R.layout.detail_bottom_bar_layout, this, false);
        addView(inflate);
        initView();
        // Must run after initView because it changes btn2's visibility; it also starts the login
        // screen while the view is still being built.
        setDeRingJinDanKongTuo();

    }

    private void initView() {
        cartNum1 = (TextView) findViewById(R.id.cartNum1);
        // The badge background is a theme-coloured shape whose large corner radius turns it into a
        // pill or a circle, whatever the text width.
        GradientDrawable statusDrawable = new GradientDrawable();
        statusDrawable.setColor(getResources().getColor(ThemeUtil.instance().themeColor));
        statusDrawable.setCornerRadius(Util.dpToPx(100));
        cartNum1.setBackground(statusDrawable);
        // translationZ exists only from Lollipop on, so older devices get a flat badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cartNum1.animate().translationZ(5f).start();
        }
        // Every click source goes through the same onClick switch, so the id-to-code mapping lives
        // in one place.
        findViewById(R.id.lay_to_cart).setOnClickListener(v -> onClick(v));
        btn1 = (TextView) findViewById(R.id.btn1);
        btn1.setOnClickListener(v -> onClick(v));
        btn2 = (TextView) findViewById(R.id.btn2);
        btn2.setOnClickListener(v -> onClick(v));

        ThemeUtil.instance().setViewBackground(btn1, 0, getResources().getColor(R.color.theme0));
        ThemeUtil.instance().setViewBackground(btn2, 0, Color.RED);
    }

    @Override
    public void onClick(View view) {
        // Any view id not listed here is ignored and produces no callback.
        switch (view.getId()) {
            case R.id.lay_to_cart:
                onClickTask(1);
                break;
            case R.id.btn2:
                onClickTask(3);
                break;
            case R.id.btn1:
                onClickTask(2);
                break;
        }
    }

    OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onClick(int id);
    }

    /**
     * Public, so callers can also raise a code by hand; without a listener the code is dropped.
     */
    public void onClickTask(int id) {
        if (onViewClickListener == null) {
            return;
        }
        onViewClickListener.onClick(id);
    }

    /**
     * The badge shows only for positive counts, and anything above 99 is shown as 99; for example
     * 150 displays "99", and 0 or a negative number hides the badge.
     */
    public void setCartNum(int goodsAllNum) {
        if (goodsAllNum > 0) {
            cartNum1.setVisibility(View.VISIBLE);
            if (goodsAllNum > 99) {
                cartNum1.setText("99");
            } else {
                cartNum1.setText(goodsAllNum + "");
            }
        } else {
            cartNum1.setVisibility(View.GONE);
        }
    }

    public void setDeRingJinDanKongTuo() {
        // When the user is logged in, the presence of the flag in the option info decides whether
        // btn2 is shown.
        if (DBUserInfoManager.isLogin()) {
            if (DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeRingJinDanKongTuo")) {
                btn2.setVisibility(View.GONE);
            } else {
                btn2.setVisibility(View.VISIBLE);
            }
        } else {
            // The view's context starts the login screen; btn2 keeps its layout visibility in this
            // case.
            getContext().startActivity(new Intent(getContext(), DRLoginActivity.class));
        }
    }

}
