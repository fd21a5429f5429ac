/*
 * Shows a paged list of stores for one brand, fetched through GetSkinCountList with the BrandId
 * that the caller passes in its data bundle. Pull-down refresh resets to page 1 and clears the
 * list, and load-more advances page until it passes PageCount. Each successful response recomputes
 * PageCount from RecordCount. Each row opens one of two skin settings screens for that store, and
 * coming back to this screen reloads the current page.
 */
package com.galravo.deringmobile.test.newSkin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.newSkin.newSkinResponse.skinCountResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class GetSkinStoreListActivity extends AppCompatActivity {
    private StateViewLayout mStateViewLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<skinCountResponse.Data> resultList = new ArrayList<>();
    /**
     * One-based page number sent in the request; LoadMore increments it before checking it against
     * PageCount.
     */
    private int page = 1;
    private GerSkinBrandStoreAdapter adapter;
    /**
     * Total page count, recalculated on each successful response and 0 until the first one
     * arrives.
     */
    private int PageCount;
    private int PageSize = 20;
    private String BrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_skin_store_list);
        initview();
    }

    private void initview() {
        // Requires the starting Intent to carry a bundle under data, as
        // GetSkinBrandListActivity.toActivity supplies. Without it, getBundleExtra returns null
        // and this line throws.
        BrandId = getIntent().getBundleExtra("data").getString("BrandId");
        mStateViewLayout = (StateViewLayout) findViewById(R.id.mStateViewLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter = new GerSkinBrandStoreAdapter(resultList));

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        mSmartRefreshLayout.autoRefresh();
    }

    private void LoadMore() {
        page++;
        // With RecordCount 45 and PageSize 20, PageCount is 3, so pages 2 and 3 are fetched. The
        // next pull then ends load-more with no delay, success true and noMoreData true.
        if (page <= PageCount) {
            GetSkinBrandCountList();
        } else {
            mSmartRefreshLayout.finishLoadMore(0, true, true);
        }
    }

    private void Refresh() {
        // Resetting page and clearing the list before fetching means a refresh always starts from
        // the top with no stale rows.
        mRecyclerView.scrollToPosition(0);
        page = 1;
        resultList.clear();
        adapter.notifyDataSetChanged();
        GetSkinBrandCountList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the current page whenever the screen is shown again. The response replaces the
        // rows of that page rather than appending them again.
        GetSkinBrandCountList();
    }

    public void showCurrentView(int num) {
        switch (num) {
            case 0:
                // Unlike the brand list, the whole refresh layout is hidden while loading (mode 1)
                // and on error (mode 2).
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1:
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2:
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
        if (mSmartRefreshLayout != null)
            mSmartRefreshLayout.finishRefresh(true);
    }

    public void GetSkinBrandCountList() {
        PaginationBean pagination = new PaginationBean();
        pagination.page = page;
        pagination.rows = PageSize;
        pagination.sidx = "";
        pagination.sord = "";
        showCurrentView(0);
        AppImpl.getInstance().GetSkinCountList(BrandId, pagination, new CallBack<skinCountResponse>() {
            @Override
            public void success(skinCountResponse result) {
                LogUtil.LOG_V("[GetSkinStoreListActivity]==>result=" + new Gson().toJson(result));
                showCurrentView(1);
                mSmartRefreshLayout.finishLoadMore();
                // Floating-point division rounds a partial page up: 45 / 20 = 2.25 gives 3, 40
                // records give 2, and 0 records give 0.
                PageCount = (int) Math.ceil(result.RecordCount * 1.0 / PageSize);
                // Rows from this page onward are replaced, so a refresh or a restart does not
                // duplicate rows; a new page appends.
                resultList.subList(Math.min((page - 1) * PageSize, resultList.size()), resultList.size()).clear();
                resultList.addAll(result.Data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                showCurrentView(2);
                mSmartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    public void toActivity(Class<?> cls, Bundle bundle) {
        if (cls != null)
            startActivity(new Intent(this, cls).putExtra("data", bundle));
    }

    public class GerSkinBrandStoreAdapter extends BaseQuickAdapter<skinCountResponse.Data, BaseViewHolder> {
        public GerSkinBrandStoreAdapter(List<skinCountResponse.Data> data) {
            super(R.layout.skinstore_listadapter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, skinCountResponse.Data item) {
            helper.setText(R.id.tv_title, String.format("【%s】%s", item.LoginName, item.ClientName));
            // The listeners are set on every bind, so each click uses the row's current item. Both
            // send an empty BrandId and identify the store by ClientId and SkinMainId. L1 passes
            // RotationPic to SetWxSkinBannerActivity, and L2 passes KFPic to
            // SetWxSkinServiceActivity.
            helper.getView(R.id.L1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BrandId", "");
                    bundle.putString("ClientId", item.ClientId);
                    bundle.putString("SkinMainId", item.SkinMainId);
                    bundle.putString("ClientName", item.ClientName);
                    bundle.putString("RotationPic", item.RotationPic);
                    toActivity(SetWxSkinBannerActivity.class, bundle);
                }
            });

            helper.getView(R.id.L2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BrandId", "");
                    bundle.putString("ClientId", item.ClientId);
                    bundle.putString("SkinMainId", item.SkinMainId);
                    bundle.putString("ClientName", item.ClientName);
                    bundle.putString("KFPic", item.KFPic);
                    toActivity(SetWxSkinServiceActivity.class, bundle);
                }
            });
        }
    }
}
