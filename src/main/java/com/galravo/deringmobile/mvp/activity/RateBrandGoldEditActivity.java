/*
 * Lets the user view and edit the markup settings for each price item of a brand or a
 * sub-customer, with spot gold and custom gold on two tabs. Startup reads IDs, base prices and two
 * type codes from the "data" bundle, then fetches the price item list; BrandType 1 passes the list
 * through RateListDetailManager before showing it, while BrandType 2 shows it as fetched. The
 * selected item (checkPrice) drives a detail request whose result is kept in EditData and shown in
 * SingleRateModeView and RateSingleAndDoubleModeView. Those views report the chosen markup mode,
 * unit prices and edited tiers back through listeners. Saving merges them into EditData, posts it
 * and reloads the list, and every network callback moves to the UI thread before touching views or
 * shared fields.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.response.GetPriceAddListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.utils.rate.RateListDetailManager;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.galravo.deringmobile.weights.RateSingleAndDoubleModeView;
import com.galravo.deringmobile.weights.SingleRateModeView;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 金价设置列表
 */
public class RateBrandGoldEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * GoldType is 1 for spot and 2 for custom. It is sent with the list request and reset by tab
     * selection, so it must be set before each GetPriceAddListTask call.
     */
    private int GoldType; // 现货 高订
    /**
     * BrandType 1 selects the brand endpoints keyed by BrandId, and 2 selects the sub-customer
     * endpoints keyed by ClientId. Any other value makes list integration, detail loading and
     * saving do nothing.
     */
    private int BrandType; // 品牌 子客户
    private ActionBarView mActionBarView;           // 标题栏
    private TabLayout mTabLayout;                   // 现货黄金，高订黄金 切换
    private CommonProductListView rateCategoryList; // 分类列表
    private StateViewLayout mStateViewLayout;       // 加载中及无数据时占位图
    private View lay_content;                       // 列表布局
    private SingleRateModeView mSingleRateModeView; // 报价单项
    private String ClientId, CategoryId;            // 接口参数
    /**
     * These are the base prices from the bundle. The adapter adds an item's GoldPriceUnit to one
     * of them to get the shown price, and both are also handed to RateSingleAndDoubleModeView.
     */
    private float AU999, AG999;   // 足金和银价基准价
    /**
     * Holds the tiers last reported by SingleRateModeView. It stays null until that view reports,
     * and while it is null saving leaves EditData's tiers unchanged.
     */
    private List<GetSonCustomerPriceAddResponse.BatchListBean> batchListBeans; // 获取修改后的梯度价列表
    /**
     * Holds the detail of the selected item as the server returned it. postEditData changes it in
     * place, and it is sent as the save body.
     */
    private GetSonCustomerPriceAddResponse.DataResult EditData;                // 详情资料
    public List<GetPriceAddListResponse.DataResult> listCategory = new ArrayList<>();
    /**
     * The currently selected item. The adapter highlights by reference equality, so this must
     * point at an object held in the displayed list.
     */
    public GetPriceAddListResponse.DataResult checkPrice;
    public RateSingleAndDoubleModeView mRateSingleAndDoubleModeView;
    private String BrandId;
    private float goldPriceUnitA; // A金价
    private float GoldPriceUnitB; // B金价
    /**
     * The markup mode reported by RateSingleAndDoubleModeView. It is 0 until that view reports,
     * and saving is refused while it is 0; in postEditData, 1 and 2 choose which unit price is
     * written.
     */
    private int currentCheckGoldPriceCategory; // 当前使用的金价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_brand_gold_edit);

        // Views and listeners must exist before init, because init sets the title, passes the base
        // prices to the mode view and selects a tab.
        initView();
        init();
    }

    private void initView() {
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);

        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("现货黄金"));
        mTabLayout.addTab(mTabLayout.newTab().setText("高订黄金"));
        // Selecting a tab clears the selection, sets GoldType and reloads the list after a delay
        // through the handler.
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener());

        lay_content = findViewById(R.id.lay_content);
        mStateViewLayout = (StateViewLayout) findViewById(R.id.mStateViewLayout);
        rateCategoryList = (CommonProductListView) findViewById(R.id.rateCategoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The price items are shown as a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rateCategoryList.init(linearLayoutManager, new RateCategoryListAdapter());

        mRateSingleAndDoubleModeView = (RateSingleAndDoubleModeView) findViewById(R.id.mRateSingleAndDoubleModeView);
        mRateSingleAndDoubleModeView.setRateSingleAndDoubleModeListener(rateSingleAndDoubleModeListener);

        mSingleRateModeView = (SingleRateModeView) findViewById(R.id.mSingleRateModeView);
        mSingleRateModeView.setEditResultListener(new EditResultListener());

        findViewById(R.id.btn_save).setOnClickListener(this::onClick);
    }

    private void init() {
        // Without the "data" bundle nothing is requested and every field keeps its default value.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (null == bundle) return;
        ClientId = bundle.getString("ClientId");
        CategoryId = bundle.getString("CategoryId");
        GoldType = bundle.getInt("GoldType");
        AU999 = bundle.getFloat("AU999");
        AG999 = bundle.getFloat("AG999");
        BrandId = bundle.getString("BrandId");
        mRateSingleAndDoubleModeView.setAU999(AU999, AG999);
        BrandType = bundle.getInt("BrandType");
        String brandTitle = bundle.getString("BrandTitle");
        if (!TextUtils.isEmpty(brandTitle))
            mActionBarView.setTitle(String.format("%s-金价设置", brandTitle));

        // The loading placeholder shows first; GetPriceAddListTask switches to content or to the
        // empty view when its callbacks run.
        showCurrentView(LIST_LOADING);
        GetPriceAddListTask();
        // Selects the tab that matches the incoming GoldType; any value other than 1 or 2 switches
        // to the empty placeholder.
        switch (GoldType) {
            case 1:
                mTabLayout.getTabAt(0).select();
                break;
            case 2:
                mTabLayout.getTabAt(1).select();
                break;
            default:
                showCurrentView(LIST_IS_EMPTY);
                break;
        }
    }

    /**
     * Sets the characters from start up to, but not including, out to an absolute size of 55
     * pixels. Callers pass 1 and the string length so that everything after the leading currency
     * sign is enlarged; for "￥512.3" the five characters "512.3" grow.
     */
    private SpannableString getSpannableString(String str, int start, int out) {
        SpannableString spannableString = new SpannableString(str);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(55);
        spannableString.setSpan(sizeSpan, start, out, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 切换加载中、列表内容、无数据界面
     */
    public void showCurrentView(int currentView) {
        // The StateViewLayout mode numbers differ from the constant values: LIST_CONTENT (1) sets
        // mode 0, LIST_LOADING (0) sets mode 1 and LIST_IS_EMPTY (2) sets mode 2.
        switch (currentView) {
            case LIST_CONTENT:
                lay_content.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case LIST_LOADING:
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case LIST_IS_EMPTY:
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;

        }
    }

    /**
     * 获取报价单项列表
     */
    public void GetPriceAddListTask() {
        // Shows a blocking dialog. It is dismissed here on error, and on success both by this
        // callback and again by the detail callback that follows.
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().GetPriceAddListTask(ClientId, CategoryId, GoldType, new CallBack<GetPriceAddListResponse>() {
            @Override
            public void success(GetPriceAddListResponse data) {
                // Callbacks may arrive off the UI thread, so all view and field updates go through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        integrationCategoryList(data.Data);
                    }
                });
            }

            @Override
            public void error(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        showCurrentView(LIST_IS_EMPTY);
                    }
                });
            }
        });
    }

    /**
     * Brand items are first processed by RateListDetailManager, whose result arrives in a callback
     * and is posted to the UI thread; sub-customer items are used as fetched. In both branches
     * listCategory is cleared and refilled, the list view is reset, and showCategory receives the
     * raw fetched list.
     */
    private void integrationCategoryList(List<GetPriceAddListResponse.DataResult> dataList) {
        switch (BrandType) {
            case 1://品牌
                RateListDetailManager rateListDetailManager = new RateListDetailManager();
                rateListDetailManager.init(dataList, BrandId, new ResultListener<List<GetPriceAddListResponse.DataResult>>() {
                    @Override
                    public void onResult(List<GetPriceAddListResponse.DataResult> resultList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listCategory.clear();
                                listCategory.addAll(resultList);
                                rateCategoryList.clear();
                                rateCategoryList.setData(listCategory);
                                LogUtil.LOG_V("[listCategory]->" + new Gson().toJson(listCategory));
                                showCategory(dataList);
                            }
                        });
                    }
                });
                break;
            case 2://子客户
                listCategory.clear();
                listCategory.addAll(dataList);
                rateCategoryList.clear();
                rateCategoryList.setData(listCategory);
                LogUtil.LOG_V("[listCategory]->" + new Gson().toJson(listCategory));
                showCategory(dataList);
                break;
        }
    }

    /**
     * Keeps the selection across reloads. With no current item the first displayed item is chosen;
     * otherwise the fetched entry with the same PriceAddId replaces the old object, so the
     * selection refers to a freshly fetched object. If no entry matches, the old object stays
     * selected. With no current item and nothing displayed, the empty placeholder is shown.
     */
    public void showCategory(List<GetPriceAddListResponse.DataResult> dataList) {
        if (null == checkPrice && listCategory.isEmpty()) {
            showCurrentView(LIST_IS_EMPTY);
            return;
        }
        if (null == checkPrice)
            checkPrice = listCategory.get(0);
        else
            for (GetPriceAddListResponse.DataResult b : dataList) {
                if (b.PriceAddId.equals(checkPrice.PriceAddId)) {
                    checkPrice = b;
                    break;
                }
            }
        mRateSingleAndDoubleModeView.setCheck(checkPrice);
        LogUtil.LOG_V("[checkPrice]->" + new Gson().toJson(checkPrice));
        // The detail request starts before the view switches to content; its callback fills the
        // edit views later.
        detailTask(checkPrice.PriceAddId);
        showCurrentView(LIST_CONTENT);
    }

    public void detailTask(String id) {
        switch (BrandType) {
            case 1: //品牌
                GetBrandPriceAddTask(id);
                break;
            case 2: //子客户
                GetSonCustomerPriceAddTask(id);
                break;
        }
    }

    /**
     * Loads the detail for one item by BrandId. On success the detail becomes EditData and feeds
     * both edit views, and the single/double mode view is shown only when GoldPriceMark is 1.
     */
    public void GetBrandPriceAddTask(String PriceAddId) {
        AppImpl.getInstance().GetBrandPriceAddTask(BrandId, PriceAddId, new CallBack<GetSonCustomerPriceAddResponse>() {
            @Override
            public void success(GetSonCustomerPriceAddResponse data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        EditData = data.Data;
                        mSingleRateModeView.setData(data.Data);
                        mRateSingleAndDoubleModeView.setVisibility(EditData.GoldPriceMark == 1 ? View.VISIBLE : View.GONE);
                        mRateSingleAndDoubleModeView.setGoldPriceUnit(EditData);
                    }
                });
            }

            @Override
            public void error(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors only show a toast, so EditData and the edit views keep the
                        // previously loaded item's detail.
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(error);
                    }
                });
            }
        });
    }

    /**
     * Works like the brand detail load, but the request is keyed by ClientId.
     */
    public void GetSonCustomerPriceAddTask(String PriceAddId) {
        AppImpl.getInstance().GetSonCustomerPriceAddTask(ClientId, PriceAddId, new CallBack<GetSonCustomerPriceAddResponse>() {
            @Override
            public void success(GetSonCustomerPriceAddResponse data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        EditData = data.Data;
                        mSingleRateModeView.setData(data.Data);
                        mRateSingleAndDoubleModeView.setVisibility(EditData.GoldPriceMark == 1 ? View.VISIBLE : View.GONE);
                        mRateSingleAndDoubleModeView.setGoldPriceUnit(EditData);
                    }
                });
            }

            @Override
            public void error(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(error);
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Saving requires a mode chosen in RateSingleAndDoubleModeView, and this check
                // happens before any request is sent.
                if (currentCheckGoldPriceCategory == 0) {
                    LogUtil.TOAST("请选择加价方式！");
                    return;
                }
                switch (BrandType) {
                    case 1:
                        EditBrandPriceAddTask();
                        break;
                    case 2:
                        EditSonCustomerPriceAddTask();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 修改子客户报价单项
     */
    public void EditSonCustomerPriceAddTask() {
        LoadingDialog.loading(this, "修改中...");
        // postEditData runs here on the calling thread and merges the current choices into
        // EditData before it is sent.
        AppImpl.getInstance().EditSonCustomerPriceAddTask(ClientId, postEditData(), new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse data) {
                // editSuccess moves to the UI thread itself.
                editSuccess();
            }

            @Override
            public void error(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(error);
                    }
                });
            }
        });
    }

    /**
     * 修改品牌报价单项
     */
    public void EditBrandPriceAddTask() {
        LoadingDialog.loading(this, "修改中...");
        // Follows the same flow as the sub-customer save, but the request is keyed by BrandId.
        AppImpl.getInstance().EditBrandPriceAddTask(BrandId, postEditData(), new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse data) {
                editSuccess();
            }

            @Override
            public void error(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(error);
                    }
                });
            }
        });
    }

    private void editSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts code 21 to other subscribers first. The list is then refetched, which
                // keeps the selection through showCategory and reloads its detail.
                EventBus.getDefault().post(new EventBusBean<>(new Object(), EventBusBean.REFRESH_RATE_LIST));
                notifyDataSetChangedRateCategoryList();
                LogUtil.TOAST("修改成功！");
                // The save dialog is left to the refetch, whose callbacks call dismissLoading.
                showCurrentView(LIST_CONTENT);
            }
        });
    }

    private void notifyDataSetChangedRateCategoryList() {
        GetPriceAddListTask();
        rateCategoryList.notifyDataSetChanged();
    }

    /**
     * Returns EditData after applying the pending edits, or null if no detail has loaded. For
     * AddPriceModel 1 the chosen mode is stored as GoldPriceCategory and only the matching unit
     * price is copied: mode 1 writes GoldPriceUnitA and mode 2 writes GoldPriceUnitB.
     */
    private GetSonCustomerPriceAddResponse.DataResult postEditData() {
        if (null != EditData) {
            switch (EditData.AddPriceModel) {
                case 1: // 单品加价
                    EditData.GoldPriceCategory = currentCheckGoldPriceCategory;
                    if (currentCheckGoldPriceCategory == 1) {
                        EditData.GoldPriceUnitA = goldPriceUnitA;
                    } else if (currentCheckGoldPriceCategory == 2) {
                        EditData.GoldPriceUnitB = GoldPriceUnitB;
                    }
                    break;
                // For AddPriceModel 2 the mode is inverted into AddPriceCategory: mode 1 gives 2,
                // and any other mode gives 1.
                case 2: // 克重单
                    if (currentCheckGoldPriceCategory == 1) {
                        EditData.AddPriceCategory = 2;
                    } else {
                        EditData.AddPriceCategory = 1;
                    }
                    LogUtil.LOG_V("[currentCheckGoldPriceCategory]->" + currentCheckGoldPriceCategory);
                    // Tiers are matched by PriceSonAddId, and only the range and markup values are
                    // copied. If a reported tier X has the range 0 to 5, EditData's tier X gets
                    // that range, while tiers missing from the report keep their server values.
                    if (null != batchListBeans) {
                        for (GetSonCustomerPriceAddResponse.BatchListBean bean : EditData.BatchList) {
                            for (GetSonCustomerPriceAddResponse.BatchListBean bean1 : batchListBeans) {
                                if (bean.PriceSonAddId.equals(bean1.PriceSonAddId)) {
                                    bean.StartSearch = bean1.StartSearch;
                                    bean.EndSearch = bean1.EndSearch;
                                    bean.AddPriceValue = bean1.AddPriceValue;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return EditData;
    }

    /**
     * 分类列表适配器
     */
    private class RateCategoryListAdapter extends CommonProductListView.CommonAdapter<GetPriceAddListResponse.DataResult> {

        @Override
        public int getLayoutId() {
            return R.layout.item_rate_category_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, GetPriceAddListResponse.DataResult result) {
            // Rows are kept out of the recycle pool, so each bound row keeps its own views.
            holder.setIsRecyclable(false);
            // When DefaultCateogry is 2, the row shows "--" instead of a price.
            if (result.DefaultCateogry == 2) {
                holder.setText(R.id.tvPrice, "--");
            } else {
                switch (result.DefaultModel) {
                    case 1: // 单品
                        switch (result.GoldPriceCategory) {
                            case 1:
                                String price;
                                // For gold-price-based single items, Util.isGoldType picks the
                                // base price. Results 1 and 3 use AU999, result 2 uses AG999, and
                                // any other result adds a fixed 3.5 to AU999 plus the unit. For
                                // example, AU999 500 and unit 12.34 give 512.34, shown as
                                // "￥512.3".
                                int resultType = Util.isGoldType(result.PriceAddId);
                                switch (resultType) {
                                    case 1:
                                    case 3:
                                        price = String.format("￥%.1f", AU999 + result.GoldPriceUnit);
                                        break;
                                    case 2:
                                        price = String.format("￥%.1f", AG999 + result.GoldPriceUnit);
                                        break;
                                    default:
                                        price = String.format("￥%.1f", AU999 + result.GoldPriceUnit + 3.5F);
                                        break;
                                }
                                SpannableString spannableString = getSpannableString(price, 1, price.length());
                                holder.setText(R.id.tvPrice, spannableString);
                                break;
                            // Mode 2 items and weight items show GoldPriceUnit itself, formatted
                            // by Util.formatNum, without adding a base price.
                            case 2:
                                price = String.format("￥%s", Util.formatNum("" + result.GoldPriceUnit));
                                spannableString = getSpannableString(price, 1, price.length());
                                holder.setText(R.id.tvPrice, spannableString);
                                break;
                            case 0:
                            default:
                                price = String.format("￥%s", "0");
                                spannableString = getSpannableString(price, 1, price.length());
                                holder.setText(R.id.tvPrice, spannableString);
                                break;
                        }
                        break;
                    case 2: //克重
                        SpannableString spannableString;
                        String price = String.format("￥%s", Util.formatNum("" + result.GoldPriceUnit));
                        spannableString = getSpannableString(price, 1, price.length());
                        holder.setText(R.id.tvPrice, spannableString);
                        break;
                    default:
                        price = String.format("￥%s", "0");
                        spannableString = getSpannableString(price, 1, price.length());
                        holder.setText(R.id.tvPrice, spannableString);
                        break;
                }
            }
            holder.setText(R.id.tvName, result.PriceAddName);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvPrice = holder.getView(R.id.tvPrice);
            // Only the object held in checkPrice gets the white background and theme colour. Every
            // other row is reset to black text with no background.
            if (null != checkPrice && checkPrice == result) {
                holder.itemView.setBackgroundColor(Color.WHITE);
                tvPrice.setTextColor(getResources().getColor(R.color.theme0));
                tvName.setTextColor(getResources().getColor(R.color.theme0));
            } else {
                holder.itemView.setBackgroundResource(0);
                tvPrice.setTextColor(Color.BLACK);
                tvName.setTextColor(Color.BLACK);
            }
        }

        @Override
        public void OnItemClick(int i, GetPriceAddListResponse.DataResult result) {
            super.OnItemClick(i, result);
            // Tapping the current item again does nothing. Otherwise the list is redrawn to move
            // the highlight, the mode view is updated, and the detail loads behind a dialog that
            // the detail callback dismisses.
            if (checkPrice != result) {
                checkPrice = result;
                rateCategoryList.notifyDataSetChanged();
                mRateSingleAndDoubleModeView.setCheck(checkPrice);
                LoadingDialog.loading(RateBrandGoldEditActivity.this, "加载中...");
                detailTask(checkPrice.PriceAddId);
            }
        }
    }

    private class EditResultListener implements ResultListener<List<GetSonCustomerPriceAddResponse.BatchListBean>> {
        @Override
        public void onResult(List<GetSonCustomerPriceAddResponse.BatchListBean> result) {
            LogUtil.LOG_V("[batchListBeans]->logcat = " + new Gson().toJson(result));
            // Stores the latest tiers from SingleRateModeView; they are applied only when saving.
            batchListBeans = result;
        }
    }

    private class TabSelectedListener implements TabLayout.BaseOnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int pos = tab.getPosition();
            // Clearing the selection makes showCategory pick the first item of the new list. Tab
            // positions other than 0 and 1 leave GoldType unchanged.
            checkPrice = null;
            switch (pos) {
                case 0: // 现货
                    GoldType = 1;
                    break;
                case 1: // 高订
                    GoldType = 2;
                    break;
            }
            // The reload goes through the handler, which waits 300 ms before sending the request.
            handler.sendEmptyMessage(HANDLER_TAB_SELECTED_OK);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    private RateSingleAndDoubleModeView.RateSingleAndDoubleModeListener rateSingleAndDoubleModeListener = new RateSingleAndDoubleModeView.RateSingleAndDoubleModeListener() {
        @Override
        public void result(int checkPriceAddCategory, float goldPriceUnitA, float GoldPriceUnitB) {
            // Records the mode and both unit prices for saving. It then tells SingleRateModeView
            // about the mode, together with the item's DefaultModel when an item is selected and
            // with EditData when a detail has loaded.
            currentCheckGoldPriceCategory = checkPriceAddCategory;
            RateBrandGoldEditActivity.this.goldPriceUnitA = goldPriceUnitA;
            RateBrandGoldEditActivity.this.GoldPriceUnitB = GoldPriceUnitB;
            LogUtil.LOG_V("[SingleAndDoubleMode]->goldPriceUnitA = " + goldPriceUnitA + ",GoldPriceUnitB=" + GoldPriceUnitB +
                    ",currentCheckGoldPriceCategory=" + currentCheckGoldPriceCategory);
            if (null != mSingleRateModeView) {
                if (null != checkPrice)
                    mSingleRateModeView.currentMode(checkPrice.DefaultModel, checkPriceAddCategory);
                if (null != EditData)
                    mSingleRateModeView.changeList(EditData, checkPriceAddCategory);
            }
        }
    };

    /**
     * These are local view states for showCurrentView, and their values are not the
     * StateViewLayout modes.
     */
    private static final int LIST_LOADING = 0;     // 加载列表内容界面
    private static final int LIST_CONTENT = 1;     // 展现列表内容界面
    private static final int LIST_IS_EMPTY = 2;  // 暂无产品布局
    private static final int HANDLER_TAB_SELECTED_OK = 0;
    /**
     * The handler is created on the UI thread when the activity is constructed, so the delayed
     * reload runs there. Every message, whatever its code, schedules one list request 300 ms
     * later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GetPriceAddListTask();
                }
            }, 300);
        }
    };
}
