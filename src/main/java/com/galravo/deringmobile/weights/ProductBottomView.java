/*
 * Bottom bar that inflates product_bottom_layout and routes taps on its submit and cart buttons to
 * a ProductBottomListener. Both buttons share one onClick, which picks the callback by view id.
 * showCartNum drives the cart count badge.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class ProductBottomView extends FrameLayout implements View.OnClickListener {

    private View view;
    private TextView tv_num;

    public ProductBottomView(Context context) {
        this(context, null);
    }

    public ProductBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        view = LayoutInflater.from(context).inflate(R.layout.product_bottom_layout, this, false);
        addView(view);

        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        view.findViewById(R.id.btn_cart).setOnClickListener(this);

        tv_num = view.findViewById(R.id.tv_num);
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is set, and ids other than the two buttons are
        // ignored.
        switch (view.getId()) {
            case R.id.btn_submit:
                if (productBottomListener != null) {
                    productBottomListener.onSubmit();
                }
                break;
            case R.id.btn_cart:
                if (productBottomListener != null) {
                    productBottomListener.onShopCart();
                }
                break;
        }
    }

    public void showCartNum(int num) {
        // The badge is shown only for counts above zero.
        tv_num.setVisibility(num > 0 ? VISIBLE : GONE);
        // Counts under 100 are shown as they are, and 100 or more are capped at 99: 7 shows 7,
        // while 150 shows 99.
        String numS = num < 100 ? ("" + num) : "";
        numS = num >= 100 ? "99" : numS;
        tv_num.setText(numS);
    }

    private ProductBottomListener productBottomListener;

    public void setProductBottomListener(ProductBottomListener productBottomListener) {
        this.productBottomListener = productBottomListener;
    }

    public interface ProductBottomListener {
        void onSubmit();

        void onShopCart();
    }
}
