/*
 * Screen for editing the gold price markup of either a brand or a client, chosen by BrandType from
 * the launch bundle. A category list is fetched first, and for brands it is reshaped by
 * RateListDetailManager. showCategory then picks the selected entry, and detailTask loads that
 * entry's detail into EditData, which feeds the two mode views. User edits come back through
 * rateSingleAndDoubleModeListener and EditResultListener and are stored in fields. On save,
 * postEditData merges those fields into EditData and sends it, and editSuccess reloads the list.
 * Every network callback switches to the UI thread before touching views or shared state.
 */
package com.galravo.deringmobile.test;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.response.GetPriceAddListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.view.SingleRateModeViewA;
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
 * Acts as its own click listener, but onClick reacts only to the save button; any other view id
 * falls through and does nothing.
 */
public class RateBrandGoldEditActivityA extends BaseActivity implements View.OnClickListener {

    private ActionBarView mActionBarView;  //顶部actionbar
    private TabLayout mTabLayout;          //顶部切换商品类型

    private View lay_content;
    private StateViewLayout mStateViewLayout;

    public RateSingleAndDoubleModeView mRateSingleAndDoubleModeView;

    private String ClientId;
    private String CategoryId;
    /**
     * Set from the bundle and overwritten by TabSelectedListener, so it always matches the tab
     * whose list is being requested.
     */
    private int GoldType;   // 1:现货黄金  2:高订黄金
    private float AU999;
    private float AG999;
    private String BrandId;
    /**
     * Chooses which list post-processing, detail endpoint and save endpoint are used; values other
     * than 1 or 2 make detailTask, integrationCategoryList and save do nothing.
     */
    private int BrandType; // 1:品牌   2:客户

    //品类列表
    private CommonProductListView rateCategoryList;
    /**
     * Shared with the adapter through rateCategoryList.setData; it is cleared and refilled in
     * place on every reload rather than replaced.
     */
    public List<GetPriceAddListResponse.DataResult> listCategory = new ArrayList<>();

    //当前选中的
    public GetPriceAddListResponse.DataResult checkPrice;

    //默认区间价格编辑
    private GetSonCustomerPriceAddResponse.DataResult EditData;
    /**
     * Latest batch edits reported by mSingleRateModeView; it stays null until that view calls
     * back, and postEditData then skips the batch merge.
     */
    private List<GetSonCustomerPriceAddResponse.BatchListBean> batchListBeans;

    //默认模式
    private SingleRateModeView mSingleRateModeView;

    //品种批次费率模式
    private SingleRateModeViewA mSingleRateModeViewA;


    /**
     * Stays 0 until the mode view first calls rateSingleAndDoubleModeListener, and onClick refuses
     * to save while it is still 0.
     */
    private int currentCheckGoldPriceCategory;   //黄金加价方式  1:赋值 2:差价
    private float goldPriceUnitA;                //赋值
    /**
     * Holds the value used for category 2 (差价), kept separate from goldPriceUnitA so that
     * switching mode does not lose the other value.
     */
    private float GoldPriceUnitB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initView, because every findViewById there would
        // otherwise return null.
        setContentView(R.layout.activity_rate_brand_gold_edit);


        initView();

