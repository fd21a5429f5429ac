/*
 * Shows the user's favorited goods in a two-column grid with pull-to-refresh and load-more paging.
 * Each fetch first gets the server time from ApiClient.getServiceTime0 and stores it in
 * BaseRequest.nowt and the time field, then requests page `page` of `pageSize` items. resultTask
 * handles the response on the UI thread: it appends to resultList, recomputes pageCount and
 * rebuilds the adapter. Refresh resets page to 1 and clears resultList before fetching, while
 * LoadMore advances page and fetches only while it stays within pageCount. Tapping an item's
 * favorite button sends a change request, and on success the list is cleared and the first page
 * is fetched again.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.FavoriteResult;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.FavoriteListRequest;
import com.galravo.deringmobile.mvp.modle.request.FavoriteRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.FavoriteResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.test.GlideRoundTransform;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteActivity extends BaseActivity {

    private GridLayoutManager manager;
    private MarshonRecyclerAdapter adapter;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Items gathered across all loaded pages; fetches only ever append to it, so every path that
     * reloads must clear it first.
     */
    private List<FavoriteResult> resultList;

    /**
     * Server time from the last list fetch that reached the server; a favorite toggle reuses it as
     * BaseRequest.nowt, so toggling relies on a list fetch having succeeded first.
     */
    long time;
    private Boolean isPullDown = false, isPullUp = false;
    /**
     * page is 1-based and pageCount stays 0 until the first response arrives. So a load-more
     * before any response turns page 2, finds 2 > 0, and only closes the footer as "no more data".
     */
    private int page = 1, pageCount = 0, pageSize = 20;
    private LinearLayout lay_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        initView();

        // Runs after initView because the response callbacks use smartRefreshLayout, lay_no_data
        // and resultList.
        FavoriteTask();
    }
    public void initView() {
        ActionBarView mActionBarView = findViewById(R.id.mActionBarView);
        // Created here, before any fetch can append to it.
        resultList = new ArrayList<>();
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteActivity.this.finish();
            }
        });
        lay_no_data = findViewById(R.id.lay_no_data);
        TextView tv_no_data = findViewById(R.id.tv_no_data);
        tv_no_data.setText(getString(R.string.no_data));
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        // Classic header and footer give the pull-down refresh and pull-up load-more indicators
        // that Refresh and LoadMore respond to.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Refresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LoadMore();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Two columns; rows fill left to right in resultList order.
        manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);

    }

    public void initData() {

        // A new adapter is built on every response and given the current resultList.size(), so the
        // grid is replaced wholesale instead of being updated in place.
        Parcelable state = manager.onSaveInstanceState();
        adapter = new MarshonRecyclerAdapter(FavoriteActivity.this, R.layout.item_search_layout, resultList.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, final int position) {
                // Guard so that binding with an empty list does nothing instead of indexing into
                // it.
                if (resultList != null && resultList.size() > 0) {
                    final FavoriteResult data = resultList.get(position);

                    ImageView iv = holder.itemView.findViewById(R.id.productImg1);
                    iv.setVisibility(View.VISIBLE);

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(Util.getPlaceholder())
                            .error(Util.getPlaceholder())
                            .transform(new GlideRoundTransform(3));

                    Glide.with(getApplicationContext()).load(data.getSmallImg()).apply(requestOptions).into(iv);

                    TextView tv = holder.itemView.findViewById(R.id.tv_title);
                    tv.setText(data.getTitle());

                    LinearLayout img_favorite = holder.itemView.findViewById(R.id.img_favorite1);
                    img_favorite.setVisibility(View.VISIBLE);
                    img_favorite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends act 2 for this goods id and channel with the cached server
                            // time; a successful response triggers a full reload of the list.
                            favoriteTask(String.valueOf(data.getGoodsId()), data.getChannelId(), 2, time);

                        }
                    });

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen receives the chosen goods through the static
                            // CurrentInfo fields, not through Intent extras, so these must be set
                            // before startActivity.
                            CurrentInfo.GoodsId = data.getGoodsId();
                            CurrentInfo.GoodsNo = data.getGoodsNo();
                            startActivity(new Intent(FavoriteActivity.this, DRProductDetaileActivity.class));
                        }
                    });
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        manager.onRestoreInstanceState(state);
        adapter.notifyDataSetChanged();

    }

    /**
     * 获取我的收藏列表
     */
    public void FavoriteTask() {
        // The list request is created only inside the time callback, so BaseRequest.nowt is
        // already assigned before FavoriteListRequest is built.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object obj) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(obj));
                time = Long.parseLong(String.valueOf(obj));
                FavoriteListRequest bs = new FavoriteListRequest(page, pageSize);
                ApiClient.createService(ApiInterface.class).ApiFavoriteResponse(bs.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<FavoriteResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                // Both indicators are closed because either a refresh or a
                                // load-more may have started this fetch.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        smartRefreshLayout.finishRefresh(true);
                                        smartRefreshLayout.finishLoadMore(true);
                                        if (isPullUp) {
                                            isPullUp = false;
                                            page--;
                                        }
                                        LogUtil.showToast(FavoriteActivity.this, Toast.LENGTH_SHORT, e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final FavoriteResponse o) {

                                Log.v("====o===", "ss=" + new Gson().toJson(o));

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The response is handed to resultTask on the UI thread
                                        // because it changes views and the adapter.
                                        resultTask(o);
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(String message) {
                // If getting the server time fails, no list request is sent; the indicators still
                // close and the message is shown.
                smartRefreshLayout.finishRefresh(true);
                smartRefreshLayout.finishLoadMore(true);
                LogUtil.showToast(FavoriteActivity.this, Toast.LENGTH_SHORT, message);
            }
        });
    }

    private void resultTask(FavoriteResponse o) {
        // A response counts as success only when its status string equals "true"; any other status
        // shows the empty view.
        if (o.getStatus().equals("true")) {


            if (o != null && o.getStatus().equals("true")) {

                // recordCount is the total across all pages, so the empty view appears only when
                // the user has no favorites at all.
                if (o.getRecordCount() > 0) {
                    lay_no_data.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    //有数据
                } else {
                    lay_no_data.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    //无数据
                }

                // Pages are counted at 20 items each, which matches the default pageSize. For
                // example, 45 records give ceil(2.25) = 3 pages, so LoadMore stops once page
                // passes 3.
                pageCount = (int) Math.ceil(o.getRecordCount() / 20.0);

                List<FavoriteResult> result = o.getResult();

                if (result.size() > 0) {
                    // Results are appended, not replaced, so load-more pages stack under earlier
                    // ones.
                    resultList.addAll(result);
                }

                // Rebuilds the grid so that it reflects the grown resultList.
                initData();
            } else {
                lay_no_data.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
                LogUtil.showToast(FavoriteActivity.this, Toast.LENGTH_SHORT, o.getStatus());
            }

        } else {

            lay_no_data.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
            //没有数据
        }

        // Indicators are closed on every outcome of a response, including an empty or failed
        // status.
        isPullUp = false;
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
    }

    /**
     * 修改收藏状态，成功后重新加载列表
     */
    public void favoriteTask(String id, int type, final int act, long time) {
        // Reuses the time of the last list fetch instead of asking the server again.
        BaseRequest.nowt = time;
        // The dialog is closed in onCompleted or onError.
        LoadingDialog.loading(this, "加载中...");
        FavoriteRequest bs = new FavoriteRequest(id, type, act);
        ApiClient.createService(ApiInterface.class).ApiAddressResponse(bs.getBody())
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                                LogUtil.showToast(FavoriteActivity.this, Toast.LENGTH_SHORT, e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (o instanceof BaseResponse) {
                                    BaseResponse baseResponse = (BaseResponse) o;
                                    if (baseResponse.getStatus().equals("true")) {
                                        // The list is cleared before refetching because
                                        // FavoriteTask appends. Without this, the remaining
                                        // favorites would show twice.
                                        resultList.clear();
                                        page = 1;
                                        FavoriteTask();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    private void moveToPosition(int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    private void LoadMore() {
        isPullUp = true;
        // page is advanced before the check. For example, with pageCount 3 and page 3, page
        // becomes 4, no request is sent and page steps back to 3.
        page++;
        if (page <= pageCount) {
            FavoriteTask();
        } else {
            page--;
            isPullUp = false;
            // No delay, success, and the "no more data" flag set, so the footer shows that every
            // page has been loaded.
            smartRefreshLayout.finishLoadMore(0, true, true);
        }
    }

    private void Refresh() {
        isPullDown = true;
        // Page is reset and the list cleared before fetching, so the refreshed first page replaces
        // everything loaded before.
        page = 1;
        resultList.clear();
        FavoriteTask();
    }
}
