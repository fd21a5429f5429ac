/*
 * Stacks one SKUConditionsView per SKU attribute group vertically and gathers the user's
 * selections across every group. Each row reports a tap, and then this view scans every group's
 * isCheck flags and hands the checked details to resultListener. notifyDataSetChanged clears every
 * flag and redraws each row.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.ItemClickSKUConditionsListener;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.GetSkuListokResponse;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SKUConditionsListView extends LinearLayout {

    /**
     * The caller's list, kept by reference; the isCheck flags inside it are the selection state
     * that the rows toggle and this view reads.
     */
    private List<GetSkuListokResponse.SkuInfoListBean> list;
    /**
     * Kept in step with the child views so that notifyDataSetChanged can redraw every row.
     */
    private List<SKUConditionsView> views = new ArrayList<>();
    /**
     * The same list instance is cleared and refilled on every tap, so a listener that needs an
     * earlier result has to copy it.
     */
    private List<GetSkuListokResponse.ProductAttributeDetailListBean> checkDataList = new ArrayList<>();

    public SKUConditionsListView(Context context) {
        this(context, null);
    }

    public SKUConditionsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SKUConditionsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Any previous rows and their references are dropped first, so calling it again replaces the
     * content instead of appending to it.
     */
    public void setData(List<GetSkuListokResponse.SkuInfoListBean> list) {
        removeAllViews();
        views.clear();
        this.list = list;
        // A null or empty list hides the whole view, and this.list then stays null or empty.
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (GetSkuListokResponse.SkuInfoListBean bean : list
            ) {
                SKUConditionsView view = new SKUConditionsView(getContext());
                view.initSkuList(bean);
                // Each row gets its own listener instance, but each one rescans every group, not
                // only the row that was tapped.
                view.setResultListener(new ItemSkuClickResultListener());
                addView(view);
                views.add(view);
            }
        }
    }

    /**
     * Collects the checked details in group order and then in item order. For example, if group 1
     * has its second item checked and group 2 has nothing checked, the result holds one entry.
     */
    private class ItemSkuClickResultListener implements ItemClickSKUConditionsListener {
        @Override
        public void OnItemClickCheckSKU() {
            checkDataList.clear();
            for (GetSkuListokResponse.SkuInfoListBean skuInfo : list
            ) {
                if (skuInfo.ProductAttributeDetailList == null) {
                    continue;
                }
                for (GetSkuListokResponse.ProductAttributeDetailListBean bean : skuInfo.ProductAttributeDetailList
                ) {
                    if (bean.isCheck) {
                        checkDataList.add(bean);
                    }
                }
            }
            // The listener is called even when nothing is checked, in which case it receives an
            // empty list.
            if (resultListener != null) {
                resultListener.onResult(checkDataList);
            }

            LogUtil.LOG_V("[checkDataList]-> = " + new Gson().toJson(checkDataList));
        }
    }

    /**
     * Resets the selection on the data before the rows are redrawn; checkDataList is not cleared
     * and resultListener is not called.
     */
    public void notifyDataSetChanged() {
        if (list != null && list.size() > 0) {
            for (GetSkuListokResponse.SkuInfoListBean bean : list
            ) {
                if (bean.ProductAttributeDetailList != null) {
                    for (GetSkuListokResponse.ProductAttributeDetailListBean bean2 : bean.ProductAttributeDetailList
                    ) {
                        bean2.isCheck = false;
                    }
                }
            }
        }

        // The redraw runs after the flags are cleared, so every row shows everything unselected.
        if (views.size() > 0) {
            for (SKUConditionsView v : views) {
                v.notifyDataSetChanged();
            }
        }
    }

    /**
     * Package-private with no modifier; it receives the checked attribute details after each tap.
     */
    ResultListener<List<GetSkuListokResponse.ProductAttributeDetailListBean>> resultListener;

    public void setResultListener(ResultListener<List<GetSkuListokResponse.ProductAttributeDetailListBean>> resultListener) {
        this.resultListener = resultListener;
    }
}