        init();


    }

    /**
     * Binds views and attaches listeners only; no data is loaded here, so init must run afterwards
     * to fill anything.
     */
    private void initView() {
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);

        String tab1 = "现货黄金";
        String tab2 = "高订黄金";
        mTabLayout.addTab(mTabLayout.newTab().setText(tab1));
        mTabLayout.addTab(mTabLayout.newTab().setText(tab2));
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // added tab does not trigger a reload.
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener());

        lay_content = findViewById(R.id.lay_content);
        mStateViewLayout = (StateViewLayout) findViewById(R.id.mStateViewLayout);


        //品种列表
        rateCategoryList = (CommonProductListView) findViewById(R.id.rateCategoryList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Categories scroll horizontally, with RateCategoryListAdapter drawing each item and
        // handling clicks.
        rateCategoryList.init(linearLayoutManager, new RateCategoryListAdapter());

        //费率设置 模式选择
        mRateSingleAndDoubleModeView = (RateSingleAndDoubleModeView) findViewById(R.id.mRateSingleAndDoubleModeView);
        mRateSingleAndDoubleModeView.setRateSingleAndDoubleModeListener(rateSingleAndDoubleModeListener);


        mSingleRateModeView = (SingleRateModeView) findViewById(R.id.mSingleRateModeView);
        mSingleRateModeView.setEditResultListener(new EditResultListener());

        mSingleRateModeViewA = (SingleRateModeViewA) findViewById(R.id.mSingleRateModeViewA);


        // The method reference routes the save button into onClick, which then dispatches on view
        // id.
        findViewById(R.id.btn_save).setOnClickListener(this::onClick);



    }

    /**
     * Reads all launch parameters from the "data" bundle; if the bundle is absent nothing is
     * loaded and the content area keeps its inflated state.
     */
    private void init() {

        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            ClientId = bundle.getString("ClientId");
            CategoryId = bundle.getString("CategoryId");
            GoldType = bundle.getInt("GoldType");
            AU999 = bundle.getFloat("AU999");
            AG999 = bundle.getFloat("AG999");
            BrandId = bundle.getString("BrandId");
            // The gold and silver base prices are passed to the mode view before any list arrives,
            // so its price calculations have a base from the start.
            mRateSingleAndDoubleModeView.setAU999(AU999, AG999); //默认赋值
            BrandType = bundle.getInt("BrandType");

            String BrandTitle = bundle.getString("BrandTitle");
            if (!TextUtils.isEmpty(BrandTitle)) {
                mActionBarView.setTitle(String.format("%s-金价设置", BrandTitle));
            }

            // Mode 0 hides the content while the list request runs; showCategory switches to mode
            // 1 once a selection exists.
            showCurrentView(0);

            GetPriceAddListTask();

            // Tab 0 is normally already selected, so selecting it again goes to onTabReselected,
            // which does nothing, and the direct request above is the only load. Selecting tab 1
            // fires onTabSelected, which queues a second, delayed load for GoldType 2.
            switch (GoldType) {
                case 1:
                    mTabLayout.getTabAt(0).select();
                    break;
                case 2:
                    mTabLayout.getTabAt(1).select();
                    break;
                default:
                    showCurrentView(2);
                    break;

            }


        }


    }


    /**
     * 0 hides content for loading, 1 shows content, 2 hides content with the other state view; any
     * other value changes nothing.
     */
    public void showCurrentView(int mode) {
        switch (mode) {
            case 0: //请求
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1: //请求成功
                lay_content.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2:
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }


    }


    //获取金品列表
    public void GetPriceAddListTask() {
        // The dialog is dismissed in both callbacks, and the detail request that follows may
        // dismiss it again.
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().GetPriceAddListTask(ClientId, CategoryId, GoldType, new CallBack<GetPriceAddListResponse>() {
            @Override
            public void success(GetPriceAddListResponse getPriceAddListResponse) {
                // The callback may arrive off the main thread, so all view and list updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();


                        integrationCategoryList(getPriceAddListResponse.Data);

                    }
                });

            }

            @Override
            public void error(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();

                        // On failure the content stays hidden and the previous list and selection
                        // are left untouched.
                        showCurrentView(2);

                    }
                });
            }
        });
    }

    /**
     * Brand lists go through RateListDetailManager and are applied in its callback, which may run
     * later; client lists are applied at once.
     */
    private void integrationCategoryList(List<GetPriceAddListResponse.DataResult> dataResults) {

        switch (BrandType) {
            case 1: { //品牌
                RateListDetailManager rateListDetailManager = new RateListDetailManager();
                // The manager receives the raw list and BrandId and returns the list to display,
                // which is what the adapter shows.
                rateListDetailManager.init(dataResults, BrandId, new ResultListener<List<GetPriceAddListResponse.DataResult>>() {
                    @Override
                    public void onResult(List<GetPriceAddListResponse.DataResult> dataResultList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listCategory.clear();
                                listCategory.addAll(dataResultList);
                                rateCategoryList.clear();
                                rateCategoryList.setData(listCategory);

                                LogUtil.LOG_V("[listCategory]->" + new Gson().toJson(listCategory));

                                // The raw server list, not the manager's result, is passed on, so
                                // reselection matches against dataResults while the adapter
                                // highlights entries from listCategory.
                                showCategory(dataResults);
                            }
                        });

                    }
                });
            }
            break;
            // Client lists are shown exactly as the server returned them.
            case 2: { //客户
                listCategory.clear();
                listCategory.addAll(dataResults);
                rateCategoryList.clear();
                rateCategoryList.setData(listCategory);

                LogUtil.LOG_V("[listCategory]->" + new Gson().toJson(listCategory));

                showCategory(dataResults);
            }
            break;



        }




    }

    /**
     * Keeps the user's choice across reloads by matching on PriceAddId. For example, after a save
     * the old checkPrice object is swapped for the fresh entry with the same id, so the new detail
     * is requested for it.
     */
    public void showCategory(List<GetPriceAddListResponse.DataResult> dataResults) {






        // If no entry matches, the loop ends without a change and the old object stays selected.
        if (checkPrice != null) {
            for (GetPriceAddListResponse.DataResult dataResult : dataResults) {
                if (dataResult.PriceAddId.equals(checkPrice.PriceAddId)) {
                    checkPrice = dataResult;
                    break;
                }
            }


        } else if (!listCategory.isEmpty()) {
            // Used when nothing is selected yet, such as on first load or after a tab switch
            // clears checkPrice; this path takes the first entry of listCategory.
            checkPrice = listCategory.get(0); //进入默认第一个
        } else {
            showCurrentView(2);
            return;
        }

        mRateSingleAndDoubleModeView.setCheck(checkPrice);

        LogUtil.LOG_V("[checkPrice]->" + new Gson().toJson(checkPrice));

        // Each completed list load also fetches the detail for the selection, and that response
        // fills EditData.
        detailTask(checkPrice.PriceAddId);

        showCurrentView(1);

    }


    //加价方式回调
    private RateSingleAndDoubleModeView.RateSingleAndDoubleModeListener rateSingleAndDoubleModeListener = new RateSingleAndDoubleModeView.RateSingleAndDoubleModeListener() {
        @Override
        public void result(int category, float price, float PriceB) {
            // These three fields are what postEditData later writes into EditData on save.
            currentCheckGoldPriceCategory = category;
            goldPriceUnitA = price;
            GoldPriceUnitB = PriceB;

            LogUtil.LOG_V("[SingleAndDoubleMode]->goldPriceUnitA = " + price + ",GoldPriceUnitB=" + PriceB + ",currentCheckGoldPriceCategory=" + category);


            // The default view is told the entry's DefaultModel and the chosen category; its list
            // is rebuilt only after EditData has loaded.
            if (mSingleRateModeView != null) {
                if (checkPrice != null) {
                    mSingleRateModeView.currentMode(checkPrice.DefaultModel, category);
                }

                if (EditData != null) {
                    mSingleRateModeView.changeList(EditData, category);
                }
            }


        }
    };


    /**
     * Routes to the brand or the client detail endpoint; both replace EditData with the same
     * response type.
     */
    public void detailTask(String priceAddId) {
        switch (BrandType) {
            case 1: { //品牌
                GetBrandPriceAddTask(priceAddId);
            }
            break;
            case 2: { //客户
                GetSonCustomerPriceAddTask(priceAddId);
            }
            break;
        }


    }

    //品牌费率详情
    public void GetBrandPriceAddTask(String priceAddId) {
        // Keyed by BrandId, while the client variant uses ClientId; priceAddId comes from the
        // current checkPrice.
        AppImpl.getInstance().GetBrandPriceAddTask(BrandId, priceAddId, new CallBack<GetSonCustomerPriceAddResponse>() {
            @Override
            public void success(GetSonCustomerPriceAddResponse getSonCustomerPriceAddResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // EditData is replaced on every detail load, so edits not yet saved for
                        // the previous category are dropped.
                        EditData = getSonCustomerPriceAddResponse.Data;
                        mSingleRateModeView.setData(EditData);

                        // The assignment/difference selector is shown only when GoldPriceMark is
                        // 1; otherwise it is hidden but keeps its last state.
                        mRateSingleAndDoubleModeView.setVisibility(EditData.GoldPriceMark == 1 ? View.VISIBLE : View.GONE); //是否显示赋值跟差价


                        LogUtil.LOG_V("[RateBrandGoldEditActivityA]======>EditData=" + new Gson().toJson(EditData));

                        // setGoldPriceUnit runs after setData, so the markup mode is applied once
                        // the default view already holds the new data.
                        mRateSingleAndDoubleModeView.setGoldPriceUnit(EditData); //加价方式赋值

                    }
                });

            }

            @Override
            public void error(String message) {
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


    //客户费率详情
    public void GetSonCustomerPriceAddTask(String priceAddId) {
        // Mirrors GetBrandPriceAddTask except that ClientId identifies the owner.
        AppImpl.getInstance().GetSonCustomerPriceAddTask(ClientId, priceAddId, new CallBack<GetSonCustomerPriceAddResponse>() {
            @Override
            public void success(GetSonCustomerPriceAddResponse getSonCustomerPriceAddResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        EditData = getSonCustomerPriceAddResponse.Data;
                        mSingleRateModeView.setData(EditData);

                        mRateSingleAndDoubleModeView.setVisibility(EditData.GoldPriceMark == 1 ? View.VISIBLE : View.GONE); //是否显示赋值跟差价

                        LogUtil.LOG_V("[RateBrandGoldEditActivityA]======>EditData2=" + new Gson().toJson(EditData));

                        mRateSingleAndDoubleModeView.setGoldPriceUnit(EditData); //加价方式赋值

                    }
                });

            }

            @Override
            public void error(String message) {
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


    //刷新品类
    private void notifyDataSetChangedRateCategoryList() {
        // The reload is asynchronous, so this notify only redraws the current items; the new data
        // arrives later through integrationCategoryList.
        GetPriceAddListTask();
        rateCategoryList.notifyDataSetChanged();
    }




    //模式编辑ui 回调
    private class EditResultListener implements ResultListener<List<GetSonCustomerPriceAddResponse.BatchListBean>> {

        @Override
        public void onResult(List<GetSonCustomerPriceAddResponse.BatchListBean> data) {

            LogUtil.LOG_V("[batchListBeans]->logcat = " + new Gson().toJson(data));

            // Only the latest list is kept; it is merged into EditData by PriceSonAddId at save
            // time.
            batchListBeans = data;
        }
    }



    //品类adapter
    private class RateCategoryListAdapter extends CommonProductListView.CommonAdapter<GetPriceAddListResponse.DataResult> {

        @Override
        public int getLayoutId() {
            return R.layout.item_rate_category_layout;
        }

        @Override
        public void convert(BaseViewHolder helper, GetPriceAddListResponse.DataResult item) {

            // Holders are never recycled, so each bind sets the text and colours of its item from
            // scratch.
            helper.setIsRecyclable(false);
            // DefaultCateogry 2 shows "--" and skips every price branch; all other values fall
            // through to the model switch.
            switch (item.DefaultCateogry) {
                case 2: helper.setText(R.id.tvPrice, "--");break;
                default: {
                    switch (item.DefaultModel) {
                        case 1: {
                            switch (item.GoldPriceCategory) {
                                case 1: { //赋值
                                    String format;
                                    int goldType = Util.isGoldType(item.PriceAddId);
                                    // For example, with AU999 400.0 and GoldPriceUnit 12.34, a
                                    // goldType of 1 or 3 gives "￥412.3", and goldType 2 uses AG999
                                    // as the base instead.
                                    if (goldType == 1 || goldType == 3) {
                                        format = String.format("￥%.1f", (AU999 + item.GoldPriceUnit));
                                    } else if (goldType == 2){
                                        format = String.format("￥%.1f", (AG999 + item.GoldPriceUnit));
                                    } else {
                                        // Any goldType other than 1, 2 or 3 uses AU999 plus
                                        // GoldPriceUnit plus 3.5; with the numbers above, 400.0 +
                                        // 12.34 + 3.5 is shown as "￥415.8".
                                        format = String.format("￥%.1f", (AU999 + item.GoldPriceUnit + 3.5f));
                                    }
                                    helper.setText(R.id.tvPrice, getSpannableString(format, 1, format.length()));
                                }
                                break;
                                case 2: { //差价
                                    // The difference mode shows the raw unit through
                                    // Util.formatNum with no base price added.
                                    String format = String.format("￥%s", Util.formatNum(item.GoldPriceUnit + ""));
                                    helper.setText(R.id.tvPrice, getSpannableString(format, 1, format.length()));
                                }
                                break;
                                default: {
                                    String format = String.format("￥%s", "0");
                                    helper.setText(R.id.tvPrice, getSpannableString(format, 1, format.length()));
                                }
                                break;
                            }
                        }
                        break;
                        case 2: {
                            String format = String.format("￥%s", Util.formatNum(item.GoldPriceUnit + ""));
                            helper.setText(R.id.tvPrice, getSpannableString(format, 1, format.length()));
                        }
                        break;
                        default: {
                            String format = String.format("￥%s", "0");
                            helper.setText(R.id.tvPrice, getSpannableString(format, 1, format.length()));
                        }
                        break;
                    }
                }
                break;
            }

            helper.setText(R.id.tvName, item.PriceAddName);

            TextView tvName = helper.getView(R.id.tvName);
            TextView tvPrice = helper.getView(R.id.tvPrice);

            // Highlighting compares by reference, so an item is marked only when checkPrice is
            // that very object in the list.
            if (checkPrice != null && (checkPrice == item)) {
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

            // Clicking the already selected item does nothing, which avoids a repeat detail
            // request.
            if (checkPrice != item) {
                checkPrice = item;
                rateCategoryList.notifyDataSetChanged();

                mRateSingleAndDoubleModeView.setCheck(checkPrice);

                // The loading dialog is dismissed in the detail request's success or error
                // callback.
                LoadingDialog.loading(RateBrandGoldEditActivityA.this, "加载中...");
                detailTask(checkPrice.PriceAddId);
            }

        }
    }

    private SpannableString getSpannableString(String str, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        // AbsoluteSizeSpan takes a size in pixels here; starting at index 1 leaves "￥" at normal
        // size and enlarges only the digits.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(55);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    private class TabSelectedListener implements TabLayout.BaseOnTabSelectedListener {

        @Override
        public void onTabSelected(final TabLayout.Tab tab) {
            final int position = tab.getPosition();
            // The selection is cleared so that showCategory picks the first entry of the new tab's
            // list.
            checkPrice = null;

            switch (position) {
                case 0: GoldType = 1; break;
                // Only the second tab hides mSingleRateModeViewA; nothing in this screen shows it
                // again.
                case 1: GoldType = 2; mSingleRateModeViewA.setVisibility(View.GONE); break;
            }

            // The reload goes through the handler rather than being called directly, so it runs
            // 300 ms later on the main thread.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

    }

    /**
     * Created on the main thread, so its Looper is the UI one; each message schedules one delayed
     * reload, and quick tab changes each queue their own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The delay and the request both use the current GoldType at the moment the runnable
            // runs, not when it was posted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GetPriceAddListTask();
                }
            }, 300);
        }
    };




    ////////////////////////////////////////////////点击事件/////////////////////////////////////////////////////////////////


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: { //编辑保存

                // Without a chosen markup mode, postEditData could not set GoldPriceCategory, so
                // saving is blocked.
                if (currentCheckGoldPriceCategory == 0) {
                    LogUtil.TOAST("请选择加价方式！");
                    return;
                }


                // A BrandType other than 1 or 2 never reaches any save endpoint.
                switch (BrandType) { //1:品牌   2:客户
                    case 1: EditBrandPriceAddTask();break;
                    case 2: EditSonCustomerPriceAddTask();break;
                }
            }
            break;


        }
    }

    //设置 客户费率
    public void EditSonCustomerPriceAddTask() {
        LoadingDialog.loading(this, "修改中...");
        // postEditData changes EditData in place before sending it, so the local copy already
        // holds the edited values.
        AppImpl.getInstance().EditSonCustomerPriceAddTask(ClientId, postEditData(), new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse zjBaseResponse) {
                editSuccess();
            }

            @Override
            public void error(String message) {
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

    //设置 品牌费率
    public void EditBrandPriceAddTask() {
        LoadingDialog.loading(this, "修改中...");
        AppImpl.getInstance().EditBrandPriceAddTask(BrandId, postEditData(), new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse zjBaseResponse) {
                editSuccess();
            }

            @Override
            public void error(String message) {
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
     * Shared by both save paths; it broadcasts event 21, reloads the list keeping the current
     * selection by id, and shows the content.
     */
    private void editSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBusBean<>(new Object(), EventBusBean.REFRESH_RATE_LIST));

                // Because checkPrice is kept, the reload reselects the same category and fetches
                // its updated detail.
                notifyDataSetChangedRateCategoryList();
                LogUtil.TOAST("修改成功！");


                showCurrentView(1);
            }
        });

    }


    /**
     * Returns null if no detail has loaded yet; otherwise it returns the same EditData object
     * after editing its fields.
     */
    private GetSonCustomerPriceAddResponse.DataResult postEditData() {
        if (EditData != null) {
            // AddPriceModel 1 edits the gold markup fields, model 2 edits AddPriceCategory and the
            // batch rows, and any other value sends EditData unchanged.
            switch (EditData.AddPriceModel) {
                case 1: {
                    //金价加价
                    EditData.GoldPriceCategory = currentCheckGoldPriceCategory;
                    // Only the unit that belongs to the chosen category is overwritten; the other
                    // one keeps its server value.
                    switch (currentCheckGoldPriceCategory) {
                        case 1: EditData.GoldPriceUnitA = goldPriceUnitA;break;
                        case 2: EditData.GoldPriceUnitB = GoldPriceUnitB;break;
                    }
                }
                break;
                case 2: {
                    // The mapping is inverted: category 1 sets AddPriceCategory 2, and any other
                    // value, including 2, sets 1.
                    if (currentCheckGoldPriceCategory == 1) {
                        EditData.AddPriceCategory = 2;
                    } else {
                        EditData.AddPriceCategory = 1;
                    }


                    LogUtil.LOG_V("[currentCheckGoldPriceCategory]->" + currentCheckGoldPriceCategory);

                    //品种批次费率
                    if (batchListBeans != null) {
                        // Every edited row is compared with every row in EditData, so rows without
                        // a matching PriceSonAddId keep their loaded values.
                        for (GetSonCustomerPriceAddResponse.BatchListBean edit : EditData.BatchList) {
                            for (GetSonCustomerPriceAddResponse.BatchListBean batchListBean : batchListBeans) {
                                // If batchListBeans holds an id twice, the later row wins, because
                                // the inner loop does not stop at the first match.
                                if (edit.PriceSonAddId.equals(batchListBean.PriceSonAddId)) {
                                    edit.StartSearch = batchListBean.StartSearch;
                                    edit.EndSearch = batchListBean.EndSearch;
                                    edit.AddPriceValue = batchListBean.AddPriceValue;
                                }
                            }
                        }
                    }


                }
                break;
            }



        }
        // The same object stays in EditData, so a failed save still leaves these merged values in
        // memory until the next detail load.
        return EditData;
    }


}
