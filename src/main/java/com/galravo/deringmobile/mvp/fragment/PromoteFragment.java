/*
 * Shows the promotion list in a pull-to-refresh RecyclerView and lets each entry be shared or, for
 * videos, opened in a detail screen. newInstance stores a string argument, onCreate copies it into
 * mParam1, and every fetch passes that value to PromotePresenter. onCreateView builds the views
 * and starts an automatic refresh. Refresh and load-more run the same fetch. Its callback replaces
 * the contents of resultBeanList and notifies MyAdapter, which holds that same list instance. An
 * error swaps the list area for the no-data layout.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.dialog.TgShareDialog;
import com.galravo.deringmobile.mvp.activity.IPromoteList;
import com.galravo.deringmobile.mvp.activity.TGVideoDetailActivity;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.response.PromoteListResponse;
import com.galravo.deringmobile.mvp.presenter.PromotePresenter;
import com.galravo.deringmobile.record.util.BitmapUtil;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广中心
 */
public class PromoteFragment extends Fragment {
    /**
     * Bundle key that newInstance writes the argument under and onCreate reads it back from.
     */
    private static final String ARG_PARAM1 = "param1";

    public PromoteFragment() {
        
    }


    /**
     * Puts the argument in a Bundle rather than a constructor parameter, so the value survives the
     * system re-creating the fragment with its no-argument constructor.
     */
    public static PromoteFragment newInstance(String param1) {
        PromoteFragment fragment = new PromoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor. mParam1
        // then stays null, and null is what each fetch passes on.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    private String mParam1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyAdapter adapter;
    private LinearLayout lay_no_data;   //无数据
    /**
     * MyAdapter holds this same instance. The callbacks clear and refill it instead of assigning a
     * new list, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<PromoteListResponse.ResultBean> resultBeanList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_promote, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSmartRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.mRecyclerView);
        //布局管理
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        lay_no_data=(LinearLayout)view.findViewById(R.id.lay_no_data);   //无数据
        //下拉，上拉刷新配置
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-down and pull-up both end in PromoteListTask, so each gesture fetches the same full
        // list.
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
        //自动刷新
        mSmartRefreshLayout.autoRefresh();
        //设置适配器
        adapter = new MyAdapter(getActivity(),R.layout.item_promote_list_layotu,resultBeanList);
        // The adapter has to exist before any fetch result arrives, because both callbacks call
        // adapter.notifyDataSetChanged.
        mRecyclerView.setAdapter(adapter);
    }
    private void LoadMore() {
        PromoteListTask();
    }

    private void Refresh() {
        PromoteListTask();
    }
    /**
     * Fetches the whole promotion list for mParam1 and rebuilds the view from the reply. It
     * scrolls to the top first because the result replaces every row instead of appending to them.
     */
    public void PromoteListTask(){
        mRecyclerView.scrollToPosition(0);
        new PromotePresenter().setPromoteList(new IPromoteList() {
            @Override
            public void onPromoteListSuccess(List<PromoteListResponse.ResultBean> list) {
                LogUtil.LOG_V("======list========="+(new Gson().toJson(list)));
                // Any successful reply, even an empty list, hides the no-data layout and shows the
                // list. Only the error path shows that layout.
                lay_no_data.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.finishRefresh(true);
                // Ends the load-more state with no delay and as a success. The third flag marks
                // that no more data remains, since each fetch already returns the full list.
                mSmartRefreshLayout.finishLoadMore(0,true,true);
                // Clear followed by addAll keeps the instance the adapter holds. For example, with
                // 3 rows shown and 5 returned, exactly 5 rows remain.
                resultBeanList.clear();
                resultBeanList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPromoteListError(String errorMsg) {
                LogUtil.LOG_V("======list========="+errorMsg);
                // On failure the list area is hidden, the no-data layout is shown, and the rows
                // are cleared so the adapter keeps nothing from an earlier fetch.
                lay_no_data.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                resultBeanList.clear();
                adapter.notifyDataSetChanged();
                // Both indicators are finished, as on success, so whichever gesture started the
                // fetch stops its spinner.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(0,true,true);
            }
        }).PromoteListTask(mParam1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Binds one ResultBean from the shared resultBeanList to a CommonViewHolder row.
     */
    private class MyAdapter extends BaseAdapter<PromoteListResponse.ResultBean>{

        public MyAdapter(Context context, int layoutId, List<PromoteListResponse.ResultBean> dataArray) {
            super(context, layoutId, dataArray);

        }

        @Override
        public void onBindView(final CommonViewHolder holder, final PromoteListResponse.ResultBean resultBean) {
            holder.tv_Name.setText(resultBean.getPromoteName());
            holder.tv_title.setText(resultBean.getContent());
            holder.tv_time.setText(resultBean.getCreateDate());
            // Every row shows the app's bundled logo, whatever the entry is.
            Glide.with(getActivity().getApplicationContext()).load((R.mipmap.dering_logo)).into(holder.imLogo);
            LogUtil.LOG_V("[PromoteListActivity]===>resultBean="+new Gson().toJson(resultBean));
            // A videoMark of 1 selects the video layout: one cover in productImg1 with the picture
            // grid hidden. Any other value hides the cover and fills the grid from promoteId and
            // pictureGroup.
            holder.productImg1.setTag(R.id.mRecyclerView, resultBean);
            if(resultBean.getVideoMark()==1){//视频
                holder.productImg1.setVisibility(View.VISIBLE);
                holder.productImg1.setImageDrawable(null);
                holder.mGridImageView.setVisibility(View.GONE);
                // The cover is loaded as a Bitmap into a callback target so it can be rescaled by
                // BitmapUtil to 200dp in pixels before it is set. The view's width is also fixed
                // to the same 200dp.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(resultBean.getCoverPicture())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                               if (holder.productImg1.getTag(R.id.mRecyclerView) != resultBean) {
                                   return;
                               }
                               Bitmap bgBitmap=BitmapUtil.getScaleBitmap(Util.dpToPx(200),resource);
                               holder.productImg1.setImageBitmap(bgBitmap);
                             }
                        });
              holder.productImg1.getLayoutParams().width=Util.dpToPx(200);
            }else {
                holder.productImg1.setVisibility(View.GONE);
                holder.mGridImageView.setVisibility(View.VISIBLE);
                holder.mGridImageView.init(resultBean.getPromoteId() ,resultBean.getPictureGroup());
            }
            // Share records the page property with the entry's promoteId, then opens TgShareDialog
            // for the same id.
            holder.btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 分享
                        MANServiceManager.updatePageProperties("TuiGuang_LieBiao_FenXiang", resultBean.getPromoteId(), "", "");
                        new TgShareDialog(getActivity(), resultBean.getPromoteId()).show();
                }
            });
            // A tap on a row opens TGVideoDetailActivity only for video entries, passing promoteId
            // under "param". Taps on picture entries do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 视频详情
                    if(resultBean.getVideoMark()==1){//视频
                        startActivity(new Intent(getActivity(), TGVideoDetailActivity.class).putExtra("param",  resultBean.getPromoteId()));
                        // Passing 0 for both animations makes the switch to the detail screen
                        // happen without a transition.
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

}
