/*
 * Shows editable price-rule rows (start, end and value) under three column headers that depend on
 * the price model and category. setData or changeList fills the shared currentList from the
 * response's BatchList and hands it to the list view. Each row's EditTexts write straight back
 * into their bean. After every keystroke, logCat passes the whole list to resultListener, so the
 * caller always receives the current edited rows.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SingleRateModeView extends FrameLayout {
    private View view;
    private CommonProductListView mCommonProductListView;
    private TextView tv_edit_title_1;
    private TextView tv_edit_title_2;
    private TextView tv_edit_title_3;
    /**
     * getList refills and returns this same instance. The list view and resultListener therefore
     * hold the same objects that the EditText watchers change.
     */
    private List<GetSonCustomerPriceAddResponse.BatchListBean> currentList = new ArrayList<>();
    private GetSonCustomerPriceAddResponse.DataResult dataResult;
    public ResultListener resultListener;
    public SingleRateModeView(Context context) {
        this(context,null);
    }

    public SingleRateModeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SingleRateModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.single_rate_mode_layout, this, false);
        addView(view);
        tv_edit_title_1 = view.findViewById(R.id.tv_edit_title_1);
        tv_edit_title_2 = view.findViewById(R.id.tv_edit_title_2);
        tv_edit_title_3 = view.findViewById(R.id.tv_edit_title_3);
        mCommonProductListView = view.findViewById(R.id.mCommonProductListView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonProductListView.init(manager,new SingleRateModeAdapter());

    }

    /**
     * Model 1 uses fixed headers, and model 2 picks its headers by category 1 or 2. Any other
     * combination leaves all three titles null, which clears the header texts.
     */
    public void currentMode(int currentMode,int category) {
        String textTitle1 = null;
        String textTitle2 = null;
        String textTitle3 = null;
        switch (currentMode) {
            case 1:
                textTitle1 = "工费序列";
                textTitle2 = "附加工费区间（￥）";
                textTitle3 = "金店售价（￥）";
                break;
            case 2:
                if (category == 1) {
                    textTitle1 = "序列";
                    textTitle2 = "成本区间（￥）";
                    textTitle3 = "销售倍率（倍）";
                } else if (category == 2) {
                    textTitle1 = "工费序列";
                    textTitle2 = "工费区间（￥）";
                    textTitle3 = "销售工费（￥）";
                }
                break;
        }
        tv_edit_title_1.setText(textTitle1);
        tv_edit_title_2.setText(textTitle2);
        tv_edit_title_3.setText(textTitle3);
    }



    /**
     * Refilters the rows for rateCategory without changing the headers. A null result is still
     * stored, but the rows already shown stay in place.
     */
    public void changeList(GetSonCustomerPriceAddResponse.DataResult result,int rateCategory ){
        this.dataResult = result;
        if (result != null){
            mCommonProductListView.clear();
            mCommonProductListView.setData(getList(rateCategory));
        }
    }

    /**
     * result must not be null. Model 1 takes both headers and rows from GoldPriceCategory, and
     * model 2 from AddPriceCategory. For any other model the list is cleared and the headers keep
     * their old text.
     */
    public void setData(GetSonCustomerPriceAddResponse.DataResult result) {
        this.dataResult = result;
        int priceModel = dataResult.AddPriceModel;
        mCommonProductListView.clear();
        switch (priceModel){
            case 1:
                currentMode(priceModel,result.GoldPriceCategory);
                mCommonProductListView.setData(getList(result.GoldPriceCategory));
                break;
            case 2:
                currentMode(priceModel,result.AddPriceCategory);
                mCommonProductListView.setData(getList(result.AddPriceCategory));
                break;
        }

    }

    /**
     * Example: model 2 with rows whose AddPriceCategory is 1, 2, 2 and rateCategory 1 returns the
     * two rows with category 2. Rows with any other category value are never shown in model 2.
     */
    private List<GetSonCustomerPriceAddResponse.BatchListBean> getList(int rateCategory){
        // Clearing first matters because the list is reused, and old rows would otherwise pile up
        // on each call.
        currentList.clear();
        if (dataResult != null){
            List<GetSonCustomerPriceAddResponse.BatchListBean> batchList = dataResult.BatchList;
            int addPriceModel = dataResult.AddPriceModel;
            switch (addPriceModel){
                case 1:
                    // In model 1 every batch row is shown and rateCategory plays no part.
                    currentList.addAll(batchList);

                    break;
                case 2:
                    List<GetSonCustomerPriceAddResponse.BatchListBean> l1 = new ArrayList<>();
                    List<GetSonCustomerPriceAddResponse.BatchListBean> l2 = new ArrayList<>();

                    for (GetSonCustomerPriceAddResponse.BatchListBean item:batchList){
                        // The names cross over: l2 collects category-1 rows and l1 collects
                        // category-2 rows. Below, rateCategory 1 selects l1 and anything else
                        // selects l2.
                        if (item.AddPriceCategory == 1){
                            l2.add(item);
                        }else if (item.AddPriceCategory == 2){
                            l1.add(item);
                        }
                    }
                    LogUtil.LOG_V("[initCurrentList]->l1="+new Gson().toJson(l1));
                    LogUtil.LOG_V("[initCurrentList]->l2="+new Gson().toJson(l2));
                    if (rateCategory == 1){
                        currentList.addAll(l1);
                    }else {
                        currentList.addAll(l2);
                    }
                    break;
            }

        }

        return currentList;
    }


    /**
     * Connects the three fields of one row to one bean. Every text change stores the formatted
     * text in the matching field and then calls logCat.
     */
    private void addTextChangedListener( EditText ed_single_start, EditText ed_single_end, EditText ed_single, GetSonCustomerPriceAddResponse.BatchListBean item) {
        ed_single_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs on each edit, so the bean always holds the field's latest
                // text.
                item.StartSearch = Util.formatNum(s.toString());
                logCat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_single_end.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.EndSearch = Util.formatNum(s.toString());
                logCat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_single.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.AddPriceValue = Util.formatNum(s.toString());
                logCat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEditResultListener(ResultListener<List<GetSonCustomerPriceAddResponse.BatchListBean>> listener){
         this.resultListener = listener;
    }

    /**
     * Reports the entire currentList, not only the row that changed. Listeners must therefore read
     * values from the list they receive.
     */
    public void logCat() {
        LogUtil.LOG_V("[currentList]->logcat = " + new Gson().toJson(currentList));
        if (resultListener != null){
            resultListener.onResult(currentList);
        }
    }


    private class SingleRateModeAdapter extends CommonProductListView.CommonAdapter<GetSonCustomerPriceAddResponse.BatchListBean> {
        @Override
        public int getLayoutId() {
            return R.layout.item_single_rate_mode_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, GetSonCustomerPriceAddResponse.BatchListBean item) {
            // With recycling off, a holder is never rebound to another row. The watchers added
            // below then keep writing into the bean they were created for.
            holder.setIsRecyclable(false);
            holder.setText(R.id.tv_title, item.PriceSonAddName);
            // The fields are filled before the watchers are attached, so this initial text does
            // not fire them or call logCat.
            holder.setText(R.id.ed_single_start, item.StartSearch)
                    .setText(R.id.ed_single_end, item.EndSearch)
                    .setText(R.id.ed_single, item.AddPriceValue);

            EditText ed_single_start = holder.getView(R.id.ed_single_start);
            EditText ed_single_end = holder.getView(R.id.ed_single_end);
            EditText ed_single = holder.getView(R.id.ed_single);
            SingleRateModeView.this.addTextChangedListener(ed_single_start, ed_single_end, ed_single, item);

        }
    }
}
