/*
 * Shows one order status's orders as a paged, pull-to-refresh list, where each row fetches its own
 * goods in a second request and ticks a countdown for orders in StatusMode 1. Creating the view
 * attaches an adapter over the shared resultList and calls autoRefresh, which reaches Refresh and
 * then GetTypeOrder. Each page is appended to resultList, and the adapter binds rows through
 * onBindView, which requests the goods and fills the row in setContent. A successful non-empty list
 * request leaves the refresh and load-more indicators running; the per-row goods callbacks finish
 * them. A CountDownManager listener posts to handler on every tick, and handler decrements the
 * countdowns held in resultList and redraws the visible clocks.
 */
package com.galravo.deringmobile.test.newOrder.newOrderResponse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.util.TimeUtil;
import com.galravo.deringmobile.utils.CountDownManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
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

public class NewOrderListFragment extends Fragment {
    /**
     * Status code read from the arguments in onCreate and sent as the first argument of every
     * GetnewOrderList call.
     */
    private int orderType;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private StateViewLayout mStateViewLayout;
    private LoginResult userInfo;
    private TextView tvNoData;

    /**
     * One-based page index: Refresh resets it to 1 and LoadMore advances it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total page count derived in GetTypeOrder; it stays 0 until the first response, so a
     * load-more before then reports no more data.
     */
    private int PageCount = 0;
    private static final String ARG_PARAM = "status";
    /**
     * The same list instance backs the adapter and is changed in place, and onBindView and handler
     * read it by position.
     */
    private List<newOrderList.Data> resultList = new ArrayList<>();
    /**
     * One object reused by every list request, with all of its fields overwritten in GetTypeOrder.
     */
    private PaginationBean paginationBean = new PaginationBean();
    private boolean isFirst = true;
    /**
     * The countdown listener is registered in onCreateView and removed in onDestroyView.
     */
    public NewOrderListFragment() {
    }

