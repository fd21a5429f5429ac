/*
 * Shows a product's title, style number, lead time and price, and on request its SKU options,
 * whose selection picks the price to display. setData fills the header from a product detail
 * record and, when saveParameter is true, starts a network fetch of the SKU list. The fetch stores
 * every priced stock combination in AllSKUStockList and hands the option groups to the embedded
 * SKUConditionsListView on the main thread. When the user picks options, the list view calls back
 * and the selection is copied into checkList. queryGoldPrice then looks up the matching stock
 * entry, redraws the price and forwards the entry, or null, to resultListener.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSkuListokResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowDzProductInfoView extends FrameLayout {

    public TextView tvTitle;
    public TextView tvProductNo;
    public TextView tvCustomDays;
    public TextView tvCustomPrice;
    private View view;

    public TextView tvSubTitle;
    public TextView tvProductGoldType;
    public SKUConditionsListView mSKUConditionsListView;


    /**
     * Filled only by a successful SKU fetch and read by queryGoldPrice when it matches a selection
     * against stock entries.
     */
    public List<GetSkuListokResponse.AllSKUStockListBean> AllSKUStockList;// 所有的价格与条件

    public ShowDzProductInfoView(Context context) {
        this(context, null);
    }

    public ShowDzProductInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowDzProductInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.show_dz_product_info_layout, this, false);
        addView(view);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvProductNo = view.findViewById(R.id.tvProductNo);
        tvCustomDays = view.findViewById(R.id.tvCustomDays);
        tvCustomPrice = view.findViewById(R.id.tvCustomPrice);

        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        tvProductGoldType = view.findViewById(R.id.tvProductGoldType);
        mSKUConditionsListView = view.findViewById(R.id.mSKUConditionsListView);
        mSKUConditionsListView.setResultListener(new ItemSkuClickResultListener());
    }

    /**
     * @param dataResult
     * @param saveParameter 是否显示副标题、成色并加载SKU信息
     */
    public void setData(GDProductDetailResponse.DataResult dataResult, boolean saveParameter) {
        tvTitle.setText(dataResult.Title);
        tvProductNo.setText(String.format("款号：%s", dataResult.GoodsNo));
        // Lead time is hidden for zero or negative BookedDays. A value of 15, for example, is
        // shown as the 15-day text.
        tvCustomDays.setVisibility(dataResult.BookedDays > 0 ? VISIBLE : GONE);
        tvCustomDays.setText(String.format("%d天工期", dataResult.BookedDays));

        // The int cast truncates SalePrice rather than rounding it, so 1299.9 shows as ￥1299. Any
        // price not above zero becomes ￥-- instead.
        String price = String.valueOf((int) dataResult.SalePrice);
        price = dataResult.SalePrice > 0 ? String.format("￥%s", price) : "￥--";
        SpannableString spannableString = new SpannableString(price);
        // AbsoluteSizeSpan built from a plain int sizes the whole price string at 70 pixels,
        // overriding the TextView's own text size.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(70);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCustomPrice.setText(spannableString);


        // Forced visible here because queryGoldPrice hides the price when a selection matches no
        // stock entry.
        tvCustomPrice.setVisibility(VISIBLE);

        // Without saveParameter, the subtitle, gold type and SKU list are left as they were and no
        // fetch is made.
        if (saveParameter) {
            tvProductNo.setTextColor(Color.BLACK);
            // Each optional line is hidden when its text is null or empty.
            tvSubTitle.setVisibility(TextUtils.isEmpty(dataResult.SubTitle) ? GONE : VISIBLE);
            tvSubTitle.setText(dataResult.SubTitle);
            tvProductGoldType.setVisibility(TextUtils.isEmpty(dataResult.ProductGoldName) ? GONE : VISIBLE);
            tvProductGoldType.setText(String.format("成色：%s", dataResult.ProductGoldName));

            GetSkuListokTask(dataResult.ProductMainId);
        }
    }


    /**
     * 获取SKU组合信息
     */
    private void GetSkuListokTask(String productMainId) {
        // The error callback is empty, so a failed fetch leaves AllSKUStockList and the option
        // list unchanged.
        AppImpl.getInstance().GetSkuListokTask(productMainId, new CallBack<GetSkuListokResponse>() {
            @Override
            public void success(GetSkuListokResponse response) {
                AllSKUStockList = response.Data != null ? response.Data.AllSKUStockList : null;
                LogUtil.LOG_V("[AllSKUStockList]->onResult = " + new Gson().toJson(AllSKUStockList));
                List<GetSkuListokResponse.AllSKUStockListBean> allSKUStockList = AllSKUStockList;
                // The list view is updated through a Handler on the main looper, so the UI change
                // runs on the main thread whatever thread delivers the response.
                Handler mainHandler = new Handler(getContext().getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.Data != null && response.Data.SkuInfoList != null) {
                            mSKUConditionsListView.setData(response.Data.SkuInfoList);
                        }
                    }
                });
            }

            @Override
            public void error(String message) {
            }
        });

    }


    /**
     * 刷新 SKU列表信息
     */
    public void notifyAdapterData() {
        if (mSKUConditionsListView != null)
            mSKUConditionsListView.notifyDataSetChanged();
    }


    /**
     * 选择列表SKU
     */
    private List<GetSkuListokResponse.ProductAttributeDetailListBean> checkList = new ArrayList<>();

    /**
     * Receives the current option selection from the list view, replaces checkList with a copy of
     * it, and reprices straight away.
     */
    private class ItemSkuClickResultListener implements ResultListener<List<GetSkuListokResponse.ProductAttributeDetailListBean>> {
        @Override
        public void onResult(List<GetSkuListokResponse.ProductAttributeDetailListBean> result) {
            LogUtil.LOG_V("[ItemSkuClickResult]->onResult = " + new Gson().toJson(result));
            checkList.clear();
            checkList.addAll(result);
            queryGoldPrice();
        }
    }

    /**
     * 检测子sku价格
     */
    public void queryGoldPrice() {
        // The first stock item whose SkuModel contains every selected attribute is chosen.
        GetSkuListokResponse.AllSKUStockListBean allSKUStockListBean = null;
        if (checkList != null && checkList.size() > 0) {
            for (GetSkuListokResponse.AllSKUStockListBean stockListBean : AllSKUStockList) {
                if (stockListBean.SkuModel != null && stockListBean.SkuModel.size() > 0
                        && matchesAllChecked(stockListBean.SkuModel)) {
                    allSKUStockListBean = stockListBean;
                    break;
                }
            }
        }

        // With an empty selection or no match, the price is hidden.
        if (allSKUStockListBean != null) {
            String price = String.valueOf((int) allSKUStockListBean.SalePrice);
            // Here the cast happens before the comparison, so a SalePrice of 0.5 shows ￥-- in this
            // method, while setData would show ￥0.
            price = (int) allSKUStockListBean.SalePrice > 0 ? String.format("￥%s", price) : "￥--";
            SpannableString spannableString = new SpannableString(price);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(70);
            spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCustomPrice.setText(spannableString);
            tvCustomPrice.setVisibility(VISIBLE);

            LogUtil.LOG_V("[ItemSkuClickResult]->queryGoldPrice = " + new Gson().toJson(allSKUStockListBean));
        } else {
            tvCustomPrice.setVisibility(GONE);
        }
        // The listener is called even when nothing matched, and in that case it receives null.
        if (resultListener != null)
            resultListener.onResult(allSKUStockListBean);
    }

    private boolean matchesAllChecked(List<? extends GetSkuListokResponse.SkuModelBean> skuModel) {
        for (GetSkuListokResponse.ProductAttributeDetailListBean query : checkList) {
            boolean found = false;
            for (GetSkuListokResponse.SkuModelBean model : skuModel) {
                if (query.AttributeDetailId.equals(model.AttributeDetailId)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    public ResultListener<GetSkuListokResponse.AllSKUStockListBean> resultListener;

    public void setResultListener(ResultListener<GetSkuListokResponse.AllSKUStockListBean> resultListener) {
        this.resultListener = resultListener;
    }
}
