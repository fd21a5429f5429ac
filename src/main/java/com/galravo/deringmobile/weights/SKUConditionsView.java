/*
 * Shows one SKU attribute group as a label followed by a horizontal row of selectable chips.
 * Selection is single-choice: it is stored in each bean's isCheck flag, which is redrawn by
 * convert and read by SKUConditionsListView after resultListener is notified. initSkuList must be
 * called before any click, since the click handler loops over the list it sets.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ItemClickSKUConditionsListener;
import com.galravo.deringmobile.mvp.modle.response.GetSkuListokResponse;
import com.galravo.deringmobile.utils.MyItem;

import java.util.List;

public class SKUConditionsView extends FrameLayout {
    private View view;
    /**
     * Notified after every chip tap, once the flags have been updated and the chips redrawn.
     */
    public ItemClickSKUConditionsListener resultListener;
    /**
     * The group's own ProductAttributeDetailList, assigned in initSkuList; clicks set the isCheck
     * flags directly on its entries.
     */
    private List<GetSkuListokResponse.ProductAttributeDetailListBean> list;

    public CommonProductListView skuList;

    private TextView tvSkuName;

    public SKUConditionsView(Context context) {
        this(context, null);
    }

    public SKUConditionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SKUConditionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.sku_conditions_layout, this, false);
        addView(view);
        tvSkuName = (TextView) view.findViewById(R.id.tvSkuName);
        skuList = (CommonProductListView) view.findViewById(R.id.skuList);
        // Horizontal layout, so the chips scroll sideways inside the row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // MyItem(5) supplies the spacing between chips.
        skuList.addItemDecoration(new MyItem(5));
        // A checked chip shows white text on the red_kuang_25 background, and an unchecked chip
        // shows black text on gray_radiu_25_bg.
        skuList.init(linearLayoutManager, new CommonProductListView.CommonAdapter<GetSkuListokResponse.ProductAttributeDetailListBean>() {
            @Override
            public void convert(BaseViewHolder holder, GetSkuListokResponse.ProductAttributeDetailListBean data) {
                TextView tv = holder.getView(R.id.tv);
                tv.setText(data.CName);
                if (data.isCheck) {
                    tv.setTextColor(0xffffffff);
                    holder.itemView.setBackgroundResource(R.drawable.red_kuang_25);
                } else {
                    tv.setTextColor(0xff000000);
                    holder.itemView.setBackgroundResource(R.drawable.gray_radiu_25_bg);
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.search_text;
            }

            @Override
            public void OnItemClick(int position, GetSkuListokResponse.ProductAttributeDetailListBean data) {
                // The base handler runs before the flags change.
                super.OnItemClick(position, data);
                // single choice within this attribute: clicking the checked item clears it
                if (data.isCheck) {
                    data.isCheck = false;
                } else {
                    // Clearing every flag first leaves at most one checked item in this group.
                    for (GetSkuListokResponse.ProductAttributeDetailListBean pad : list
                    ) {
                        pad.isCheck = false;
                    }
                    data.isCheck = true;
                }
                // Redraws the row so the new flags appear before the listener reads them.
                skuList.notifyDataSetChanged();
                if (resultListener != null) {
                    resultListener.OnItemClickCheckSKU();
                }
            }
        });
    }

    /**
     * The parameter is a SkuInfoListBean despite its name; its PName becomes the label, followed
     * by a full-width colon.
     */
    public void initSkuList(GetSkuListokResponse.SkuInfoListBean list) {
        tvSkuName.setText(String.format("%s：", list.PName));
        skuList.clear();
        // Stores the bean's list itself, so the flags changed on click are the same data that
        // SKUConditionsListView scans.
        this.list = list.ProductAttributeDetailList;
        skuList.setData(this.list);
    }

    public void setResultListener(ItemClickSKUConditionsListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Only redraws from the current flags; SKUConditionsListView clears those flags before calling
     * this.
     */
    public void notifyDataSetChanged() {
        skuList.notifyDataSetChanged();
    }
}