    /**
     * Stores the status in the arguments Bundle, which survives fragment recreation; onCreate
     * reads it back into orderType.
     */
    public static NewOrderListFragment newInstance(int status) {
        NewOrderListFragment fragment = new NewOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_PARAM);
        }
        // Paired with the unregister in onDestroy, so MainThread receives events for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_list, container, false);
        CountDownManager.getManager().add(resultListener);
        initView(root);
        return root;
    }

    public void initView(View root) {
        DBUserInfoManager.getUserInfoManager();
        // The user info is fetched from the local database each time the view is built.
        userInfo = DBUserInfoManager.getUserInfo();
        mSmartRefreshLayout = root.findViewById(R.id.mSmartRefreshLayout);
        mStateViewLayout = root.findViewById(R.id.mStateViewLayout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initSmartRefreshLayout();

    }

    /**
     * Listeners and the adapter are set before autoRefresh, because autoRefresh fires onRefresh,
     * which issues the first request.
     */
    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LoadMore();
            }
        });
        adapter = new OrderListAdapter(resultList);
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * page is incremented before the check, so the next page number is compared to PageCount. With
     * RecordCount 45 and 20 rows, PageCount is 3, so from page 3 ++page gives 4 and the footer
     * finishes with noMoreData set and no request is sent.
     */
    private void LoadMore() {
        if (++page > PageCount) {
            mSmartRefreshLayout.finishLoadMore(0, true, true);
        } else {
            GetTypeOrder();
        }
    }

    /**
     * The list is cleared before the request, but the adapter is notified only after the response
     * arrives.
     */
    private void Refresh() {
        mRecyclerView.scrollToPosition(0);
        page = 1;
        resultList.clear();
        adapter.notifyDataSetChanged();
        GetTypeOrder();
    }

    /**
     * convert ignores the item it is given and binds by adapter position against resultList, so
     * positions must match list indices; an out-of-range position is logged instead of crashing.
     */
    public class OrderListAdapter extends BaseQuickAdapter<newOrderList.Data, BaseViewHolder> {
        public OrderListAdapter(@Nullable List<newOrderList.Data> data) {
            super(R.layout.item_order_layoutwdd, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, newOrderList.Data item) {
            try {
                LogUtil.LOG_V("[BaseViewHolder]===>position=" + helper.getAdapterPosition());
                onBindView(helper, helper.getAdapterPosition());
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }

        }

    }
    /**
     * Shows the buttons for StatusMode 1 or 2 and the clock for mode 1 only, fills the texts, and
     * starts a goods request on every bind. The click listeners capture position and read
     * resultList when clicked, so they act on whatever order is at that index at that time.
     */
    private void onBindView(BaseViewHolder holder, int position) {
        try {

            if (resultList.size() > 0) {
            if ( resultList.get(position).StatusMode == 1 ||resultList.get(position).StatusMode == 2 ) {
                   holder.getView(R.id.Lbtn).setVisibility(View.VISIBLE);
                   holder.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
           } else {
                 holder.getView(R.id.Lbtn).setVisibility(View.GONE);
                 holder.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
        }
            String SourceFrom = resultList.get(position).SourceFrom;
            StringBuffer stringBuffer = new StringBuffer();
                // The source name is formatted into the from_wher string resource.
                holder.setText(R.id.tv_name,
                        stringBuffer.append(String.format(getActivity().getResources().getString(R.string.from_wher), SourceFrom)).toString());
                  // The quantity is wrapped in a red font tag and rendered with Html.fromHtml.
                  holder.setText(R.id.totalNum,
                        Html.fromHtml("共<font color='red'>" + String.valueOf(resultList.get(position).TotalQuantity) + "</font>件"));
               holder.setText(R.id.tv_orderNo, "订单号：" + resultList.get(position).OrderNo);
                holder.setText(R.id.TitlePraceTotal, "总计: " + resultList.get(position).TotalSalePrice + "元");
            // The detail link is shown only when the order has more than three items, and it opens
            // NewOrderDetailsActivity with the orderID and StatusName extras.
            if (resultList.get(position).TotalQuantity >3){
                holder.setVisible(R.id.moreOrder,true);
                holder.getView(R.id.moreOrder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NewOrderDetailsActivity.class);
                        intent.putExtra("orderID", resultList.get(position).OrderId);
                        intent.putExtra("StatusName", resultList.get(position).StatusName);
                        startActivity(intent);
                    }
                });
            } else {
                holder.getView(R.id.moreOrder).setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_status, resultList.get(position).StatusName);
            if ( resultList.get(position).StatusMode == 1) {
                holder.getView(R.id.Reviewclock).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.Reviewclock).setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_cancel_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(resultList.get(position).OrderId);
                }
            });
                // The padding is 5 raw pixels, not dp.
                LinearLayout content = holder.getView(R.id.content);
                content.setPadding(5,0,0,0);
                      // The goods arrive asynchronously and are written into this holder's content
                      // layout, so a later bind of the same holder replaces them again.
                      GetProductOrderList(resultList.get(position), (LinearLayout) holder.getView(R.id.content), resultList.get(position).OrderId,
                        resultList.get(position).StatusName);

        }}catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
    }
    /**
     * Opens a cancel-on-outside-touch dialog with a 100dp square image, loaded by Glide with the
     * application context.
     */
    public void showImg(String url) {
        final Dialog dia = new Dialog(getActivity(), R.style.dialog_0);
        dia.setCanceledOnTouchOutside(true);
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundResource(R.drawable.kuang_white_5);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity().getApplicationContext()).load(url).into(imageView);
        dia.setContentView(imageView);
        dia.show();
    }
    /**
     * Opens a full-width dialog. A non-empty KeZi fits the image to center, and an empty one
     * stretches it; the bitmap is set through a SimpleTarget when Glide delivers it.
     */
    public void showKeZiImg(String KeZi, final String url) {
        final Dialog dia = new Dialog(getActivity(), R.style.dialog_0);
        dia.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_voice_kezi_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        final ImageView imageView = (ImageView) view.findViewById(R.id.imgShowVoice);
        if (!TextUtils.isEmpty(KeZi)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(getActivity().getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }
                });
        dia.setContentView(view);
        dia.show();
    }

    /**
     * This is a sticky subscriber run on the main thread, so an event posted before registration
     * is still delivered. Type 4 reloads from page 1 through autoRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void MainThread(EventBusBean bus){
        if (bus.getType()==EventBusBean.REFRESH_ORDER_LIST){
            mSmartRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every request, load-more included, hides the list with showCurrentView(0) until the
     * response. A page-1 response replaces resultList; later pages append to it. Only the error
     * path and an empty page finish the refresh and load-more indicators here.
     */
    public void GetTypeOrder() {
        paginationBean.page = page;
        paginationBean.rows = pageSize;
        paginationBean.sidx = "";
        paginationBean.sord = "";
        showCurrentView(0);
        AppImpl.getInstance().GetnewOrderList(orderType, "",paginationBean, new CallBack<newOrderList>() {
            @Override
            public void success(newOrderList response) {
                showCurrentView(1);
                // Multiplying by 1.0 avoids integer division. For example, 41 records at 20 per
                // page gives ceil(2.05) = 3 pages.
                PageCount = (int) Math.ceil(response.RecordCount * 1.0 / pageSize);
                LogUtil.LOG_V("[GetWXorderListResponse]====>列表返回=" + new Gson().toJson(response));
                if (page == 1) {
                    resultList.clear();
                }
                resultList.addAll(response.Data);
                adapter.notifyDataSetChanged();
                if (response.Data.isEmpty()) {
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                }
            }
            @Override
            public void error(String message) {
                if (page > 1) {
                    page--;
                }
                showCurrentView(2);
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }
    /**
     * Sends a one-element list holding this order's ID, together with the constant 3. orderID and
     * StatusName are passed on for the click handler of the goods views.
     */
    public void GetProductOrderList(newOrderList.Data data, LinearLayout content, String orderID, String StatusName) {
        List orderListId = new ArrayList();
        orderListId.add(data.OrderId);
        content.setTag(orderID);
        LogUtil.LOG_V("[GetWXorderListResponse]====>请求详细ID=" + (String) orderListId.get(0));
        AppImpl.getInstance().GetnewOrderDetail(orderListId, 3, new CallBack<newOrderProductDetail>() {
            @Override
            public void success(newOrderProductDetail response) {
                // Only the first Data entry is read, since only one ID was requested.
                final List<newOrderProductDetail.OrderGoods> productOrders = response.Data.get(0).OrderGoods;
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (TextUtils.equals(orderID, (CharSequence) content.getTag())) {
                    setContent(productOrders, content, orderID, StatusName);
                }
            }

            @Override
            public void error(String message) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

            }
        });

    }

    /**
     * Shows a blocking loading dialog around the cancel call. On success the list is reloaded
     * from page 1 through autoRefresh.
     */
    public void cancelOrder(String orderId) {
        LoadingDialog.loading(getActivity());
        AppImpl.getInstance().CancelNewOrder(orderId, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse response) {
                LoadingDialog.dismissLoading();
                mSmartRefreshLayout.autoRefresh();
                Toast.makeText(getActivity(), "取消订单成功!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String message) {
                LoadingDialog.dismissLoading();
                Toast.makeText(getActivity(), "取消订单失败!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rebuilds the row's goods views from scratch. getActivity is checked on every pass because
     * the callback can arrive after the fragment is detached, and an early return leaves the row
     * partly filled.
     */
    private void setContent(List<newOrderProductDetail.OrderGoods> list, LinearLayout content, String orderID, String StatusName) {
        content.removeAllViews();

        for (newOrderProductDetail.OrderGoods orderInfo : list) {
            if (getActivity() == null) {
                return;
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.itemwdd_common, null);
            if (view == null) {
                return;
            }
            ImageView productImg = (ImageView) view.findViewById(R.id.productImg1);
            TextView name = (TextView) view.findViewById(R.id.tv_title);
            TextView price = (TextView) view.findViewById(R.id.tv_sellPrice);
            TextView Title = (TextView) view.findViewById(R.id.name);
            Title.setMaxLines(3);
            Title.setEllipsize(TextUtils.TruncateAt.END);
            // The price color comes from the current theme in ThemeUtil.
            price.setTextColor(this.getResources().getColor(ThemeUtil.instance().themeColor));
            name.setText(orderInfo.ProductTitle);
            Title.setText(orderInfo.ProductSubTitle);
            price.setText("￥" + orderInfo.SalePrice);
            final LinearLayout layTextKezi = (LinearLayout) view.findViewById(R.id.lay_textKeZi);
            ImageView KeZiImg = (ImageView) view.findViewById(R.id.im_textKeZi);
            TextView KeZiText = (TextView) view.findViewById(R.id.im_textKeZiText);
            List<newOrderProductDetail.CustomParameterData> listCustomParameterData = orderInfo.CustomParameterData;
            // Only the first custom parameter is used. Category 1 shows its value as text,
            // category 4 loads the value as an image, and any other category hides the section. An
            // empty list leaves the layout's default visibility.
            if (listCustomParameterData.size() > 0) {
                if (listCustomParameterData.get(0).ItemCategory == 1) {
                    layTextKezi.setVisibility(View.VISIBLE);
                    KeZiText.setText(listCustomParameterData.get(0).ItemValue);
                    KeZiImg.setVisibility(View.GONE);
                } else if (listCustomParameterData.get(0).ItemCategory == 4) {
                    layTextKezi.setVisibility(View.VISIBLE);
                    KeZiText.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(listCustomParameterData.get(0).ItemValue).into(KeZiImg);
                } else {
                    layTextKezi.setVisibility(View.GONE);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), NewOrderDetailsActivity.class);
                        intent.putExtra("orderID", orderID);
                        intent.putExtra("StatusName", StatusName);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Glide.with(this).load(orderInfo.ProductCoverPicture).into(productImg);
            content.addView(view);
        }
    }


    /**
     * Removing the listener stops the ticks while there is no view, so countdowns do not advance
     * during that time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CountDownManager.getManager().remove(resultListener);
    }


    /**
     * Called on every CountDownManager tick; posting to handler moves the work onto the looper of
     * the thread that built the fragment.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(Object result) {
            handler.sendEmptyMessage(0);
        }
    };
    /**
     *   时间计时处理
     */
    int time = 0;
    String countDownText = "";
    /**
     * Walks all of resultList, not just the visible rows, so off-screen countdowns also advance.
     * For a qualifying order it shows the current value and then stores one less: CountDown 3
     * shows 3, 2, 1 on successive ticks and is hidden once 0 is stored. Only rows with an attached
     * view found by findViewByPosition(i) are redrawn.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter != null && resultList != null && resultList.size() != 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    //线性管理器
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    //取子项
                    View child = layoutManager.findViewByPosition(i);
                    TextView time1 = null;
                    View clockView = null;
                    if (child != null) {
                        clockView = child.findViewById(R.id.Reviewclock);
                    }
                    if (resultList.get(i) == null || (resultList.get(i).CountDown == 0||resultList.get(i).StatusMode!=1)) {
                        if (clockView != null) {
                            clockView.setVisibility(View.GONE);
                        }
                    } else {
                        time = resultList.get(i).CountDown;
                        countDownText = TimeUtil.getVideoFormat(time);
                        time--;
                        // Both branches store the decremented value, and a stored 0 makes the next
                        // tick hide the clock.
                        if (time == 0) {
                            resultList.get(i).CountDown = 0;
                        } else {
                            resultList.get(i).CountDown = time;
                        }
                        if (clockView != null) {
                            clockView.setVisibility(View.VISIBLE);
                            time1 = clockView.findViewById(R.id.chronometer);
                            time1.setText(countDownText);
                        }
                    }
                }
            }
        }
    };
    /**
     * 0 is passed during a request, 1 after a success and 2 after an error, and the list is
     * visible only for 1. Any other value changes nothing.
     */
    public void showCurrentView(int position){
        switch (position){
            case 0:
                mRecyclerView.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1:
                mRecyclerView.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2:
                mRecyclerView.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
    }
}
