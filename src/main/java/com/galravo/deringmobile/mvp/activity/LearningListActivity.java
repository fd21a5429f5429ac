/*
 * Shows one learning category as a paged two-column grid with optional subcategory chips, a sort
 * filter bar and a search box, all feeding shared query state (paginationBean, CategoryId,
 * SonCategoryId, searchColumn) into LearningListTask. initData reads the category from the "data"
 * extra and starts the first load. Refresh, search, chip and filter clicks reset page to 1 so the
 * next success replaces the rows; load-more increments page and appends. Every result passes
 * through showCurrentView, which swaps list and state layout, ends the refresh and dismisses the
 * loading dialog. Tapping an item fetches its content or file and opens an article, video or
 * PDF/PPT viewer.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.mvp.modle.response.GetLearningCategotysResponse;
import com.galravo.deringmobile.mvp.modle.response.GetLearningContentResponse;
import com.galravo.deringmobile.mvp.modle.response.GetLearningListResponse;
import com.galravo.deringmobile.mvp.modle.response.LearningFileResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.galravo.deringmobile.weights.LearningListFilterView;
import com.galravo.permissionlibrary.PermissionManager;
import com.galravo.permissionlibrary.i.CheckPermissionListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class LearningListActivity extends BaseActivity implements View.OnClickListener {

    private SearchView searchView;
    private ActionBarView mActionBarView;
    private CommonProductListView mCommonProductListView;
    private LearningListFilterView mLearningListFilterView;
    public StateViewLayout mStateViewLayout;

    /**
     * Request paging and sort state: rows and page are overwritten on every load, while sidx and
     * sord are only set by filter clicks and so persist into all later loads, including paging and
     * search.
     */
    private PaginationBean paginationBean = new PaginationBean();

    public SmartRefreshLayout mSmartRefreshLayout;
    public RecyclerView mRecyclerView;
    public LearnListAdapter adapter;
    /**
     * Total page count, recomputed from RecordCount after each successful load; load-more stops
     * once page exceeds it. Starting at 0 means a load-more before the first success goes straight
     * to no-more-data.
     */
    public int pageAll = 0;
    /**
     * Page size sent with each request and used to derive pageAll.
     */
    public int rows = 30;
    /**
     * 1-based page to request; refresh and search set it to 1, which also makes the next success
     * clear the list instead of appending.
     */
    public int page = 1;
    /**
     * Set true by refresh() and false by load-more; showCurrentView reads it to pick how the
     * refresh header is finished.
     */
    public boolean isPullRefresh = false;
    /**
     * When true, refresh() shows the loading dialog before loading; filter and chip clicks set it
     * and showCurrentView clears it after each result.
     */
    public boolean isCanLoad = false;

    /**
     * Rows shown by the grid: the adapter is built on this same list and item clicks index into it
     * by position, so it is only changed in place with clear and addAll.
     */
    public List<GetLearningListResponse.DataResult> list = new ArrayList<>();


    /**
     * Top category from the intent bundle, sent with every list request.
     */
    public String CategoryId;
    /**
     * Selected subcategory; null or empty means none is selected. Chip clicks toggle it and it is
     * sent with every list request.
     */
    public String SonCategoryId;
    /**
     * Last submitted search text; empty until a search, and kept for later refresh and paging
     * requests.
     */
    private String searchColumn="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_list);
        // initView must run first: initData sets the title and chips on views found there, and its
        // load ends in showCurrentView, which uses mSmartRefreshLayout.
        initView();
        initData();
    }


    private void initView() {
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mCommonProductListView = findViewById(R.id.mCommonProductListView);
        //设置顶部的分类

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mCommonProductListView.addItemDecoration(new MyItem(5));
        mCommonProductListView.init(layoutManager, new CategoryListAdapter());

        //设置顶部的过滤
        mLearningListFilterView = findViewById(R.id.mLearningListFilterView);
        mLearningListFilterView.setOnItemClickListener(new MyItemClick());
        mStateViewLayout = findViewById(R.id.mStateViewLayout);


        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        mSmartRefreshLayout.setEnableLoadMore(true); //是否启用上拉加载功能
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down reloads from page 1; pull-up requests the next page.
        mSmartRefreshLayout.setOnRefreshListener(new MyRefresh());
        mSmartRefreshLayout.setOnLoadMoreListener(new MyLoadMore());

        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Learning items in two columns, matching the half-width image size computed in
        // LearnListAdapter.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new MyItem(5));
        mRecyclerView.setAdapter(adapter = new LearnListAdapter(list));
        adapter.setOnItemClickListener(listener);

        searchView = findViewById(R.id.SearchE);
        searchView.setIconifiedByDefault(false);
        //创建搜索回车键的监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //回车的时候就会执行
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting a query stores it and reloads from page 1 so results replace the
                // list; isPullRefresh keeps whatever value it had.
                searchColumn=query;
                page = 1;
                LearningListTask();
                return true;
            }

            //当输入框内容改变时就会执行
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers no request; only submit does.
                return true;
            }

        });
        // Starts with the list hidden and the state layout in mode 1 until the first load reports
        // back.
        showCurrentView(0);
    }


    private void initData() {
        // Everything comes from the "data" bundle; without it no request is made and the screen
        // stays as initView left it.
        Bundle encapParameter = this.getIntent().getBundleExtra("data");
        if (encapParameter != null) {
            CategoryId = encapParameter.getString("CategoryId");
            String CategoryTitle = encapParameter.getString("CategoryTitle");
            mActionBarView.setTitle(CategoryTitle);
            //设置折叠的分类
            ArrayList<GetLearningCategotysResponse.ChildrenBean> Children = encapParameter.getParcelableArrayList("Children");
            // The chip row is shown only for a non-empty Children list.
            if (Children != null && Children.size() > 0) {
                mCommonProductListView.setVisibility(View.VISIBLE);
                mCommonProductListView.setData(Children);
            } else {
                mCommonProductListView.setVisibility(View.GONE);
            }
            LogUtil.LOG_V("[Children]->" + new Gson().toJson(Children));
            //开始初始化列表
            LearningListTask();
        }
    }


    @Override
    public void onClick(View v) {
        // Expands the search field when the view with id SearchE is clicked; other views are
        // ignored.
        if (v.getId() == R.id.SearchE) {
            searchView.setIconified(false);
        }
    }


    /**
     * Maps a load outcome to the screen: 0 hides the list with state mode 1 (used before loading),
     * 1 shows the list with state mode 0 (after success), 2 hides it with state mode 2 (after an
     * error). Whatever the type, it then ends the refresh animation, dismisses the loading dialog
     * and clears isCanLoad.
     */
    public void showCurrentView(int type) {
        switch (type) {
            case 0:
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

        // After a pull refresh the header finishes as successful; otherwise finishRefresh is
        // called with zero delay, success and the no-more-data flag off, and the load-more footer
        // is finished.
        if (isPullRefresh) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            mSmartRefreshLayout.finishRefresh(0, true, false);
            mSmartRefreshLayout.finishLoadMore();
        }
        LoadingDialog.dismissLoading();
        isCanLoad = false;
    }


    /**
     * Applies a filter bar choice: FilterVal becomes the sort column, FilterType 2 sorts ascending
     * and any other value descending, then the list reloads from page 1 with the loading dialog. A
     * null choice is ignored.
     */
    private class MyItemClick implements ResultListener<LearningListFilterView.LearningListFilterBean> {

        @Override
        public void onResult(LearningListFilterView.LearningListFilterBean listFilterBean) {
            if (listFilterBean != null) {
                isCanLoad = true;
                paginationBean.sidx = listFilterBean.FilterVal;
                if (listFilterBean.FilterType == 2) {
                    paginationBean.sord = "ASC";
                } else {
                    paginationBean.sord = "DESC";
                }
                refresh();
            }

        }
    }

    /**
     * Binds subcategory chips, highlighting the one whose CategoryId equals SonCategoryId.
     */
    private class CategoryListAdapter extends CommonProductListView.CommonAdapter<GetLearningCategotysResponse.ChildrenBean> {

        @Override
        public void convert(BaseViewHolder holder, GetLearningCategotysResponse.ChildrenBean childrenBean) {
            TextView text = (TextView) holder.getView(R.id.text);
            // Label is the name plus the count in full-width brackets, e.g. CategoryName A with
            // Total 12 gives A（12）.
            holder.setText(R.id.text, String.format("%s（%d）", childrenBean.CategoryName, childrenBean.Total));
            ImageView imLine = (ImageView) holder.itemView.findViewById(R.id.im_line);
            // Selected chip: red text and the line image visible; the others get black text with
            // the line hidden.
            if (!TextUtils.isEmpty(SonCategoryId) && SonCategoryId.equals(childrenBean.CategoryId)) {
                // 选中
                text.setTextColor(Color.RED);
                imLine.setVisibility(View.VISIBLE);
            } else {
                text.setTextColor(Color.BLACK);
                imLine.setVisibility(View.GONE);
            }
        }

        @Override
        public void OnItemClick(int position, GetLearningCategotysResponse.ChildrenBean data) {
            super.OnItemClick(position, data);
            // Tapping the selected chip clears the selection to empty; tapping another selects it.
            // The chips are redrawn to move the highlight, then the list reloads from page 1.
            if (!TextUtils.isEmpty(SonCategoryId) && SonCategoryId.equals(data.CategoryId)) {
                SonCategoryId = "";
            } else {
                SonCategoryId = data.CategoryId;
            }
            mCommonProductListView.notifyDataSetChanged();
            isCanLoad = true;
            refresh();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_learn_text_layout;
        }
    }



    private class MyRefresh implements OnRefreshListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            refresh();
        }
    }

    /**
     * isPullRefresh and page must be set before LearningListTask, which sends page and, on
     * success, clears the list only when page is 1.
     */
    private void refresh() {
        if (isCanLoad) {
            LoadingDialog.loading(LearningListActivity.this, "加载中...");
        }
        isPullRefresh = true;
        page = 1;
        LearningListTask();
    }


    private class MyLoadMore implements OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // page is incremented before the check, e.g. pageAll 3 and page 3 gives 4, which ends
            // with no-more-data; page keeps that value until a refresh or search resets it.
            isPullRefresh = false;
            page++;
            if (page <= pageAll) {
                LearningListTask();
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    /**
     * Binds one learning item: square cover image, title, learner count, optional date and a
     * study-state badge.
     */
    public class LearnListAdapter extends BaseQuickAdapter<GetLearningListResponse.DataResult, BaseViewHolder> {

        public LearnListAdapter(List<GetLearningListResponse.DataResult> data) {
            super(R.layout.item_learning_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GetLearningListResponse.DataResult data) {
            ImageView imProduct = (ImageView) holder.getView(R.id.im_product);
            // Half of Util.getWidth() after four 5dp gaps, used for both width and height; e.g.
            // 1080 with a 15px gap gives (1080 - 60) / 2 = 510.
            int width = (Util.getWidth() - Util.dpToPx(5) * 4) / 2;
            ViewGroup.LayoutParams layoutParams = imProduct.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            imProduct.setLayoutParams(layoutParams);
            Glide.with(getApplicationContext()).load(data.CoverPicture).into(imProduct);

            holder.setText(R.id.tv_title, data.Title)
                    .setText(R.id.tv_learnNum, String.format("%d人已学习", data.PV));
            // The date text is set when Util.isEmptyNull returns something other than an empty
            // string, and cleared otherwise.
            if (!Util.isEmptyNull(data.CreateDate).equals("")) {
                holder.setText(R.id.tv_time, data.CreateDate);
            } else {
                holder.setText(R.id.tv_time, "");
            }
            TextView tvStudyState = (TextView) holder.getView(R.id.tvStudyState);
            // StateMark 0 shows not-started on red, 1 shows in-progress on the theme colour and 2
            // shows finished on grey; other values leave the badge as it was.
            switch (data.StateMark) {
                case 0:
                    tvStudyState.setText("未学习");
                    tvStudyState.setBackground(studyBg(Color.RED));
                    break;
                case 2:
                    tvStudyState.setText("已完成");
                    tvStudyState.setBackground(studyBg(Color.parseColor("#B3B1B2")));
                    break;
                case 1:
                    tvStudyState.setText("学习中");
                    tvStudyState.setBackground(studyBg(getResources().getColor(R.color.theme0)));
                    break;
            }
        }
    }

    /**
     * Badge background: the radii array holds x/y pairs for top-left, top-right, bottom-right and
     * bottom-left, so only the left corners are rounded, by 15dp.
     */
    public GradientDrawable studyBg(int studyColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(studyColor);
        gradientDrawable.setCornerRadii(new float[]{Util.dpToPx(15), Util.dpToPx(15), 0, 0, 0, 0, Util.dpToPx(15), Util.dpToPx(15)});
        return gradientDrawable;
    }

    //子条目点击
    private BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            GetLearningListResponse.DataResult mResult = list.get(position);
            //获取条目信息
            switch (mResult.ContentCategoryId) {
                case 1://文字文章
                    GetLearningContentTask(mResult.SchoolMainId);
                    break;
                case 2: //加载Video
                    GetLearningFileTask(mResult.SchoolMainId, mResult.ContentCategoryId);
                    break;
                case 3://pdf、ppt
                case 4:
                    GetLearningFileTask(mResult.SchoolMainId, mResult.ContentCategoryId);
                    break;
            }
        }
    };

    //查看文件加载
    public void GetLearningFileTask(String SchoolMainId, int type) {
        // The dialog shown here is dismissed at the start of either callback; all UI work in the
        // callbacks is posted with runOnUiThread.
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().GetLearningFileTask(SchoolMainId, "1", new CallBack<LearningFileResponse>() {
            @Override
            public void success(LearningFileResponse learningFileResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // Type 2 opens the video page with the returned FileUrl; types 3 and 4
                        // first check the storage write permission with request code 10002.
                        switch (type) {
                            case 2: //加载Video
                                startActivity(new Intent(LearningListActivity.this, TGVideoDetailActivity.class)
                                        .putExtra("SchoolMainId", SchoolMainId)
                                        .putExtra("video_url", learningFileResponse.Data.FileUrl));
                                break;
                            case 3://pdf、ppt
                            case 4:
                                Log.v("[GetLearningFileTask]->","pdf and ppt");
                                PermissionManager.newInstance().checkPermission(LearningListActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 10002, new CheckPermissionListener() {
                                            @Override
                                            public void onNoNeedCheckPermission() {
                                                Log.v("[GetLearningFileTask]->","tabs init "+MyApplication.isLoadQbSdkSuccess);
                                                if (MyApplication.isLoadQbSdkSuccess){
                                                    startActivity(new Intent(LearningListActivity.this,ShowPDFAndPPTFileActivity.class)
                                                            .putExtra("FileTitle",learningFileResponse.Data.FileName)
                                                            .putExtra("SchoolMainId",learningFileResponse.Data.SchoolMainId)
                                                            .putExtra("path",learningFileResponse.Data.FileUrl));
                                                }else{
                                                    Log.v("[GetLearningFileTask]->","重新初始化");
                                                    initX5(learningFileResponse);
                                                }
                                            }
                                        });
                                break;
                        }
                    }
                });
            }

            @Override
            public void error(String message) {
                LogUtil.LOG_V("[GetLearningFileTask->error"+MyApplication.isLoadQbSdkSuccess);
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
     * Initialises the X5 SDK, allowing its download off Wi-Fi and logging download and install
     * progress, then opens the PDF/PPT viewer for the given file if initialisation succeeds.
     */
    public void initX5(LearningFileResponse mLearningFileResponse){
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    Log.d("QbSdk", "onDownloadFinish -->下载X5内核完成：" + i);
                }

                @Override
                public void onInstallFinish(int i) {
                    Log.d("QbSdk", "onInstallFinish -->安装X5内核进度：" + i);

                }

                @Override
                public void onDownloadProgress(int i) {
                    Log.d("QbSdk", "onDownloadProgress -->下载X5内核进度：" + i);
                }
            });
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean isSuccess) {
                    Log.d("QbSdk", " x5 onViewInitFinished is " + isSuccess);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the result in the shared flag on the UI thread so later file
                            // taps skip re-initialisation once it has succeeded; a failure shows a
                            // toast and leaves the flag false for the next attempt.
                            MyApplication.isLoadQbSdkSuccess=isSuccess;
                            if (isSuccess) {
                                startActivity(new Intent(LearningListActivity.this,ShowPDFAndPPTFileActivity.class)
                                        .putExtra("FileTitle",mLearningFileResponse.Data.FileName)
                                        .putExtra("SchoolMainId",mLearningFileResponse.Data.SchoolMainId)
                                        .putExtra("path",mLearningFileResponse.Data.FileUrl));
                            } else {
                                Toast.makeText(LearningListActivity.this, "tbs Sdk init fail", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onCoreInitFinished() {
                    Log.d("QbSdk", " x5 内核加载成功 ");
                    Log.d("QbSdk", " x5 内核版本号:" + QbSdk.getTbsVersion(LearningListActivity.this));
                }
            });
    }

    //获取加文章的内容
    public void GetLearningContentTask(String DRCodeValue) {
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().GetLearningContentTask(DRCodeValue, new CallBack<GetLearningContentResponse>() {
            @Override
            public void success(GetLearningContentResponse getLearningContentResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        Bundle bundle = new Bundle();
                        bundle.putString("SchoolMainId ",getLearningContentResponse.Data.SchoolMainId);
                        bundle.putString("textHtmlTitle", getLearningContentResponse.Data.Title);
                        bundle.putString("textHtml", getLearningContentResponse.Data.ContentWide);
                        toActivity(DRCommonWebActivity.class, bundle);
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

    //加载学习类型的列表
    public void LearningListTask() {
        // rows and page are copied into paginationBean on every call, leaving its sort fields as
        // the filter last set them; CategoryId, SonCategoryId and searchColumn are sent as they
        // are.
        paginationBean.rows = rows;
        paginationBean.page = page;
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().GetLearningListTask(paginationBean, CategoryId, SonCategoryId, searchColumn, new CallBack<GetLearningListResponse>() {
            @Override
            public void success(GetLearningListResponse getLearningListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pages are rounded up, e.g. RecordCount 61 with rows 30 gives ceil(2.03)
                        // = 3; RecordCount 0 gives 0.
                        pageAll = (int) Math.ceil(getLearningListResponse.RecordCount * 1.0 / rows);
                        // Page 1 replaces the rows; later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(getLearningListResponse.Data);
                        adapter.notifyDataSetChanged();
                        // The list is shown even when Data is empty.
                        showCurrentView(1);
                        LoadingDialog.dismissLoading();
                    }
                });
            }

            @Override
            public void error(String message) {
                LogUtil.LOG_V("[LearningListActivity]=====>error=" + new Gson().toJson(message));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure, including one during load-more, hides the list and shows
                        // state mode 2.
                        showCurrentView(2);
                        LoadingDialog.dismissLoading();
                    }
                });
            }
        });
    }
}
