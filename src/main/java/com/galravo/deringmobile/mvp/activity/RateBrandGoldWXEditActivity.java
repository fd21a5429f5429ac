/*
 * Loads a customer's gold price-markup categories, lets the user pick one and edit its markup,
 * then saves the edit. Startup reads the intent bundle and fetches the category list. The list is
 * filtered to two named entries, and one entry is selected. Its detail is fetched into EditData,
 * which feeds both mode views. RateSingleAndDoubleModeView reports the chosen price category and
 * units through rateSingleAndDoubleModeListener, and SingleRateModeView reports edited batch rows
 * through EditResultListener. On save, postEditData merges these into EditData, the change may be
 * confirmed in a dialog, and it is submitted; success reloads the list.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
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
import com.galravo.deringmobile.dialog.ConfirmDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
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

/**
 * 品牌金价设置
 */
public class RateBrandGoldWXEditActivity extends BaseActivity implements View.OnClickListener {

    private StateViewLayout mStateViewLayout;
    private View lay_content;
    private TabLayout mTabLayout;
    private ActionBarView mActionBarView;
    private CommonProductListView rateCategoryList;
    /**
     * Category entries shown in the horizontal list; rows are matched against checkPrice by object
     * identity, not by id.
     */
    public List<GetPriceAddListResponse.DataResult> listCategory = new ArrayList<>();
    private SingleRateModeView mSingleRateModeView;
    public RateSingleAndDoubleModeView mRateSingleAndDoubleModeView;
    /**
     * Set from the bundle; it is the key for the list, detail and save requests on the customer
     * path.
     */
    private String ClientId;
    private String BrandId;
    /**
     * Always set to 2 in init, so the customer requests are the ones sent from this screen.
     */
    private int BrandType;// 1品牌，2会员
    private float goldPriceUnitA;//正价
    private float GoldPriceUnitB;//高订或差价
    /**
     * Stays 0 until rateSingleAndDoubleModeListener first reports a value, and onClick refuses to
     * save while it is 0.
     */
    private int currentCheckGoldPriceCategory;//1:正价（存，保留）；2:差价（高订，舍弃）
    /**
     * Currently selected category; it must be an element of the list for its row to be
     * highlighted.
     */
    public GetPriceAddListResponse.DataResult checkPrice;
    /**
     * Latest batch rows from SingleRateModeView; postEditData copies them into EditData by
     * PriceSonAddId.
     */
    private List<GetSonCustomerPriceAddResponse.BatchListBean> batchListBeans;
    private float AU999;
    private float AG999;
    /**
     * Detail of the selected category from the last successful detail request; postEditData writes
     * the user's edits into this same object.
     */
    private GetSonCustomerPriceAddResponse.DataResult EditData;
    /**
     * Counts answers to the low-price confirmation; the dialog only appears while it is 0.
     */
    private int Frequence = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_brand_gold_edit);
        // initView must run first, since init writes to mRateSingleAndDoubleModeView and
        // mActionBarView.
        initView();
        init();
    }

    private void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        mTabLayout = findViewById(R.id.mTabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("现货黄金"));
        mTabLayout.addTab(mTabLayout.newTab().setText("高订黄金"));
        // The tabs are created hidden, with the second one selected.
        mTabLayout.setVisibility(View.GONE);
        mTabLayout.getTabAt(1).select();
        lay_content = findViewById(R.id.lay_content);
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        rateCategoryList = findViewById(R.id.rateCategoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RateBrandGoldWXEditActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//方向
        // Rows are laid out horizontally and bound by RateCategoryListAdapter.
        rateCategoryList.init(layoutManager, new RateCategoryListAdapter());
        mRateSingleAndDoubleModeView = findViewById(R.id.mRateSingleAndDoubleModeView);
        mRateSingleAndDoubleModeView.setRateSingleAndDoubleModeListener(rateSingleAndDoubleModeListener);
        mSingleRateModeView = findViewById(R.id.mSingleRateModeView);
        mSingleRateModeView.setEditResultListener(new EditResultListener());
        findViewById(R.id.btn_save).setOnClickListener(this::onClick);
    }

    private void init() {
        // With no "data" bundle nothing is loaded and the screen stays as laid out.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            ClientId = bundle.getString("ClientId");
            AU999 = bundle.getFloat("AU999");
            AG999 = bundle.getFloat("AG999");
            BrandId = "";
            // The base prices must reach the mode view before any category is selected; the
            // adapter also adds them to markups.
            mRateSingleAndDoubleModeView.setAU999(AU999, AG999);
            BrandType = 2;
            String BrandTitle = bundle.getString("BrandTitle");
            if (!TextUtils.isEmpty(BrandTitle))
                mActionBarView.setTitle(String.format("%s-金价设置", BrandTitle));
            // Puts the screen in the loading state (content hidden) until the list request
            // finishes.
            showCurrentView(0);
            GetPriceAddListTask();
        }
    }

    private SpannableString getSpannableString(String text, int start, int length) {
        //创建一个 SpannableString对象
        SpannableString sb = new SpannableString(text);
        //设置字体大小
        sb.setSpan(new AbsoluteSizeSpan(55), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 展示当前视图
     */
    public void showCurrentView(int type) {
        // 0 is used while loading, 1 once data is shown and 2 after the list request fails; any
        // other value changes nothing.
        switch (type) {
            case 0:
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1:
                lay_content.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2:
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////


    private class RateCategoryListAdapter extends CommonProductListView.CommonAdapter<GetPriceAddListResponse.DataResult> {

        @Override
        public int getLayoutId() {
            return R.layout.item_rate_category_layout;
        }

        @Override
        public void convert(BaseViewHolder helper, GetPriceAddListResponse.DataResult item) {
            // The holder is kept out of the recycle pool, so each row is bound to its own view.
            helper.setIsRecyclable(false);
            String price_text = "";
            // DefaultCateogry 2 shows "--" and skips all price formatting.
            if (item.DefaultCateogry == 2) {
                helper.setText(R.id.tvPrice, "--");
            } else {
                switch (item.DefaultModel) {
                    case 1:
                        switch (item.GoldPriceCategory) {
                            case 1:
                                // Fixed-price rows add the markup to a base price picked by
                                // Util.isGoldType. For example, with AU999 450.0 and GoldPriceUnit
                                // 12.3, types 1, 3 and 4 show "￥462.3". Types 2 and 5 add the
                                // markup to AG999 instead. Any other type adds a further 3.5,
                                // giving "￥465.8".
                                int goldtype = Util.isGoldType(item.PriceAddId);
                                if (goldtype == 1 || goldtype == 3 || goldtype == 4) {
                                    price_text = String.format("￥%.1f", AU999 + item.GoldPriceUnit);
                                } else if (goldtype == 2 || goldtype == 5) {
                                    price_text = String.format("￥%.1f", AG999 + item.GoldPriceUnit);
                                } else {
                                    price_text = String.format("￥%.1f", AU999 + item.GoldPriceUnit + 3.5f);
                                }
                                helper.setText(R.id.tvPrice, getSpannableString(price_text, 1, price_text.length()));
                                break;
                            case 2:
                                // For this category the unit itself is shown as the price,
                                // formatted by Util.formatNum with no base price added.
                                price_text = String.format("￥%s", Util.formatNum(item.GoldPriceUnit + ""));
                                helper.setText(R.id.tvPrice, getSpannableString(price_text, 1, price_text.length()));
                                break;
                            default:
                                price_text = String.format("￥%s", "0");
                                helper.setText(R.id.tvPrice, getSpannableString(price_text, 1, price_text.length()));
                                break;
                        }
                        break;

                    case 2:
                        price_text = String.format("￥%s", Util.formatNum(item.GoldPriceUnit + ""));
                        helper.setText(R.id.tvPrice, getSpannableString(price_text, 1, price_text.length()));
                        break;

                    default:
                        price_text = String.format("￥%s", "0");
                        helper.setText(R.id.tvPrice, getSpannableString(price_text, 1, price_text.length()));
                        break;
                }
            }

            helper.setText(R.id.tvName, item.PriceAddName);
            TextView tvName = helper.getView(R.id.tvName);
            TextView tvPrice = helper.getView(R.id.tvPrice);
            // Highlighting uses reference equality, which is why showCategory swaps checkPrice for
            // the matching object from a fresh list.
            if (checkPrice != null && checkPrice == item) {
                helper.itemView.setBackgroundColor(Color.WHITE);
                tvPrice.setTextColor(getResources().getColor(R.color.theme0));
                tvName.setTextColor(getResources().getColor(R.color.theme0));
            } else {
                helper.itemView.setBackgroundResource(0);
                tvPrice.setTextColor(Color.BLACK);
                tvName.setTextColor(Color.BLACK);
            }
        }

        @Override
        public void OnItemClick(int position, GetPriceAddListResponse.DataResult item) {
            super.OnItemClick(position, item);
            // Tapping the selected row again does nothing. Otherwise the highlight moves, the mode
            // view gets the new item and its detail is fetched; the detail callbacks dismiss the
            // loading dialog.
            if (checkPrice != item) {
                checkPrice = item;
                rateCategoryList.notifyDataSetChanged();
                mRateSingleAndDoubleModeView.setCheck(checkPrice);
                LoadingDialog.loading(RateBrandGoldWXEditActivity.this, "加载中...");
                detailTask(checkPrice.PriceAddId);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // A price category must have been reported by the mode view before either save
                // request is sent.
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
                }
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////
    private RateSingleAndDoubleModeView.RateSingleAndDoubleModeListener rateSingleAndDoubleModeListener = new RateSingleAndDoubleModeView.RateSingleAndDoubleModeListener() {

        @Override
        public void result(int currentCheckGoldPriceCategory, float goldPriceUnitA, float GoldPriceUnitB) {
            RateBrandGoldWXEditActivity.this.currentCheckGoldPriceCategory = currentCheckGoldPriceCategory;
            RateBrandGoldWXEditActivity.this.goldPriceUnitA = goldPriceUnitA;
            RateBrandGoldWXEditActivity.this.GoldPriceUnitB = GoldPriceUnitB;
            LogUtil.LOG_V("[SingleAndDoubleMode]->goldPriceUnitA = " + goldPriceUnitA + ",GoldPriceUnitB=" + GoldPriceUnitB
                    + ",currentCheckGoldPriceCategory=" + currentCheckGoldPriceCategory);
            if (mSingleRateModeView != null) {
                if (checkPrice != null)
                    mSingleRateModeView.currentMode(checkPrice.DefaultModel, currentCheckGoldPriceCategory);
                if (EditData != null)
                    mSingleRateModeView.changeList(EditData, currentCheckGoldPriceCategory);
            }
        }
    };

    private class EditResultListener implements ResultListener<List<GetSonCustomerPriceAddResponse.BatchListBean>> {

        @Override
        public void onResult(List<GetSonCustomerPriceAddResponse.BatchListBean> batchListBeans) {
            // Stores the edited batch rows; nothing is sent until save.
            LogUtil.LOG_V("[batchListBeans]->logcat = " + new Gson().toJson(batchListBeans));
            RateBrandGoldWXEditActivity.this.batchListBeans = batchListBeans;
        }
    }


    ////////////////////////////////////////////////////////////////////

    public void GetPriceAddListTask() {
        LoadingDialog.loading(this, "加载中...");
        // Requests the list with 0 as the second argument. The result is handled on the UI thread,
        // because it closes the dialog and touches views.
        AppImpl.getInstance().GetPriceAddWXListTask(ClientId, 0, new CallBack<GetPriceAddListResponse>() {
            @Override
            public void success(final GetPriceAddListResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        integrationCategoryList(response.Data);
                    }
                });
            }

            @Override
            public void error(String message) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // A failed list load hides the content, including after a reload triggered
                        // by a successful save.
                        showCurrentView(2);
                    }
                });
            }
        });
    }

    /**
     * 集中处理取出来的品牌类型的数据的差异
     */
    private void integrationCategoryList(List<GetPriceAddListResponse.DataResult> list) {
        // BrandType 1 builds the list through RateListDetailManager and does the UI work on the UI
        // thread inside its callback. BrandType 2 filters in place.
        switch (BrandType) {
            case 1:
                RateListDetailManager manager = new RateListDetailManager();
                manager.init(list, BrandId, new ResultListener<List<GetPriceAddListResponse.DataResult>>() {
                    @Override
                    public void onResult(final List<GetPriceAddListResponse.DataResult> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is replaced and the view reset before setData, so
                                // entries from an earlier load do not remain.
                                listCategory.clear();
                                listCategory.addAll(result);
                                rateCategoryList.clear();
                                rateCategoryList.setData(listCategory);
                                LogUtil.LOG_V("[listCategory]->" + new Gson().toJson(listCategory));
                                showCategory(list);
                            }
                        });
                    }
                });
                break;
            case 2:
                listCategory.clear();
                // Keeps only entries whose PriceAddName exactly equals one of the two names, in
                // source order; repeated names are all kept.
                for (GetPriceAddListResponse.DataResult item :
                        list) {
                    if (item.PriceAddName.equals("APP高定黄金")) {
                        listCategory.add(item);
                    } else if (item.PriceAddName.equals("APP高定银条")) {
                        listCategory.add(item);
                    }
                }
                rateCategoryList.clear();
                rateCategoryList.setData(listCategory);
                showCategory(list);
                break;
        }
    }

    /**
     * Keeps the previous selection across reloads. It looks up the same PriceAddId in the fresh
     * list and adopts that object, so row identity checks still match. If the id is gone, the old
     * object stays selected and no row is highlighted. With nothing selected yet it takes the
     * first filtered entry; if the filtered list is empty it only shows the content. It then loads
     * that entry's detail and shows the content.
     */
    public void showCategory(List<GetPriceAddListResponse.DataResult> list) {
        if (checkPrice != null) {
            for (GetPriceAddListResponse.DataResult dataResult :
                    list) {
                if (dataResult.PriceAddId.equals(checkPrice.PriceAddId)) {
                    checkPrice = dataResult;
                    break;
                }
            }
        } else {
            if (listCategory.isEmpty()) {
                showCurrentView(1);
                return;
            }
            checkPrice = listCategory.get(0);
        }
        mRateSingleAndDoubleModeView.setCheck(checkPrice);
        LogUtil.LOG_V("[checkPrice]->" + new Gson().toJson(checkPrice));
        detailTask(checkPrice.PriceAddId);
        showCurrentView(1);
    }

    /**
     * 查看详情，集中处理品牌类型的差异
     */
    public void detailTask(String PriceAddId) {
        // Sends the detail request matching BrandType; any other value sends none.
        switch (BrandType) {
            case 1:
                GetBrandPriceAddTask(PriceAddId);
                break;
            case 2:
                GetSonCustomerPriceAddTask(PriceAddId);
                break;
        }
    }

    public void GetBrandPriceAddTask(final String PriceAddId) {
        AppImpl.getInstance().GetBrandPriceAddTask(BrandId, PriceAddId, new CallBack<GetSonCustomerPriceAddResponse>() {
            @Override
            public void success(final GetSonCustomerPriceAddResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // The new detail replaces EditData before the views are fed. The
                        // single/double mode view is shown only when GoldPriceMark is 1.
                        EditData = response.Data;
                        mSingleRateModeView.setData(response.Data);
                        mRateSingleAndDoubleModeView.setVisibility((EditData.GoldPriceMark == 1) ? View.VISIBLE : View.GONE);
                        mRateSingleAndDoubleModeView.setGoldPriceUnit(EditData);
                    }
                });
            }

            @Override
            public void error(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(message);
                    }
                });
            }
        });
    }

    public void GetSonCustomerPriceAddTask(final String PriceAddId) {
        AppImpl.getInstance().GetSonCustomerPriceAddTask(ClientId, PriceAddId, new CallBack<GetSonCustomerPriceAddResponse>() {
            @Override
            public void success(final GetSonCustomerPriceAddResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.LOG_V("[RateBrandGoldWXEditActivity]===>" + "data=" + new Gson().toJson(response));
                        // Same handling as the brand detail: EditData is replaced, both views are
                        // refreshed, and GoldPriceMark 1 decides whether the mode view is visible.
                        EditData = response.Data;
                        mSingleRateModeView.setData(response.Data);
                        mRateSingleAndDoubleModeView.setVisibility((EditData.GoldPriceMark == 1) ? View.VISIBLE : View.GONE);
                        mRateSingleAndDoubleModeView.setGoldPriceUnit(EditData);
                    }
                });
            }

            @Override
            public void error(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(message);
                    }
                });
            }
        });
    }

    /**
     * Refetches the list; showCategory then reselects the same PriceAddId and reloads its detail.
     */
    private void notifyDataSetChangedRateCategoryList() {
        GetPriceAddListTask();
        rateCategoryList.notifyDataSetChanged();
    }


    //////////////////////////////////////////////////////////////////////////////////


    private GetSonCustomerPriceAddResponse.DataResult postEditData() {
        // Edits EditData in place and returns that same object, or null when no detail has loaded
        // yet.
        if (EditData != null) {
            switch (EditData.AddPriceModel) {
                case 1://单一加价
                    // For single markup the category is always written, but only the matching unit
                    // is set. Category 1 sets GoldPriceUnitA, category 2 sets GoldPriceUnitB, and
                    // the other unit keeps its loaded value.
                    EditData.GoldPriceCategory = currentCheckGoldPriceCategory;
                    if (currentCheckGoldPriceCategory == 1)
                        EditData.GoldPriceUnitA = goldPriceUnitA;
                    else if (currentCheckGoldPriceCategory == 2)
                        EditData.GoldPriceUnitB = GoldPriceUnitB;
                    break;
                case 2://阶梯加价
                    // Tiered markup maps the category the other way: category 1 is sent as
                    // AddPriceCategory 2, and anything else as 1.
                    EditData.AddPriceCategory = (currentCheckGoldPriceCategory == 1) ? 2 : 1;
                    // Batch rows are matched by PriceSonAddId. A matching edited row overwrites
                    // StartSearch, EndSearch and AddPriceValue. Rows with no edited counterpart
                    // keep their loaded values, and nothing is merged while no edits were
                    // reported.
                    if (batchListBeans != null) {
                        for (GetSonCustomerPriceAddResponse.BatchListBean item :
                                EditData.BatchList) {
                            for (GetSonCustomerPriceAddResponse.BatchListBean item1 : batchListBeans) {
                                if (item.PriceSonAddId.equals(item1.PriceSonAddId)) {
                                    item.StartSearch = item1.StartSearch;
                                    item.EndSearch = item1.EndSearch;
                                    item.AddPriceValue = item1.AddPriceValue;
                                }
                            }
                        }
                    }
                    break;
            }
        }
        return EditData;
    }

    public void EditSonCustomerPriceAddTask() {
        final GetSonCustomerPriceAddResponse.DataResult data = postEditData();
        if (data == null)
            return;
        // The confirmation appears only for category 2, before it has ever been answered, and when
        // CheckPrice finds GoldPriceUnitB below the matching base price. Both buttons raise
        // Frequence, so later saves on this screen submit without asking. Refusing just closes the
        // dialog without saving.
        if (data.GoldPriceCategory == 2 && Frequence == 0 && CheckPrice(data.PriceAddId, data.GoldPriceUnitB)) {
            // The dialog is as wide as Util.getWidth() minus 100 and as tall as a fifth of
            // Util.getHeight().
            new ConfirmDialog(RateBrandGoldWXEditActivity.this, R.layout.confirm_cancel_dialog, Util.getWidth() - 100, Util.getHeight() / 5) {
                @Override
                public void content(View view) {
                    TextView refuse = view.findViewById(R.id.refuse);
                    TextView confirm = view.findViewById(R.id.confirm);
                    TextView TT1 = view.findViewById(R.id.TT1);
                    TT1.setText("设置的售价低于今日料价，请再次确认");
                    refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Frequence++;
                            dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Frequence++;
                            EditSonCustomerPriceAdd(data);
                            dismiss();
                        }
                    });
                }
            }.show();
        } else
            EditSonCustomerPriceAdd(data);
    }

    /**
     * 判断设置的售价是否低于今日料价
     */
    private boolean CheckPrice(String PriceAddId, float GoldPriceUnitB) {
        // Only two PriceAddId values are checked. The first is compared with AU999 and the second
        // with AG999; every other id returns false, so no dialog appears.
        if (PriceAddId.equals("774B66E5-C52E-4F96-B830-A40D936C8913"))
            return GoldPriceUnitB < AU999;
        else if (PriceAddId.equals("566aeb9a-02c0-46f6-afb2-825ab40328df"))
            return GoldPriceUnitB < AG999;
        return false;
    }

    private void EditSonCustomerPriceAdd(GetSonCustomerPriceAddResponse.DataResult data) {
        LoadingDialog.loading(RateBrandGoldWXEditActivity.this, "修改中...");
        // The success callback does not dismiss the loading dialog; editSuccess starts a list
        // reload whose callbacks do.
        AppImpl.getInstance().EditSonCustomerPriceWXAddTask(ClientId, data, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse response) {
                editSuccess();
            }

            @Override
            public void error(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(message);
                    }
                });
            }
        });
    }


    public void EditBrandPriceAddTask() {
        LoadingDialog.loading(this, "修改中...");
        // postEditData runs at call time, so the request carries the merged EditData.
        AppImpl.getInstance().EditBrandPriceAddTask(BrandId, postEditData(), new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse response) {
                editSuccess();
            }

            @Override
            public void error(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(message);
                    }
                });
            }
        });
    }

    private void editSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reload starts before the toast and the content switch. Its callbacks later
                // reselect the item and dismiss the loading dialog, or switch to the error view if
                // the reload fails.
                notifyDataSetChangedRateCategoryList();
                LogUtil.TOAST("修改成功！");
                showCurrentView(1);
            }
        });
    }


}
