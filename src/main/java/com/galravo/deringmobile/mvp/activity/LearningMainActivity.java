/*
 * Shows a pull-to-refresh list of learning categories loaded through AppImpl. onCreate sets up the
 * views, then starts the fetch. The fetch callback moves to the UI thread, replaces the contents
 * of the shared list and tells the adapter to redraw; a failure switches to the error state
 * instead. Tapping a row opens LearningListActivity with that category's id, name and children.
 * The adapter and the click handler read the same list instance, so it is refilled in place and
 * never replaced.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.GetLearningCategotysResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习信息
 */

public class LearningMainActivity extends BaseActivity {

    public   StateViewLayout mStateViewLayout;
    public   SmartRefreshLayout mSmartRefreshLayout;
    public   RecyclerView mRecyclerView;
    public LearningCategoryAdapter adapter ;
    /**
     * Handed to the adapter in initView, so the activity and adapter share this one instance;
     * assigning a new list here would leave the adapter showing stale data.
     */
    private List<GetLearningCategotysResponse.DataResult> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_main);

        initView();
        // initView must run first, because the fetch callbacks touch the adapter and the state
        // views it creates.
        initData();
    }

    private void initData() {
        LearningCategoryTask();
    }

    private void initView() {
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is offered; one call returns the whole category list, so there is
        // nothing to page.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setOnRefreshListener(new MyRefresh());
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The assignment inside setAdapter keeps the field pointing at the adapter that is bound
        // to list.
        mRecyclerView.setAdapter(adapter = new LearningCategoryAdapter(list));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes list directly, which holds because the adapter's data is the
                // same list object.
                GetLearningCategotysResponse.DataResult dataResult = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("CategoryId",dataResult.CategoryId);
                bundle.putString("CategoryTitle",dataResult.CategoryName);
                bundle.putParcelableArrayList("Children", dataResult.Children);
                toActivity(LearningListActivity.class,bundle);
            }
        });
        // Starts in the loading state: the refresh layout is hidden and the state view is in mode
        // 1 until the fetch answers.
        showCurrentView(0);
    }

    // 0: loading, 1: content, 2 and others: failure
    public  void showCurrentView(int viewCode){
        // The state-view modes do not match the view codes. Loading uses mode 1 and content uses
        // mode 0. Code 2 and any unknown code both hide the list and use mode 2.
        switch (viewCode){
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
            default:
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }

        // Every state change ends the refresh animation, so a pull-to-refresh spinner stops
        // whether the reload succeeded or failed.
        if (mSmartRefreshLayout != null)mSmartRefreshLayout.finishRefresh(true);
    }
    private class MyRefresh implements OnRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A pull reuses the startup fetch but does not switch back to the loading state, so
            // the old rows stay visible until the answer arrives.
            initData();
        }
    }

    public void LearningCategoryTask(){
        AppImpl.getInstance().GetLearningCategotysTask(new CallBack<GetLearningCategotysResponse>() {
            @Override
            public void success(GetLearningCategotysResponse getLearningCategotysResponse) {

                // runOnUiThread posts to the main thread, or runs at once if already on it; the
                // view and adapter changes below must happen there.
                LearningMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(1);
                        // Clearing and refilling keeps the instance the adapter holds, and
                        // notifyDataSetChanged then rebinds every row.
                        list.clear();
                        list.addAll(getLearningCategotysResponse.Data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void error(String msg) {
                LearningMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error message is dropped; any failure shows the same error state.
                        showCurrentView(2);
                    }
                });
            }
        });
    }

    public class LearningCategoryAdapter extends BaseQuickAdapter<GetLearningCategotysResponse.DataResult,BaseViewHolder>{

        public LearningCategoryAdapter(List<GetLearningCategotysResponse.DataResult> data) {
            // Each row inflates this layout, and convert puts only the category name into text1.
            super(R.layout.item_learning_category_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetLearningCategotysResponse.DataResult item) {
            helper.setText(R.id.text1,item.CategoryName);
        }
    }
}
