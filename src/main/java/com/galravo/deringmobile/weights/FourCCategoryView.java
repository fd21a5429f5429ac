/*
 * Shows the five 4C categories as a horizontal row of image tabs and tracks the selected one in
 * type. The adapter rebinds every tab when type changes: the selected tab swaps to its pressed
 * icon and widens with a short animation, while the others use the normal icon at half width.
 * Tapping a different tab updates type and notifies the onSelectListener, whereas select changes
 * type from code without notifying.
 */
package com.galravo.deringmobile.weights;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.CommonTabBean;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FourCCategoryView extends RecyclerView {
    /**
     * Icon order defines the tab types: index i in normal and press is the tab whose type is i.
     */
    public int[] normal = new int[]{
            R.mipmap.icon_4c_shape_nor,
            R.mipmap.icon_4c_color_nor,
            R.mipmap.icon_4c_larity_nor,
            R.mipmap.icon_4c_cut_nor,
            R.mipmap.icon_4c_weight_nor
    };
    public int[] press = new int[]{
            R.mipmap.icon_4c_shape_press,
            R.mipmap.icon_4c_color_press,
            R.mipmap.icon_4c_larity_press,
            R.mipmap.icon_4c_cut_press,
            R.mipmap.icon_4c_weight_press
    };
    onSelectListener onSelectListener;
    int type = 0;
    /**
     * Tabs are 120 dp wide when selected and half that otherwise, and always 40 dp tall.
     */
    int itemWidth = Util.dpToPx(120);
    int itemHeight = Util.dpToPx(40);

    public FourCCategoryView(Context context) {
        this(context, null);
    }

    public FourCCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourCCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run right after super, so list and adapter already exist here and
        // getContext() was valid when the adapter was built.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        setAdapter(adapter);
        // Each bean's type equals its position, matching the values that type and select use.
        list.add(new CommonTabBean("",normal[0],press[0],0));
        list.add(new CommonTabBean("",normal[1],press[1],1));
        list.add(new CommonTabBean("",normal[2],press[2],2));
        list.add(new CommonTabBean("",normal[3],press[3],3));
        list.add(new CommonTabBean("",normal[4],press[4],4));
        adapter.notifyDataSetChanged();
    }

    /**
     * Must stay declared before adapter, which receives this list at construction.
     */
    private List<CommonTabBean> list = new ArrayList<>();
    private BaseAdapter<CommonTabBean> adapter = new BaseAdapter<CommonTabBean>(getContext(), R.layout.common_image_layout, list) {

        @Override
        public void onBindView(CommonViewHolder holder, CommonTabBean commonTabBean) {
            if (type == commonTabBean.getTabType()) {
                // itemWidth / 2 is integer division; the width then grows over 100 ms from half to
                // full, e.g. 60 dp to 120 dp.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(itemWidth / 2, itemWidth);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                        layoutParams.width = (int) value;
                        layoutParams.height = itemHeight;
                        holder.image.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.setDuration(100);
                valueAnimator.start();
                holder.image.setImageResource(commonTabBean.getSelectTabIcon());
            } else {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = itemWidth / 2;
                layoutParams.height = itemHeight;
                holder.image.setLayoutParams(layoutParams);
                holder.image.setImageResource(commonTabBean.getTabIcon());
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected tab does nothing, so the listener fires only on
                    // a real change.
                    if (type != commonTabBean.getTabType()) {
                        type = commonTabBean.getTabType();
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(type);
                        }
                        // Rebinds all tabs so the old selection shrinks back and the new one
                        // animates open.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    };

    public void select(int type) {
        // Programmatic selection; unlike a tap, it does not call onSelectListener.
        this.type = type;
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface onSelectListener {
        void onSelect(int type);
    }
}
