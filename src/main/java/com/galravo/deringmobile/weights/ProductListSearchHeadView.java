/*
 * Shows a list header with a vertical gradient from the theme color to white, rounded at the
 * bottom corners, a product count line, and a search icon. Clicks on the icon go to whatever
 * listener was last given to setSearchListener.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

/**
 * 列表加搜索头部view
 */
public class ProductListSearchHeadView extends LinearLayout {

    private View lay_head;
    private TextView tv_productNum;

    public ProductListSearchHeadView(Context context) {
        this(context, null);
    }

    public ProductListSearchHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductListSearchHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating against this without attaching lets the root's layout params be built for this
        // LinearLayout before the view is added by hand.
        View topView = LayoutInflater.from(context).inflate(R.layout.list_search_head_layout, this, false);
        addView(topView);
        tv_productNum = findViewById(R.id.tv_productNum);
        lay_head = findViewById(R.id.lay_head);
        // Shows a count of 0 until the real total is set.
        setProductNum(0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The radii come in x/y pairs per corner from top-left clockwise, so only bottom-right and
        // bottom-left get 5 dp.
        gradientDrawable.setCornerRadii(new float[]{
                0, 0, 0, 0, Util.dpToPx(5), Util.dpToPx(5), Util.dpToPx(5), Util.dpToPx(5)
        });
        gradientDrawable.setColors(new int[]{getResources().getColor(R.color.defaultThemeColor0),
                getResources().getColor(R.color.white)});
        lay_head.setBackground(gradientDrawable);
        findViewById(R.id.im_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until a listener is set.
                if (onClickListener == null) {
                    return;
                }
                onClickListener.onClick(view);
            }
        });
    }

    public void setProductNum(int num) {
        // The all_num format receives the count, for example 12.
        tv_productNum.setText(String.format(getResources().getString(R.string.all_num), num));
    }

    OnClickListener onClickListener;

    public void setSearchListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
