/*
 * Shows a two-column, paged, searchable grid of preordain products with pull-to-refresh and
 * load-more, plus an optional scrolling gold price strip in the action bar. onCreate builds the
 * views, sets page size and starts a refresh, then checks the customer's authority to decide
 * whether to fetch prices. Both refresh and load-more go through the shared request and
 * paginationBean into GDPreordainProductListTask. Its callback replaces or extends the list on the
 * UI thread. showCurrentView then ends whichever gesture isPull says is running.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.GDGoldManUtil;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.request.GDPreordainProductRequest;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainProductListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.modle.response.GoldPriceListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomGDGoldListActivity extends BaseActivity {

    /**
     * True while a pull-to-refresh is running and false during load-more, so showCurrentView knows
     * which SmartRefreshLayout finish call to make.
     */
    private boolean isPull;
    private GDListAdapter adapter;
    private CycleView cycleView;
    /**
     * Total page count from the last successful response. It stays 0 until one arrives, so
     * load-more before then reports no more data.
     */
    private int pageAll;

    private StateViewLayout mStateViewLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * One request object is reused for every call, so SearchKeyStr keeps its last value across
     * refreshes and pages.
     */
    private GDPreordainProductRequest request = new GDPreordainProductRequest();
    private GDPreordainProductRequest.PaginationBean paginationBean = new GDPreordainProductRequest.PaginationBean();

    private List<GDPreordainProductListResponse.DataResult> list = new ArrayList<>();
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_g_d_gold_list);
        // initView must run first, because initData calls autoRefresh on mSmartRefreshLayout,
        // which initView assigns.
        initView();
        initData();
        GetCustomerTask();
    }

    private void initData() {
        // rows must be set before the first response, since pageAll divides by it. autoRefresh
        // fires RefreshListener, which resets page to 1 and sends the first request.
        paginationBean.page = 1;
        paginationBean.rows = 30;
        mSmartRefreshLayout.autoRefresh();
    }

    private void initView() {
        ActionBarView mActionBarView = findViewById(R.id.mActionBarView);
        cycleView = new CycleView(this);
        mActionBarView.addRight(cycleView);
        mActionBarView.marginEditView(Util.dpToPx(90),0,Util.dpToPx(90),0);
        mActionBarView.addTextInputListener(new ActionBarView.OnAddTextInputListener() {
            @Override
            public void onChangeInputText(String searchKey) {
                CustomGDGoldListActivity.this.searchKey = searchKey;
            }

            @Override
            public void onClickChangeInput(String searchKey) {
                CustomGDGoldListActivity.this.searchKey = searchKey;
                LogUtil.LOG_V("[ClickChangeInput]-> onClickChangeInput " + searchKey);
                request.SearchKeyStr = CustomGDGoldListActivity.this.searchKey;
                mSmartRefreshLayout.autoRefresh();
            }
        });
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader (this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new RefreshListener());
        mSmartRefreshLayout.setOnLoadMoreListener(new LoadMoreListener());

        mRecyclerView = findViewById(R.id.mRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(this,2);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new MyItem(5));
        adapter = new GDListAdapter(list);
        mRecyclerView.setAdapter(adapter);
        // Looks up the bean in the activity's list by clicked position and passes it as the
        // Parcelable ItemProductList to the detail screen. It then reports its GoodsNo through
        // GDGoldManUtil.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GDPreordainProductListResponse.DataResult bean = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ItemProductList", bean);
                toActivity(CustomGDGoldDetailActivity.class,bundle);
                GDGoldManUtil.GaoDingHuangJin_ShangPing_JinRu(bean.GoodsNo);
            }
        });
        showCurrentView(0);
    }

    /**
     * Code 0 shows the list, while 1 and 2 hide it and set the state layout to mode 2 and 1
     * respectively. Any other code changes no visibility but still ends the pending gesture.
     */
    public void showCurrentView(int code) {
        switch (code) {
            case 0:
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 1:
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
            case 2:
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
        }
        if (isPull) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            // Ends load-more after a 100 ms delay as successful and without marking no more data.
            // That is left to LoadMoreListener once page passes pageAll.
            mSmartRefreshLayout.finishLoadMore(100, true, false);
        }
    }


    public void GDPreordainProductListTask() {
        // Pagination and the fixed pair of ChannelIds are written into the shared request on every
        // call, so each page carries the same filter and current search key.
        request.Pagination = paginationBean;
        List<String> ChannelIds = new ArrayList<>();
        ChannelIds.add("2cd02366-6a4c-40b1-b7df-db89ed46bf7b");
        ChannelIds.add("dc0d11d1-a2e8-4145-9b63-1fbf98119d60");
        request.ChannelIds = ChannelIds;
        AppImpl.getInstance().GDPreordainProductListTask(request, new CallBack<GDPreordainProductListResponse>() {
            @Override
            public void success(final GDPreordainProductListResponse gdPreordainProductListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Multiplying by 1.0 forces floating division before rounding up. For
                        // example, RecordCount 65 with rows 30 gives ceil(2.17) = 3 pages.
                        pageAll = (int) Math.ceil(gdPreordainProductListResponse.RecordCount * 1.0 / paginationBean.rows);
                        // Page 1 means refresh or new search, so old items are dropped. Later
                        // pages are appended to what is already shown.
                        if (paginationBean.page == 1) list.clear();
                        list.addAll(gdPreordainProductListResponse.Data);
                        adapter.notifyDataSetChanged();
                        showCurrentView(0);
                        GDGoldManUtil.GaoDingHuangJin_LieBiao_SouSuo(request.SearchKeyStr,gdPreordainProductListResponse.RecordCount);
                    }
                });
            }

            @Override
            public void error(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure, on any page, hides the whole list and switches to the error
                        // state rather than keeping loaded items.
                        showCurrentView(1);
                    }
                });
            }
        });
    }

    public void GetGoldPriceListTask() {
        AppImpl.getInstance().GetGoldPriceListTask(2, new CallBack<GoldPriceListResponse>() {
            @Override
            public void success(final GoldPriceListResponse goldPriceListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each price row is bound into item_gold_price_layout. Taps on a row are
                        // ignored.
                        cycleView.setAdapter(goldPriceListResponse.Data, new CycleView.CycleAdapter<GoldPriceListResponse.DataResult>() {
                            @Override
                            public void onConvert(View view, GoldPriceListResponse.DataResult bean) {
                                ((TextView) view.findViewById(R.id.tvName)).setText(bean.GoldPriceName);
                                TextView tvPrice = view.findViewById(R.id.tvPrice);
                                // The price is rounded to whole units, e.g. 420.6 becomes "￥421".
                                // The span starts at index 1, so only the digits are drawn at 50
                                // px and the currency sign keeps the default size.
                                SpannableString spannableString = new SpannableString((String.format("￥%.0f", bean.GoldPrice)));
                                spannableString.setSpan(new AbsoluteSizeSpan(50), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvPrice.setText(spannableString);
                            }

                            @Override
                            public int layoutId() {
                                return R.layout.item_gold_price_layout;
                            }

                            @Override
                            public void onItemClick(GoldPriceListResponse.DataResult bean) {

                            }
                        });

                    }
                });

            }

            @Override
            public void error(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If prices cannot be loaded, the whole strip is hidden instead of showing
                        // stale or empty content.
                        cycleView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    public class GDListAdapter extends BaseQuickAdapter<GDPreordainProductListResponse.DataResult, BaseViewHolder> {

        public GDListAdapter(List<GDPreordainProductListResponse.DataResult> data) {
            super(R.layout.item_gd_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GDPreordainProductListResponse.DataResult item) {
            // Each image is made square and sized for two columns from the width left after 20 dp.
            // If getWidth returns 1080 and dpToPx(20) returns 60, each side is 510 px.
            int size = (Util.getWidth() - Util.dpToPx(20)) / 2;
            ImageView im_product = helper.getView(R.id.im_product);

            ViewGroup.LayoutParams params = im_product.getLayoutParams();
            params.width = size;
            params.height = size;
            im_product.setLayoutParams(params);

            Glide.with(CustomGDGoldListActivity.this).load(item.CoverPicture).into(im_product);
            helper.setText(R.id.title, item.Title);
            ((TextView) helper.getView(R.id.tvGoldType)).setText(String.format("成色：%s", item.ProductGoldName));
            ((TextView) helper.getView(R.id.tvCustomWeight)).setText(String.format("克重：约%.0fg", item.Weight));
            TextView tvCustomDays = helper.getView(R.id.tvCustomDays);
            tvCustomDays.setText(String.format("%d天工期", item.BookedDays));
            // A zero BookedDays hides the label, so only items with a stated lead time show it.
            tvCustomDays.setVisibility(item.BookedDays == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private class LoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The page is advanced before the bound check and is not rolled back when it fails. It
            // stays past pageAll until a refresh resets it to 1.
            isPull = false;
            paginationBean.page += 1;
            // With pageAll 3, loading from page 3 makes page 4, which is more than 3, so the
            // footer shows no more data instead of sending a request.
            if (paginationBean.page <= pageAll) {
                GDPreordainProductListTask();
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private class RefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Resetting to page 1 makes the success callback clear the list instead of appending.
            isPull = true;
            paginationBean.page = 1;
            GDPreordainProductListTask();
        }
    }


    /**
     * Decides whether the action-bar price strip is shown at all. Prices are only requested after
     * the customer's authority confirms it.
     */
    public void GetCustomerTask() {
        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
            @Override
            public void success(final GetCustomerResponse response) {
                String Authority = response.Data.Authority;
                LogUtil.LOG_V("[GetCustomerTask]===>Authority=" + Authority);
                // Authority is matched as a substring, so the DRKaiFangGoldPrice token may appear
                // anywhere in the string.
                if (Authority.contains("DRKaiFangGoldPrice")) {
                    GetGoldPriceListTask();
                } else {
                    cycleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String msg) {
                cycleView.setVisibility(View.GONE);
            }
        });
    }


}
