/*
 * Shows one page-by-page list of orders for a status code passed in as the fragment argument, with
 * a list of products inside each order row. Pull-to-refresh resets to page 1 and pull-up loads the
 * next page; each response either replaces or extends the shared field list that backs the
 * adapter. Every time a row is bound, a separate request fetches that order's products into the
 * row's nested list. Cancelling an order goes through a confirm dialog and a network call, then
 * posts an EventBus event of type 18. Every subscribed instance, this one included, answers that
 * event by reloading from page 1.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.BaseShopCartListener;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.ZJAndYZTOrderDetailActivity;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.Pagination;
import com.galravo.deringmobile.mvp.modle.request.OrderProductRequest;
import com.galravo.deringmobile.mvp.modle.request.ZJAndYZTOrderList;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderProductResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJAndYZTOrderListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ShoppingCartListView;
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

public class ZJAndYZTOrderListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Raw argument text. ZJAndYZTOrderListTask parses it with Integer.valueOf, so it must hold
     * integer text when a load runs.
     */
    private String mParam1;


    private RecyclerView mRecyclerView;
    private ZJOrderListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is how the screen updates.
     */
    private List<ZJAndYZTOrderListResponse.ResultData> list = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page number used in the next list request. refresh() sets it to 1 and LoadMore
     * increments it before checking it against PageAll.
     */
    public int Page = 1;

    /**
     * Page count derived from the last successful response. It stays 0 until the first success, so
     * a load-more before then finds Page greater than PageAll and ends with no more data.
     */
    public int PageAll = 0;

    /**
     * Page size sent with every request and used as the divisor when computing PageAll.
     */
    public int Rows = 50;

    /**
     * Records whether the current load came from a pull-down or a pull-up, so showCurrentView
     * closes the matching indicator.
     */
    private boolean isPullRefresh;
    private StateViewLayout mStateViewLayout;

    public ZJAndYZTOrderListFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the status argument in the fragment's arguments Bundle, where onCreate reads it back.
     */
    public static ZJAndYZTOrderListFragment newInstance(String param1) {
        ZJAndYZTOrderListFragment fragment = new ZJAndYZTOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy. While registered, the
        // fragment gets the type-18 events posted after any cancel succeeds.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_z_j_and_y_z_t_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(new MyItem(5));
        // The adapter is built over the field list itself, not a copy, so later list changes show
        // up once notifyDataSetChanged is called.
        adapter = new ZJOrderListAdapter(list);

        mRecyclerView.setAdapter(adapter);

        //下拉刷新
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableRefresh(true);//启用下拉刷新功能
        mSmartRefreshLayout.setEnableLoadMore(true);//启用上拉加载功能
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSmartRefreshLayout.setOnRefreshListener(new Refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(new LoadMore());
        // Starts the first load through the Refresh listener, which calls refresh() and so
        // requests page 1.
        mSmartRefreshLayout.autoRefresh();

        mStateViewLayout = view.findViewById(R.id.mStateViewLayout);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter has no header, so position indexes the field list directly.
                ZJAndYZTOrderListResponse.ResultData item = list.get(position);
                Bundle b = new Bundle();
                b.putString("orderId",item.OrderId);
                // The order id travels inside a nested Bundle under the extra key "data", not as a
                // top-level extra.
                getActivity().startActivity(new Intent(getActivity(),ZJAndYZTOrderDetailActivity.class).putExtra("data",b));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only btn_cancel is registered as a child click target in convert, so this check
                // picks out the cancel button.
                if(view.getId() == R.id.btn_cancel){
                    PromptDialog dialog = new PromptDialog(getActivity());
                    dialog.setTitleStr("温馨提示")
                            .setContent(getString(R.string.real_cancel_order))
                            .setRadius(15)
                            .setContent("您真的要取消订单？")
                            .setBtn1Listener(Color.BLACK, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setBtn2Listener(Color.BLACK, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row is looked up again when the user confirms, using the
                                    // position captured when the dialog opened.
                                    ZJAndYZTOrderListResponse.ResultData item = list.get(position);
                                    orderEditTask(item.OrderId);
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Sets up a row's nested product list and then starts the request that fills it. This runs on
     * every bind, so a recycled view gets a new listener and a new request each time it is bound.
     */
    private void initOrderProductTask(final ShoppingCartListView mShoppingCartListView, ZJAndYZTOrderListResponse.ResultData item) {
        mShoppingCartListView.setListener(new BaseShopCartListener<OrderProductResponse.DataResult>() {
            @Override
            public void convert(BaseViewHolder helper, OrderProductResponse.DataResult item) {
                showImg(helper, item.CoverPicture);
                // ChannelId 1 shows the weight, for example TotalWeight 3.456 gives "克重：3.46g".
                // Any other channel shows GoodsSalePrice formatted with two decimals after "￥".
                if(item.ChannelId == 1){
                    showText(helper, item.GoldTypeName,item.ParameterString,String.format("克重：%.2fg", item.TotalWeight));
                }else
                    showText(helper, item.GoldTypeName,item.ParameterString,String.format("￥%.2f", item.GoodsSalePrice));
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item here is the enclosing order row, not the clicked product. Tapping any
                // product opens the detail of the whole order.
                Bundle b = new Bundle();
                b.putString("orderId",item.OrderId);
                getActivity().startActivity(new Intent(getActivity(),ZJAndYZTOrderDetailActivity.class).putExtra("data",b));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_order_list_layout;
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        ZJAndYZTOrderProductTask(mShoppingCartListView,item);
    }

    /**
     * Fills the three text views of one product row in a single chained call.
     */
    private void showText(BaseViewHolder h, String title, String titleSub,String s) {
        h.setText(R.id.title, title)
                .setText(R.id.title_sub, titleSub)
                .setText(R.id.tv_common, s);
    }


    /**
     * Glide is bound to this fragment, so image loads follow the fragment's lifecycle.
     */
    private void showImg(BaseViewHolder helper, String imgUrl) {
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(this).load(imgUrl).into(imageView);
    }

    /**
     * Inner, non-static class, because it needs the fragment's resources and initOrderProductTask.
     */
    public class ZJOrderListAdapter extends BaseQuickAdapter<ZJAndYZTOrderListResponse.ResultData, BaseViewHolder>{

        public ZJOrderListAdapter(List<ZJAndYZTOrderListResponse.ResultData> list) {
            super(R.layout.item_zjandyzt_order_layout, list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, ZJAndYZTOrderListResponse.ResultData item) {
            helper.setText(R.id.tv_order_state, item.StatusName)
                    .setText(R.id.tv_orderNo1, String.format("订单号：%s",item.OrderNo));
            TextView orderTypeTv = helper.getView(R.id.tv_orderType);
            orderTypeTv.setVisibility(View.VISIBLE);
            TextView tvTotal = helper.getView(R.id.tv_total);

            GradientDrawable bg = new GradientDrawable();
            // Corner pairs run top-left, top-right, bottom-right, bottom-left. This gives square
            // left corners and 50px-rounded right corners.
            float[] radii = {0, 0, 50, 50, 50, 50, 0, 0};
            bg.setCornerRadii(radii);
            // AppId 1 shows the gold-coloured label with total weight, and AppId 2 the red label
            // with total price. Any other value leaves tv_total as the view last held.
            switch (item.AppId){
                case 1:
                    orderTypeTv.setText("黄金现货");
                    bg.setColor(getResources().getColor(R.color.gold));
                    tvTotal.setText(String.format("总重：%.2fg",item.TotalGoldWeight));
                    break;
                case 2:
                    orderTypeTv.setText("钻饰现货");
                    bg.setColor(getResources().getColor(R.color.red));
                    tvTotal.setText(String.format("总计：￥%.2f",item.TotalGoodsSalePrice));
                    break;
                default:
                    orderTypeTv.setVisibility(View.GONE);
                    break;
            }

            // Applied in every case, so for unmatched AppId values the background keeps the
            // default colour of a new GradientDrawable.
            orderTypeTv.setBackground(bg);
            // Horizontal padding is converted from 15dp, while the vertical 5 is passed as raw
            // pixels.
            orderTypeTv.setPadding(Util.dpToPx(15), 5, Util.dpToPx(15), 5);

            TextView tvTotalNum = helper.getView(R.id.tv_totalNum);
            // Example: TotalQuantity 12 gives "共12件商品". The span below then runs from index 1 to 3
            // and covers just "12", because the single leading character sits at index 0.
            String s1 = String.format("共%d件商品", item.TotalQuantity);
            SpannableString spannableString = new SpannableString(s1);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // colour only the digits of the quantity
            spannableString.setSpan(redSpan, 1, 1 + String.valueOf(item.TotalQuantity).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalNum.setText(spannableString);

            TextView btnCancel = helper.getView(R.id.btn_cancel);
            // Registers the click target on every bind, whether or not the button ends up visible.
            helper.addOnClickListener(R.id.btn_cancel);
            // The cancel button shows only when both StatusMark and EnablesMark equal 1.
            btnCancel.setVisibility(item.StatusMark == 1 && item.EnablesMark == 1 ? View.VISIBLE : View.GONE);

            ShoppingCartListView mShoppingCartListView = helper.getView(R.id.mShoppingCartListView);
            initOrderProductTask(mShoppingCartListView,item);
        }
    }
    /**
     * Asks for the products of a single order and pushes the result straight into the given nested
     * list. On error it only logs, so the nested list keeps whatever it showed before.
     */
    public void ZJAndYZTOrderProductTask(final ShoppingCartListView mShoppingCartListView, ZJAndYZTOrderListResponse.ResultData item){

        // This local list shadows the field list and only carries this order's id for the request.
        List<String> list = new ArrayList<>();
        list.add(item.OrderId);
        final String orderId = item.OrderId;
        mShoppingCartListView.setTag(R.id.mShoppingCartListView, orderId);
        
        OrderProductRequest.SearchBean searchBean = new OrderProductRequest.SearchBean();
        searchBean.OrderIds = list;
        AppImpl.getInstance().ZJAndYZTOrderProductTask(searchBean, new CallBack<OrderProductResponse>() {
            @Override
            public void success(OrderProductResponse response) {
                LogUtil.LOG_V("[ZJAndYZTOrderProductTask]->success=" + new Gson().toJson(response));
                if (!TextUtils.equals(orderId, (String) mShoppingCartListView.getTag(R.id.mShoppingCartListView))) {
                    return;
                }
                mShoppingCartListView.setData(response.result);

            }

            @Override
            public void error(String errorMsg) {
                LogUtil.LOG_V("[ZJAndYZTOrderProductTask]->error=" + errorMsg);
            }
        });
    }

    /**
     * Loads page Page using Rows and the status code from the argument. On success it works out
     * PageAll and replaces or extends the list; on failure it shows the error state.
     */
    public void ZJAndYZTOrderListTask(){
        ZJAndYZTOrderList.SearchBean searchBean = new ZJAndYZTOrderList.SearchBean();
        searchBean.StatusMark = Integer.valueOf(mParam1);

        Pagination paginationBean = new Pagination();
        paginationBean.Page = Page;
        paginationBean.Rows = Rows;
        // Sort column and direction are sent empty.
        paginationBean.Sidx = "";
        paginationBean.Sord = "";
        
        AppImpl.getInstance().ZJAndYZTOrderListTask(searchBean, paginationBean, new CallBack<ZJAndYZTOrderListResponse>() {
            @Override
            public void success(ZJAndYZTOrderListResponse response) {
                LogUtil.LOG_V("[ZJAndYZTOrderListTask]->success=" + new Gson().toJson(response));
                // Example: recordCount 120 with Rows 50 gives ceil(2.4) = 3 pages.
                PageAll = (int) Math.ceil(response.recordCount * 1.0 / Rows);
                // Page 1 replaces the old rows, which makes refresh and cancel reloads start
                // fresh. Later pages are appended.
                if(Page == 1){
                    list.clear();
                }
                list.addAll(response.result);
                adapter.notifyDataSetChanged();
                showCurrentView(0);
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("[ZJAndYZTOrderListTask]->error=" + msg);
                showCurrentView(1);
            }
        });
    }

    //各种视图状态切换
    private void showCurrentView(int status) {
        // Switches between the list and the state layout, then closes the refresh or load-more
        // indicator that started the request.
        switch (status) {
            case 0: //成功
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 1: //错误
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }

        if (isPullRefresh) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            // Closes load-more after 100 ms as a success, without marking the data as finished.
            mSmartRefreshLayout.finishLoadMore(100, true, false);
        }


        // Also closes the loading dialog opened by orderEditTask, because a successful cancel ends
        // in a refresh that arrives here.
        LoadingDialog.dismissLoading();
    }

    //上拉加载
    private class LoadMore implements OnLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            isPullRefresh = false;
            // Page goes up before the check. Example: with PageAll 3 and Page 3, Page becomes 4
            // and no request is sent.
            Page++;

            if(Page <= PageAll){
                ZJAndYZTOrderListTask();
            }else{
                // Marks the footer as having no more data.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    //下拉刷新
    private class Refresh implements OnRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            refresh();
        }
    }

    private void refresh() {
        // Setting the flag first makes showCurrentView finish the pull-down indicator rather than
        // load-more.
        isPullRefresh = true;
        Page = 1;
        ZJAndYZTOrderListTask();
    }

    private void orderEditTask(String orderId){
        // On success the dialog stays up until the event-driven refresh reaches showCurrentView;
        // the error path closes it directly.
        LoadingDialog.loading(getActivity(),"加载中...");

        List<String> list = new ArrayList<>();
        list.add(orderId);
        // The id is sent as a one-element list along with the fixed argument 1.
        AppImpl.getInstance().ZJAndYZTOrderEditTask(list,1, new CallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                LogUtil.LOG_V("[orderEditTask]->success=" + new Gson().toJson(response));
                // Type 18 is the value onRunMainUiThread treats as a reload request. Every
                // registered fragment of this class reloads from page 1.
                EventBusBean bean = new EventBusBean<>();
                bean.setType(EventBusBean.CANCEL_ORDER);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("[orderEditTask]->success=" + msg);
                LoadingDialog.dismissLoading();
                // Shows the server's error text to the user after the dialog is closed.
                LogUtil.TOAST(msg);
            }
        });
    }

    /**
     * Delivered on the main thread, so refresh() can touch views. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunMainUiThread(EventBusBean bus) {
        switch (bus.getType()){
            case EventBusBean.CANCEL_ORDER:
                refresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so events posted after destruction no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
