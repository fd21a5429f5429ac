/*
 * Shows a pull-to-refresh list of brands with their gold pricing entries, where each row can
 * expand into a nested list of child brands drawn by the same binding code. Loading is a two-step
 * chain. BaseGoldPriceTask fills dataResultList with base prices, and only on success does
 * GetBrandGoldListTask fill list with brands. Both network callbacks move to the UI thread before
 * touching views or lists. showCurrentView switches between the loading, content and error states
 * and also ends any running refresh. A row's settings button sends the base prices from
 * dataResultList to one of two screens, chosen by the row's PriceAddModel.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.BaseGoldPriceResponse;
import com.galravo.deringmobile.mvp.modle.response.BrandGoldListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class RateBrandGoldListActivity extends BaseActivity {
    /**
     * Binds top-level brand rows. Registering both child ids routes taps on the arrow and the
     * settings button to the activity's OnItemChildClickListener. All view filling goes to
     * showItem, so top-level and nested rows share one code path.
     */
    public class BrandGoldListAdapter extends BaseQuickAdapter<BrandGoldListResponse.DataResult, BaseViewHolder> {
        public BrandGoldListAdapter(List<BrandGoldListResponse.DataResult> data) {
            super(R.layout.item_brand_gold_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BrandGoldListResponse.DataResult item) {
            helper.addOnClickListener(R.id.im_jt);
            helper.addOnClickListener(R.id.tv_set);
            showItem(helper, item);
        }
    }

    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter at construction. It is always refreshed in place with
     * clear and addAll, so the adapter keeps seeing the same reference.
     */
    private List<BrandGoldListResponse.DataResult> list = new ArrayList<>();
    private BrandGoldListAdapter adapter;
    private View mContent;
    private StateViewLayout mStateViewLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Base prices from the first request, searched by getAU999. It stays empty until
     * BaseGoldPriceTask succeeds, and while empty every price lookup returns 0.
     */
    private List<BaseGoldPriceResponse.DataResult> dataResultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_brand_gold_list);
        initView();
        init();
    }

    private void initView() {
        mContent = findViewById(R.id.mContent);
        mStateViewLayout = (StateViewLayout) findViewById(R.id.mStateViewLayout);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        // Only pull-to-refresh is enabled. Each pull reruns the whole two-step load through init.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                init();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BrandGoldListAdapter(list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built over this same list, so the adapter position indexes the
                // tapped row directly.
                final BrandGoldListResponse.DataResult item = list.get(position);
                switch (view.getId()) {
                    case R.id.im_jt:
                        // Flips the flag and rebinds only this row; showItem reads isOpen, where
                        // true hides the nested list and turns the arrow to -90 degrees, and false
                        // shows the list and turns the arrow back to 0.
                        if (item.isOpen) {
                            item.isOpen = false;
                        } else {
                            item.isOpen = true;
                        }
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_set:
                        click(item);
                        break;
                }
            }
        });
        // The content stays hidden until GetBrandGoldListTask succeeds.
        showCurrentView(0);
    }

    /**
     * Builds the extras for the next screen: both base prices (0 when not loaded or not found),
     * the brand id and GoldType 1. PriceAddModel 1 opens RateBrandGoldEditActivity with BrandType
     * 1 and the brand name as its title. PriceAddModel 2 opens RateBrandGoldListSetActivity, which
     * reads BrandId, AU999 and AG999 from the bundle. Any other value does nothing.
     */
    private void click(final BrandGoldListResponse.DataResult item) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putFloat("AU999", getAU999("AU999"));
        bundle.putFloat("AG999", getAU999("AG999"));
        bundle.putString("BrandId", item.BrandId);
        bundle.putInt("GoldType", 1);
        switch (item.PriceAddModel) {
            case 1:
                bundle.putInt("BrandType", 1);
                bundle.putString("BrandTitle", item.BrandName);
                toActivity(RateBrandGoldEditActivity.class, bundle);
                break;
            case 2:
                toActivity(RateBrandGoldListSetActivity.class, bundle);
                break;
        }
    }

    /**
     * Shared by the first load and every refresh. It always starts with the base prices so that
     * the brand request runs after them.
     */
    private void init() {
        BaseGoldPriceTask();
    }

    /**
     * Only state 1 makes mContent visible. Every call ends the refresh animation, so every network
     * outcome stops the pull spinner. A value outside 0 to 2 changes no visibility but still ends
     * the refresh.
     */
    public void showCurrentView(int currentView) {
        switch (currentView) {
            case 0://加载中
                mContent.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1://加载成功
                mContent.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2://加载失败
                mContent.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
        }
    }

    /**
     * Fills one brand row. It runs for top-level rows and again for every nested row, because the
     * nested adapter's convert calls back into it. A row with an empty or null BrandGoldList hides
     * both the arrow and the nested list, which ends the recursion.
     */
    private void showItem(BaseViewHolder helper, final BrandGoldListResponse.DataResult item) {
        final CommonProductListView mCommonProductListView = (CommonProductListView) helper.getView(R.id.mCommonProductListView);
        switch (item.PriceAddModel) {
            case 1:
                helper.setText(R.id.tv_set, "品牌设置");
                break;
            case 2:
                helper.setText(R.id.tv_set, "门店设置");
                break;
        }
        helper.setText(R.id.tvTitle, item.BrandName);
        ImageView mImageView = helper.getView(R.id.im_jt);
        if (item.BrandGoldList == null || item.BrandGoldList.size() == 0) {
            mImageView.setVisibility(View.GONE);
            mCommonProductListView.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            if (item.isOpen) {
                mImageView.animate().rotation(-90).setDuration(300).start();
                mCommonProductListView.setVisibility(View.GONE);
            } else {
                mCommonProductListView.setVisibility(View.VISIBLE);
                mImageView.animate().rotation(0).setDuration(300).start();
            }
            // Each bind gives the nested list a new layout manager and adapter, then clears and
            // resets its data. This way a reused holder never keeps another row's children.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mCommonProductListView.init(linearLayoutManager, new CommonProductListView.CommonAdapter<BrandGoldListResponse.DataResult>() {
                @Override
                public void convert(BaseViewHolder helper, BrandGoldListResponse.DataResult data) {
                    // Adds a 40 dp left margin to each nested row inside its containing list.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                    params.leftMargin = Util.dpToPx(40);
                    helper.itemView.setLayoutParams(params);
                    helper.addOnClickListener(R.id.im_jt);
                    helper.addOnClickListener(R.id.tv_set);
                    showItem(helper, data);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_brand_gold_list_layout;
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, BrandGoldListResponse.DataResult item) {
                    super.onItemChildClick(adapter, view, position, item);
                    switch (view.getId()) {
                        case R.id.im_jt:
                            if (item.isOpen) {
                                item.isOpen = false;
                            } else {
                                item.isOpen = true;
                            }
                            adapter.notifyItemChanged(position);
                            break;
                        case R.id.tv_set:
                            click(item);
                            break;
                    }
                }
            });
            mCommonProductListView.clear();
            mCommonProductListView.setData(item.BrandGoldList);
        }
    }

    /**
     * First step of the load. On success the new prices replace dataResultList and the brand
     * request is chained. On failure the error state is shown and the brand request never runs.
     */
    public void BaseGoldPriceTask() {
        AppImpl.getInstance().BaseGoldPriceTask(new CallBack<BaseGoldPriceResponse>() {
            @Override
            public void success(final BaseGoldPriceResponse baseGoldPriceResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataResultList.clear();
                        dataResultList.addAll(baseGoldPriceResponse.Data);
                        GetBrandGoldListTask();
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
     * Second step. On success it switches to the content state, replaces list in place and redraws
     * every row. On failure it shows the error state.
     */
    public void GetBrandGoldListTask() {
        AppImpl.getInstance().GetBrandGoldListTask("", new CallBack<BrandGoldListResponse>() {
            @Override
            public void success(final BrandGoldListResponse brandGoldListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(1);
                        list.clear();
                        list.addAll(brandGoldListResponse.Data);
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
     * Returns the GoldPrice of the first entry whose GoldEnCode equals the argument, and serves
     * both codes. For example, with entries {AU999, 500.0} and {AG999, 6.0}, the call
     * getAU999("AG999") skips the first entry and returns 6.0. It returns 0.0f when the list is
     * empty or no code matches.
     */
    public float getAU999(String AU999) {
        if (dataResultList != null && dataResultList.size() > 0) {
            for (BaseGoldPriceResponse.DataResult item : dataResultList) {
                if (item.GoldEnCode.equals(AU999)) {
                    return item.GoldPrice;
                }
            }
        }
        return 0.0f;
    }
}
