/*
 * Lists the clients under one brand, each with a horizontal strip of gold rate entries priced from
 * the base gold and silver prices passed in by the previous screen. init reads BrandId, AU999 and
 * AG999 from the intent's "data" bundle. NewGetSonCustomerListTask then fetches the clients for
 * BrandId into list on the UI thread. Tapping a client row or any rate entry in its strip opens
 * RateBrandGoldEditActivity for that client with BrandType 2. The list reloads on pull-to-refresh
 * and when a main-thread event of type 21 arrives.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.StockGoldRateBean;
import com.galravo.deringmobile.mvp.modle.response.NewGetSonCustomerListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RateBrandGoldListSetActivity extends BaseActivity {
    /**
     * Binds one client row. The title puts LoginName in brackets before ClientName, for example
     * 【L】C. The nested strip shows that client's StockGoldRate entries.
     */
    public class RateBrandGoldListSetAdapter extends BaseQuickAdapter<NewGetSonCustomerListResponse.DataResult, BaseViewHolder> {

        public RateBrandGoldListSetAdapter(List<NewGetSonCustomerListResponse.DataResult> data) {
            super(R.layout.item_rate_brand_gold_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NewGetSonCustomerListResponse.DataResult item) {
            // Keeps this holder from being reused, so a strip built for one client is never shown
            // under another.
            helper.setIsRecyclable(false);
            helper.setText(R.id.tv_title, String.format("【%s】%s", item.LoginName, item.ClientName));
            CommonProductListView mCommonProductListView = (CommonProductListView) helper.getView(R.id.mCommonProductListView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RateBrandGoldListSetActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCommonProductListView.addItemDecoration(new MyItem(2));
            // MyAdapter keeps this row's client, so a tap on any rate entry opens the editor for
            // that client.
            mCommonProductListView.init(linearLayoutManager, new MyAdapter(item));
            mCommonProductListView.clear();
            mCommonProductListView.setData(item.StockGoldRate);
        }
    }


    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private StateViewLayout mStateViewLayout;
    private List<NewGetSonCustomerListResponse.DataResult> list = new ArrayList<>();
    /**
     * Base prices received from the previous screen, 0 if the bundle lacks them. MyAdapter adds a
     * rate's GoldPriceUnit to one of them to display a price.
     */
    private float AU999;
    private float AG999;
    private RateBrandGoldListSetAdapter adapter;
    /**
     * Set only from the intent bundle. It is reused for every reload and passed on to the editor.
     */
    private String BrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_brand_gold_list_set);
        initView();
        init();
    }

    private void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mStateViewLayout = (StateViewLayout) findViewById(R.id.mStateViewLayout);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                NewGetSonCustomerListTask(BrandId);
            }
        });
        mRecyclerView.addItemDecoration(new MyItem(5));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RateBrandGoldListSetAdapter(list);
        mRecyclerView.setAdapter(adapter);
        // Tapping anywhere on a client row opens that client's editor.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toRateBrandGoldEditActivity(list.get(position));
            }
        });
        showCurrentView(0);
    }

    /**
     * Uses the same extra keys as the brand list screen, but filled for this client: ClientId,
     * ClientName as the title and BrandType 2. It also passes on the brand id and base prices this
     * screen received.
     */
    private void toRateBrandGoldEditActivity(NewGetSonCustomerListResponse.DataResult item) {
        Bundle bundle = new Bundle();
        bundle.putString("ClientId", item.ClientId);
        bundle.putInt("GoldType", 1);
        bundle.putString("BrandTitle", item.ClientName);
        bundle.putFloat("AU999", AU999);
        bundle.putFloat("AG999", AG999);
        bundle.putString("BrandId", BrandId);
        bundle.putInt("BrandType", 2);
        toActivity(RateBrandGoldEditActivity.class, bundle);
    }

    private void init() {
        // Without the bundle, the fields stay at null and 0 and the error state is shown. The
        // request below still runs.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            BrandId = bundle.getString("BrandId");
            AU999 = bundle.getFloat("AU999");
            AG999 = bundle.getFloat("AG999");
        } else {
            showCurrentView(2);
        }
        NewGetSonCustomerListTask(BrandId);
    }

    /**
     * Unlike the brand list screen, this hides the whole refresh layout outside state 1, so
     * pulling is unavailable while loading or after an error.
     */
    public void showCurrentView(int currentView) {
        switch (currentView) {
            case 0://加载中
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1://加载成功
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2://加载失败
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
        }
    }

    /**
     * On success it switches to content, replaces list in place and redraws all rows. Any failure
     * shows the error state.
     */
    public void NewGetSonCustomerListTask(String BrandId) {
        AppImpl.getInstance().NewGetSonCustomerListTask(BrandId, new CallBack<NewGetSonCustomerListResponse>() {
            @Override
            public void success(final NewGetSonCustomerListResponse newGetSonCustomerListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(1);
                        list.clear();
                        list.addAll(newGetSonCustomerListResponse.Data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void error(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(2);
                    }
                });
            }
        });
    }


    /**
     * Renders one rate entry in a client's strip, and routes taps on it to the owning client's
     * editor.
     */
    private class MyAdapter extends CommonProductListView.CommonAdapter<StockGoldRateBean> {
        NewGetSonCustomerListResponse.DataResult item;

        public MyAdapter(NewGetSonCustomerListResponse.DataResult item) {
            this.item = item;
        }

        @Override
        public void convert(com.chad.library.adapter.base.BaseViewHolder helper, StockGoldRateBean data) {
            String priceStr = "";
            // AddPriceCategory 2 shows "--" instead of a price. If AddPriceModel is neither 1 nor
            // 2, the price text is left as it was.
            if (data.AddPriceCategory == 2) {
                helper.setText(R.id.tvPrice, "--");
            } else {
                switch (data.AddPriceModel) {
                    case 1:
                        // GoldPriceCategory 1 adds GoldPriceUnit to a base price. Category 2 shows
                        // GoldPriceUnit alone through Util.formatNum, and any other category shows
                        // ￥0.
                        switch (data.GoldPriceCategory) {
                            case 1:
                                // Util.isGoldType(PriceAddId) picks the base price. Results 1, 3
                                // and 4 use AU999, results 2 and 5 use AG999, and anything else
                                // uses AU999 plus 3.5. For example, AU999 400.0 and GoldPriceUnit
                                // 12.0 with type 1 gives ￥412.0.
                                switch (Util.isGoldType(data.PriceAddId)) {
                                    case 1:
                                    case 3:
                                    case 4:
                                        // %.1f rounds to one decimal place, so 400.0 + 12.25 gives
                                        // ￥412.3.
                                        priceStr = String.format("￥%.1f", AU999 + data.GoldPriceUnit);
                                        break;
                                    case 2:
                                    case 5:
                                        priceStr = String.format("￥%.1f", AG999 + data.GoldPriceUnit);
                                        break;
                                    default:
                                        priceStr = String.format("￥%.1f", AU999 + data.GoldPriceUnit + 3.5F);
                                        break;
                                }
                                // The span starts at index 1, so the leading currency sign keeps
                                // its normal size and only the number is enlarged.
                                helper.setText(R.id.tvPrice, getSpannableString(priceStr, 1, priceStr.length()));
                                break;
                            case 2:
                                priceStr = String.format("￥%s", Util.formatNum(data.GoldPriceUnit + ""));
                                helper.setText(R.id.tvPrice, getSpannableString(priceStr, 1, priceStr.length()));
                                break;
                            default:
                                priceStr = String.format("￥%s", "0");
                                helper.setText(R.id.tvPrice, getSpannableString(priceStr, 1, priceStr.length()));
                                break;
                        }
                        break;
                    case 2:
                        // AddPriceModel 2 ignores the base prices and shows GoldPriceUnit on its
                        // own.
                        priceStr = String.format("￥%s", Util.formatNum(data.GoldPriceUnit + ""));
                        helper.setText(R.id.tvPrice, getSpannableString(priceStr, 1, priceStr.length()));
                        break;
                }
            }
            helper.setText(R.id.tvName, data.PriceAddName);
        }


        @Override
        public void OnItemClick(int position, final StockGoldRateBean data) {
            super.OnItemClick(position, data);
            // Opens the editor for the parent client, not for the tapped rate entry.
            toRateBrandGoldEditActivity(item);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_rate_text_layout;
        }
    }

    /**
     * Applies a fixed 55-pixel text size to characters from start up to end minus 1. Callers pass
     * 1 and the full length.
     */
    private SpannableString getSpannableString(String string, int start, int end) {
        SpannableString spannableString = new SpannableString(string);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(55);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Runs on the main thread. An event of type 21 reloads the clients for the same BrandId, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void MainThread(EventBusBean event) {
        if (event.getType() == EventBusBean.REFRESH_RATE_LIST) {
            NewGetSonCustomerListTask(BrandId);
        }
    }
}
