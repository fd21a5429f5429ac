/*
 * Edits the price-markup rows of a GetSonCustomerPriceAddResponse.DataResult in a list whose three
 * column headers change with the mode. Two CheckBoxView controls switch between per-piece markup
 * and cost-price multiplier. setData and changeList choose which BatchListBean rows to show
 * through getList, which refills the shared currentList. Each row's three EditTexts write their
 * formatted text straight back into that row's bean, and every change passes the whole currentList
 * to the registered ResultListener through logCat. Since the rows are the original beans, edits
 * change the caller's DataResult in place.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;

import java.util.ArrayList;
import java.util.List;

public class SingleRateModeViewA extends FrameLayout implements View.OnClickListener {
    private CommonProductListView mCommonProductListView;
    private TextView tv_edit_title_1, tv_edit_title_2, tv_edit_title_3;
    private View view;
    private LinearLayout checkbox_l2;
    private GetSonCustomerPriceAddResponse.DataResult dataResult;
    /**
     * getList clears and refills this one instance and returns it, so logCat always reports the
     * rows most recently selected.
     */
    private List<GetSonCustomerPriceAddResponse.BatchListBean> currentList = new ArrayList<>();

    private CheckBoxView ck_bl, ck_kz;

    public SingleRateModeViewA(Context context) {
        this(context, null);
    }

    public SingleRateModeViewA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SingleRateModeViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.single_rate_mode_layoutb, this, false);
        addView(view);
        tv_edit_title_1 = (TextView) view.findViewById(R.id.tv_edit_title_1);
        tv_edit_title_2 = (TextView) view.findViewById(R.id.tv_edit_title_2);
        tv_edit_title_3 = (TextView) view.findViewById(R.id.tv_edit_title_3);
        mCommonProductListView = (CommonProductListView) view.findViewById(R.id.mCommonProductListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonProductListView.init(layoutManager, new SingleRateModeAdapter());
        ck_kz = (CheckBoxView) findViewById(R.id.ck_kz);
        ck_kz.setOnClickListener(this::onClick);
        ck_bl = (CheckBoxView) findViewById(R.id.ck_bl);
        ck_bl.setOnClickListener(this::onClick);
        ck_kz.showInfo("按件加价");
        ck_bl.showInfo("成本价倍率");
        // Starts with the per-piece option checked and the multiplier option unchecked, matching
        // the default titles in currentMode.
        ck_kz.checkInfo();
        ck_kz.setBackgroundResource(R.drawable.stroke_circle_three);
        ck_bl.uncheckInfo();
        ck_bl.setBackgroundResource(R.drawable.stroke_circle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_bl:
                ck_kz.uncheckInfo();
                ck_kz.setBackgroundResource(R.drawable.stroke_circle);
                ck_bl.setBackgroundResource(R.drawable.stroke_circle_three);
                ck_bl.checkInfo();
                tv_edit_title_1.setText("序列");
                tv_edit_title_2.setText("成本价区间");
                tv_edit_title_3.setText("售价倍率");
                break;
            case R.id.ck_kz:
                ck_kz.checkInfo();
                ck_kz.setBackgroundResource(R.drawable.stroke_circle_three);
                ck_bl.uncheckInfo();
                ck_bl.setBackgroundResource(R.drawable.stroke_circle);
                tv_edit_title_1.setText("按件序列");
                tv_edit_title_2.setText("按件区间(￥/件)");
                tv_edit_title_3.setText("按件销售(￥/件)");
                break;
        }
    }

    /**
     * Header titles by (GoldPriceCategory, Category): (2, 1) gives the multiplier titles; (2, 2)
     * or (1, anything) keeps the per-piece titles; any other pair sets null, which empties all
     * three headers.
     */
    public void currentMode(int GoldPriceCategory, int Category) {
        String title1 = "按件序列";
        String title2 = "按件区间(￥/件)";
        String title3 = "按件销售(￥/件)";
        if (GoldPriceCategory == 2) {
            if (Category == 1) {
                title1 = "序列";
                title2 = "成本价区间";
                title3 = "售价倍率";
            } else if (Category != 2) {
                title1 = null;
                title2 = null;
                title3 = null;
            }
        } else if (GoldPriceCategory != 1) {
            title1 = null;
            title2 = null;
            title3 = null;
        }
        tv_edit_title_1.setText(title1);
        tv_edit_title_2.setText(title2);
        tv_edit_title_3.setText(title3);
    }

    /**
     * The result is stored even when null, but then the list is left as it was. type is passed to
     * getList and only matters when AddPriceModel is 2.
     */
    public void changeList(GetSonCustomerPriceAddResponse.DataResult result, int type) {
        dataResult = result;
        LogUtil.LOG_V("[changeList]->type= " + type);
        LogUtil.LOG_V("[changeList]->dataResult = " + new Gson().toJson(result));
        if (result != null) {
            mCommonProductListView.clear();
            mCommonProductListView.setData(getList(type));
        }
    }

    /**
     * result must be non-null because it is read at once. Model 1 takes its category from
     * GoldPriceCategory and model 2 from AddPriceCategory. Any other model clears the list and
     * leaves the headers unchanged.
     */
    public void setData(GetSonCustomerPriceAddResponse.DataResult result) {
        dataResult = result;
        int GoldPriceCategory = dataResult.AddPriceModel;
        mCommonProductListView.clear();
        switch (dataResult.AddPriceModel) {
            case 1:
                currentMode(GoldPriceCategory, dataResult.GoldPriceCategory);
                mCommonProductListView.setData(getList(dataResult.GoldPriceCategory));
                break;
            case 2:
                currentMode(GoldPriceCategory, dataResult.AddPriceCategory);
                mCommonProductListView.setData(getList(dataResult.AddPriceCategory));
                break;
        }
    }

    /**
     * Model 1 returns every row. Model 2 splits the rows by their own AddPriceCategory: type 1
     * returns the rows with category 2, and any other type returns the rows with category 1; rows
     * with any other category are never shown. For example, row categories [1, 2, 2] with type 1
     * give two rows. Any other model, or a null dataResult, returns an empty list.
     */
    private List<GetSonCustomerPriceAddResponse.BatchListBean> getList(int type) {
        currentList.clear();
        if (dataResult != null) {
            List<GetSonCustomerPriceAddResponse.BatchListBean> result = dataResult.BatchList;
            switch (dataResult.AddPriceModel) {
                case 1:
                    currentList.addAll(result);
                    break;
                case 2:
                    List<GetSonCustomerPriceAddResponse.BatchListBean> l1 = new ArrayList<>();
                    List<GetSonCustomerPriceAddResponse.BatchListBean> l2 = new ArrayList<>();
                    for (GetSonCustomerPriceAddResponse.BatchListBean batchListBean : result) {
                        if (batchListBean.AddPriceCategory == 1) {//需要原来的item的数据 不能新建一个新的bean来装
                            l2.add(batchListBean);
                        } else if (batchListBean.AddPriceCategory == 2) {
                            l1.add(batchListBean);
                        }
                    }
                    LogUtil.LOG_V("[initCurrentList]->l1=" + new Gson().toJson(l1));
                    LogUtil.LOG_V("[initCurrentList]->l2=" + new Gson().toJson(l2));
                    if (type == 1) {
                        currentList.addAll(l1);
                    } else {
                        currentList.addAll(l2);
                    }
                    break;
            }
        }
        return currentList;
    }

    public ResultListener resultListener;

    public void setEditResultListener(ResultListener<List<GetSonCustomerPriceAddResponse.BatchListBean>> resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Runs on every keystroke in any row and hands over currentList itself, so the listener sees
     * the edited beans directly.
     */
    public void logCat() {
        LogUtil.LOG_V("[currentList]->logcat = " + new Gson().toJson(currentList));
        if (resultListener != null) resultListener.onResult(currentList);
    }

    private class SingleRateModeAdapter extends CommonProductListView.CommonAdapter<GetSonCustomerPriceAddResponse.BatchListBean> {


        @Override
        public int getLayoutId() {
            return R.layout.item_single_rate_mode_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, GetSonCustomerPriceAddResponse.BatchListBean t) {
            // Each bind adds new TextWatchers without removing the old ones. Turning recycling off
            // stops a reused holder's old watchers from writing into another row's bean.
            holder.setIsRecyclable(false);
            holder.setText(R.id.tv_title, t.PriceSonAddName);
            // The texts are set before the watchers are attached below, so filling in the saved
            // values does not trigger writes or logCat on this bind.
            holder.setText(R.id.ed_single_start, t.StartSearch)
                    .setText(R.id.ed_single_end, t.EndSearch)
                    .setText(R.id.ed_single, t.AddPriceValue);
            EditText ed_start = holder.getView(R.id.ed_single_start);
            EditText ed_end = holder.getView(R.id.ed_single_end);
            EditText ed_price = holder.getView(R.id.ed_single);
            addTextChangedListener(ed_start, ed_end, ed_price, t);
        }
    }

    /**
     * Each watcher formats the new text with Util.formatNum, stores it in the matching field of
     * bean t (start, end or value), and then reports through logCat.
     */
    private void addTextChangedListener(EditText ed_start, EditText ed_end,
                                        EditText ed_price,
                                        GetSonCustomerPriceAddResponse.BatchListBean t) {
        ed_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = Util.formatNum(s.toString());
                t.StartSearch = str;
                logCat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_end.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = Util.formatNum(s.toString());
                t.EndSearch = str;
                logCat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = Util.formatNum(s.toString());
                t.AddPriceValue = str;
                logCat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
