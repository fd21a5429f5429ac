/*
 * Shows a filterable, searchable two-column product grid with pull-to-refresh and paged load-more.
 * The filter view, search events and refresh gestures all write into the shared searchBean and
 * call autoRefresh. Its listener runs refresh(), which resets to page 1 and calls EmptyListTask;
 * load-more advances page instead. EmptyListTask hands searchBean and paginationBean to the
 * presenter, whose success callback goes to newListData, which computes pageAll, fills resultList
 * and notifies the adapter. Tapping an item requires login and network, then stores the goods id
 * and number in CurrentInfo before opening the detail screen.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.EmptyListView;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.galravo.deringmobile.mvp.activity.SearchKeyActivity;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.request.EmptyListRequest;
import com.galravo.deringmobile.mvp.modle.response.EmptyListResponse;
import com.galravo.deringmobile.mvp.presenter.EmptyPresenter;
import com.galravo.deringmobile.test.GlideRoundTransform;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.NetworkConnectedUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.KTKFilterView;
import com.galravo.deringmobile.weights.ProductListSearchHeadView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomizedFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private SmartRefreshLayout mSmartRefreshLayout;
    private ProductListSearchHeadView mProductListSearchHeadView;
    private KTKFilterView mKTKFilterView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private StateViewLayout stateViewLayout;

    /**
     * page is 1-based and is the page requested next; pageAll is the page total from the last
     * successful response and is 0 until then, so a load-more before any result ends at once with
     * no more data.
     */
    private int page = 1;
    private int pageCount = 30;
    private int pageAll = 0;

    private List<EmptyListResponse.ResultBean> resultList = new ArrayList<>();

    private EmptyPresenter emptyPresenter = new EmptyPresenter();


    private String mParam1;
    private String mParam2;

    /**
     * Puts empty strings under both argument keys, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static CustomizedFragment newInstance() {
        CustomizedFragment fragment = new CustomizedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        args.putString(ARG_PARAM2, "");
        fragment.setArguments(args);
        return fragment;
    }
    public CustomizedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customized, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        // Paired with the unregister in onDestroy; events arrive through mainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mProductListSearchHeadView = (ProductListSearchHeadView) view.findViewById(R.id.mProductListSearchHeadView);
        mKTKFilterView = (KTKFilterView) view.findViewById(R.id.mKTKFilterView);
        mKTKFilterView.setContentViewBackgroundColor(ThemeUtil.instance().actionBarColor2);
        mKTKFilterView.setOnFilterListener(onFilterListener);
        mKTKFilterView.initData();

        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mSmartRefreshLayout);

        stateViewLayout = (StateViewLayout) view.findViewById(R.id.mStateViewLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Called once the views are found, because it ends with autoRefresh, whose callbacks use
        // stateViewLayout and the header view.
        initPullRefresh();

        mProductListSearchHeadView.setSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets SearchKeyActivity.KEY to SEARCH_KEY_1, the event type mainThread handles,
                // and passes the current search key under the extra "key".
                SearchKeyActivity.KEY = EventBusBean.SEARCH_KEY_1;
               Intent intent =  new Intent(getActivity(),SearchKeyActivity.class);
               intent.putExtra("key",searchKey);
               startActivity(intent);
            }
        });
    }

    /**
     * Copies only the four filter fields into searchBean, leaving its search key as mainThread set
     * it, then reloads from page 1.
     */
    private KTKFilterView.OnFilterListener onFilterListener = new KTKFilterView.OnFilterListener() {
        @Override
        public void OnFilter(EmptyListRequest.SearchBean bean) {
            searchBean.setProcess(bean.getProcess());
            searchBean.setRingArm(bean.getRingArm());
            searchBean.setFStone(bean.getFStone());
            searchBean.setRabbet(bean.getRabbet());
            LogUtil.LOG_V("======bean====="+new Gson().toJson(bean));
            mSmartRefreshLayout.autoRefresh();
        }
    };
    private EmptyListRequest.SearchBean searchBean = new EmptyListRequest.SearchBean();
    private EmptyListRequest.PaginationBean paginationBean = new EmptyListRequest.PaginationBean();

    private void initPullRefresh() {
        mRecyclerView.setAdapter(adapter);

        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSmartRefreshLayout.setEnablePureScrollMode(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // The first load goes through the same onRefresh path as a user pull.
        mSmartRefreshLayout.autoRefresh();
    }

    private void refresh() {
        resultList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        EmptyListTask();
    }

    /**
     * Example: 61 records at 30 per page give pageAll 3; pulling up on page 3 makes page 4, which
     * exceeds pageAll, so no request is sent and the footer is finished with the no-more-data
     * flag. page stays incremented in that case.
     */
    private void loadMore() {
        page++;
        if (page <= pageAll) {
            EmptyListTask();
        } else {
            mSmartRefreshLayout.finishLoadMore(0, true, true);
        }

    }

    /**
     * Each call installs a new callback on the shared presenter, then requests the page in
     * paginationBean with whatever searchBean holds at that moment.
     */
    public void EmptyListTask() {

        LogUtil.LOG_V("searchBean="+new Gson().toJson(searchBean));
        paginationBean.setPage(page);
        paginationBean.setRows(pageCount);
        emptyPresenter.setEmptyListView(new EmptyListView<EmptyListResponse>() {
            @Override
            public void EmptyListSuccess(EmptyListResponse entity) {
                LogUtil.LOG_V("[EmptyListSuccess]===>response=" + new Gson().toJson(entity));
                // Mode 0 goes with the list shown and mode 2 with it hidden, here and in
                // newListData.
                stateViewLayout.setMode(StateViewLayout.NONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                MANServiceManager.updatePageProperties("KongTuo_LieBiao_SouSuo", "", "", entity.getRecordCount()+ "");

                newListData(entity);
            }

            @Override
            public void EmptyListErorr(String errorrMsg) {
                // On failure, refresh and load-more are both ended, load-more with no more data,
                // and the product count is reset to 0.
                stateViewLayout.setMode(StateViewLayout.NO_DATA);
                mSmartRefreshLayout.setVisibility(View.GONE);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore(0, true, true);
                mProductListSearchHeadView.setProductNum(0);
            }
        }).EmptyListTask(searchBean,paginationBean);
    }

    private void newListData(EmptyListResponse emptyListResponse) {
        // These run before the code check, so the refresh and load-more indicators stop whatever
        // the response code.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore(true);
        int code = emptyListResponse.getCode();
        if (code == 0) {
            // Floating-point division keeps the remainder: 61 / 30.0 is about 2.03 and ceil gives
            // 3, where integer division would give 2 and drop the last partial page. A record
            // count of 0 gives pageAll 0.
            pageAll = (int) Math.ceil(emptyListResponse.getRecordCount() / Double.valueOf(pageCount));
            mProductListSearchHeadView.setProductNum(emptyListResponse.getRecordCount());
            List<EmptyListResponse.ResultBean> list = emptyListResponse.getResult();
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    resultList.clear();
                }
                stateViewLayout.setMode(StateViewLayout.NONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                resultList.addAll(list);
            }else if (page == 1) {
                resultList.clear();
                stateViewLayout.setMode(StateViewLayout.NO_DATA);
                mSmartRefreshLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A non-zero code only shows the status text; pageAll, the count and the list stay as
            // they were.
            LogUtil.showToast(getActivity(), 0, emptyListResponse.getStatus());
        }
    }
    /**
     * Field initialisers run in declaration order, so resultList is already a non-null list when
     * passed here. Each bind fills one card: image, titles, square size, first ranking tag and
     * click handling.
     */
    private BaseAdapter<EmptyListResponse.ResultBean> adapter = new BaseAdapter<EmptyListResponse.ResultBean>(MyApplication.getContext(), R.layout.item_search_layout, resultList) {
        @Override
        public void onBindView(CommonViewHolder holder, final EmptyListResponse.ResultBean bean) {

            // Holders stay out of the recycling pool, so the top-sort badge, which is only ever
            // made visible here, is not carried over to another item's card.
            holder.setIsRecyclable(false);
            holder.productImg1.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(Util.getPlaceholder())
                    .error(Util.getPlaceholder())
                    .transform(new GlideRoundTransform(3));
            Glide.with(getActivity().getApplicationContext()).load(bean.getCoverPicture()).apply(requestOptions).into(holder.productImg1);
            ViewGroup.LayoutParams layout = holder.productImg1.getLayoutParams();
            holder.tv_title.setText(bean.getGoodsTitle());
            holder.tv_title_egname.setText(bean.getGoodsSubTitle());
            // Each cell is a square of half of Util.getWidth() minus 6; a width of 1080 gives 534
            // by 534.
            layout.width = Util.getWidth() / 2 - 6;
            layout.height = Util.getWidth() / 2 - 6;
            holder.productImg1.setLayoutParams(layout);

            List<EmptyListResponse.TagsBean> tags =  bean.getTags();
            if (tags != null && tags.size()>0) {
                for (EmptyListResponse.TagsBean tagsBean : tags) {
                    // Only the first tag with TagCategory 1 fills the badge; all tags still go to
                    // mTagsView.
                    if (tagsBean.TagCategory == 1) {
                        holder.lay_top_sort.setVisibility(View.VISIBLE);
                        holder.tv_top_sort.setText(tagsBean.TagValue);
                        break;
                    }
                }
                holder.mTagsView.init(tags);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked before the network, so a logged-out user goes to
                    // DRLoginActivity even when offline.
                    if(!DBUserInfoManager.isLogin()){
                        startActivity(new Intent(getActivity(), DRLoginActivity.class));
                        return;
                    }
                    if(NetworkConnectedUtil.isConnected(getActivity())){
                        // CurrentInfo's static fields are set before the detail activity starts; a
                        // non-numeric goods id makes parseInt throw NumberFormatException.
                        CurrentInfo.GoodsId = Integer.parseInt(bean.getGoodsId());
                        CurrentInfo.GoodsNo = bean.getGoodsNo();
                        startActivity(new Intent(getActivity(), DRProductDetaileActivity.class));
                        MANServiceManager.updatePageProperties("KongTuo_NeiYe_JinRu", bean.getGoodsId(), "", "");
                    }else {
                        LogUtil.TOAST(getResources().getString(R.string.no_internet_wifi));
                    }
                }
            });
        }
    };

    private String searchKey = "";
    /**
     * Delivered on the main thread, which the view calls need. Type 9 stores the new key in
     * searchKey and searchBean and reloads; type 0 reloads with the current filters; other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThread(EventBusBean bean) {
        int type = bean.getType();
        switch (type) {
            case EventBusBean.SEARCH_KEY_1: {
                searchKey = (String) bean.getT();
                searchBean.setSearchKeyStr(searchKey);
                mSmartRefreshLayout.autoRefresh();
            }
            break;
            case EventBusBean.REFRESH: {
                mSmartRefreshLayout.autoRefresh();
            }
            break;
            default:
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
