/*
 * Shows one status-filtered list of orders in a pull-to-refresh, load-more list, with each order's
 * goods drawn as nested product rows. Loading runs from autoRefresh through Refresh or LoadMore
 * into GetOrderList, which appends rows to orderInfo and ids to OrderId, then into
 * GetOrderListProduct, which fills map with goods per order id and redraws the adapter. Binding
 * reads orderInfo and map, and setContent builds the product rows. A CountDownManager listener,
 * added at construction and again with each new view, posts ticks to handler, which counts down
 * CountDown on each order in StatusMode 1 and updates the visible clock views.
 */
package com.galravo.deringmobile.test.newOrder.newOrderResponse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.ConfirmDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOrderListFragmentAAA extends Fragment {

    /**
     * Bundle key for the status passed to newInstance; onCreate reads it back into orderType,
     * which is sent with every list request.
     */
    private static final String ARG_PARAM = "status";

    private SmartRefreshLayout mSmartRefreshLayout;
    private StateViewLayout mStateViewLayout;

    private RecyclerView mRecyclerView;
    private OrderListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private LoginResult userInfo;
    private TextView tvNoData;
    //订单类型
    private int orderType;
    /**
     * page is 1-based: LoadMore increments it and Refresh resets it to 1. pageSize is sent as the
     * request's rows value and also divides RecordCount into PageCount.
     */
    private int page = 1,pageSize = 20;
    /**
     * Stays 0 until the first successful response, so a load-more before then moves page to 2,
     * fails the page <= PageCount test and ends loading with no request.
     */
    private int PageCount = 0 ;
    /**
     * One request object reused across calls; GetOrderList overwrites all four fields before each
     * request.
     */
    private PaginationBean paginationBean = new PaginationBean();
    private boolean isFirst = true;

    /**
     * Stores the status in the fragment arguments rather than a field, so Android can restore it
     * when it recreates the fragment.
     */
    public static NewOrderListFragmentAAA newInstance(int status) {
        NewOrderListFragmentAAA fragment = new NewOrderListFragmentAAA();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The countdown listener is registered here, before any view exists. Ticks that arrive early
     * do nothing because handler checks adapter first; onDestroyView removes the listener and
     * onCreateView adds it again.
     */
    public NewOrderListFragmentAAA() {
        CountDownManager.getManager().add(resultListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments orderType keeps its default of 0.
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_PARAM);
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order_list, container, false);
        initView(contentView);
        CountDownManager.getManager().add(resultListener);
        return contentView;
    }

    /**
     * Sets the LinearLayoutManager before anything else runs, because handler casts the
     * RecyclerView's layout manager to LinearLayoutManager on every tick.
     */
    public void initView(View contentView) {
        DBUserInfoManager.getUserInfoManager();
        userInfo = DBUserInfoManager.getUserInfo();
        mSmartRefreshLayout = contentView.findViewById(R.id.mSmartRefreshLayout);
        mStateViewLayout = contentView.findViewById(R.id.mStateViewLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //刷新加载
        initSmartRefreshLayout();
    }

    /**
     * The adapter wraps the orderInfo list itself, so changes to orderInfo show after
     * notifyDataSetChanged. autoRefresh fires onRefresh, which makes Refresh perform the first
     * load.
     */
    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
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
        adapter = new OrderListAdapter(orderInfo);
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Increments page before checking it. Example: RecordCount 45 with pageSize 20 gives PageCount
     * 3, so pages 2 and 3 are requested; at page 4 finishLoadMore(0, true, true) ends loading
     * right away and flags that there is no more data.
     */
    private void LoadMore() {
        page++;
        if (page <= PageCount){
            GetOrderList();
        }else {
            mSmartRefreshLayout.finishLoadMore(0, true, true);
        }
    }

    /**
     * Scrolls to the top and drops all loaded rows before asking for page 1; the success callback
     * clears orderInfo again when page is 1.
     */
    private void Refresh() {
        mRecyclerView.scrollToPosition(0);
        page = 1;
        orderInfo.clear();
        adapter.notifyDataSetChanged();
        GetOrderList();
    }

    /**
     * Binds one order row. StatusMode 1 or 2 shows the button bar and the cancel action, and only
     * StatusMode 1 shows the countdown clock, which handler then keeps updated.
     */
    private void onBindView(BaseViewHolder holder, int position, OrderList resultsBean) {

        try {
            if (orderInfo.size()>0) {
                if (resultsBean.StatusMode == 1||resultsBean.StatusMode == 2){
                    holder.getView(R.id.Lbtn).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.Lbtn).setVisibility(View.GONE);
                    holder.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                }
                String SourceFrom = resultsBean.SourceFrom;
                // Inserts SourceFrom into the from_wher format string resource.
                holder.setText(R.id.tv_name,new StringBuffer().append(String.format(getActivity().getResources().getString(R.string.from_wher), SourceFrom)).toString());
                // Html.fromHtml makes the quantity red inside the surrounding text.
                holder.setText(R.id.totalNum, Html.fromHtml("共<font color='red'>" + String.valueOf(resultsBean.TotalQuantity) + "</font>件"));
                holder.setText(R.id.tv_orderNo,"订单号："+resultsBean.OrderNo);

                // Math.round on the float total gives a whole number, e.g. 1299.5 shows as 1300.
                holder.setText(R.id.TitlePraceTotal,"总计: "+Math.round(resultsBean.TotalSalePrice)+"元");

                // The more-goods link, which opens the order details screen, is made visible only
                // when the order has more than 3 items.
                if (resultsBean.TotalQuantity > 3) {
                    holder.setVisible(R.id.moreOrder, true);
                    holder.getView(R.id.moreOrder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NewOrderDetailsActivity.class);
                            intent.putExtra("orderID", resultsBean.OrderId);
                            intent.putExtra("StatusName", resultsBean.StatusName);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.setVisible(R.id.moreOrder, false);
                }
                holder.setText(R.id.tv_status, resultsBean.StatusName);
                if (resultsBean.StatusMode == 1){
                    holder.getView(R.id.Reviewclock).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.Reviewclock).setVisibility(View.GONE);
                }
                // Cancelling asks for confirmation in a dialog sized to screen width minus 200 and
                // a fifth of screen height. Only the confirm button calls cancelOrder, and both
                // buttons dismiss the dialog.
                holder.getView(R.id.tv_cancel_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(getContext(), R.layout.confirm_cancel_dialog, (Util.getWidth() - 200), (Util.getHeight() / 5)) {
                            @Override
                            public void content(View v) {
                                TextView refuse = v.findViewById(R.id.refuse);
                                TextView confirm = v.findViewById(R.id.confirm);
                                refuse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismiss();
                                    }
                                });
                                confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelOrder(resultsBean.OrderId);
                                        dismiss();
                                    }
                                });
                            }
                        }.show();

                    }
                });

                ((LinearLayout) holder.getView(R.id.content)).setPadding(5, 0, 0, 0);
                // Goods appear only after GetOrderListProduct has put this order's id into map.
                // They are copied into the shared temp list, which every bind overwrites, then
                // handed to setContent.
                if (map.get(resultsBean.OrderId) != null) {
                    temp.clear();
                    temp.addAll(map.get(resultsBean.OrderId));
                    setContent(temp, (LinearLayout) holder.getView(R.id.content), resultsBean.OrderId, resultsBean.StatusName);
                } else {
                    ((LinearLayout) holder.getView(R.id.content)).removeAllViews();
                }
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }


    /**
     * Shows the image in a dialog as a 100dp square, stretched with FIT_XY; tapping outside closes
     * it. Glide loads it with the application context, not the fragment.
     */
    public void showImg(String img) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);  // 在style.xml中定义了dialog,在new的时候就传进参数里面
        dialog.setCanceledOnTouchOutside(true);
        //这里定义的view,可以换成想定义的布局,当然我们是展示图片那就要用到imageView()
        ImageView imageView = new ImageView(getActivity());

        imageView.setBackgroundResource(R.drawable.kuang_white_5);
        //给ImageView设置布局参数
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100)));
        //让ImageView内容显示完整
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //加载图片
        Glide.with(getActivity().getApplicationContext()).load(img).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }


    /**
     * title only chooses the scale type: FIT_CENTER when it is non-empty, FIT_XY when it is empty,
     * which is the case for the one call shown. The image arrives as a Bitmap through a
     * SimpleTarget and is set by hand.
     */
    public void showKeZiImg(String title, String url) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);  // 在style.xml中定义了dialog,在new的时候就传进参数里面
        dialog.setCanceledOnTouchOutside(true);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.show_voice_kezi_layout, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final ImageView imageView = v.findViewById(R.id.imgShowVoice);
        //有标题时完整居中显示,否则拉伸填满
        if (!TextUtils.isEmpty(title))
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        else imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        //加载图片
        Glide.with(getActivity().getApplicationContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });

        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Sticky subscriber on the main thread; an event of type 4 reloads the list from page 1
     * through autoRefresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MainThread(EventBusBean data) {
        if (data.getType() == EventBusBean.REFRESH_ORDER_LIST) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //取消订单
    public void cancelOrder(String orderID) {
        LoadingDialog.loading(getActivity());
        AppImpl.getInstance().CancelNewOrder(orderID, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse response) {
                LoadingDialog.dismissLoading();
                adapter.notifyDataSetChanged();
                mSmartRefreshLayout.autoRefresh();
                Toast.makeText(getActivity(), "取消订单成功!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String msg) {
                LoadingDialog.dismissLoading();
                Toast.makeText(getActivity(), "取消订单失败!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rebuilds one product view per OrderGoods inside the row's content layout. Clearing the
     * layout first stops a recycled holder from keeping the previous order's goods. Returns
     * quietly if the fragment has no activity.
     */
    private void setContent(List<newOrderProductDetail.OrderGoods> products, LinearLayout layout, String orderID, String StatusName) {

        layout.removeAllViews();//清除刷新前相同数据
        for (newOrderProductDetail.OrderGoods result : products) {
            if (getActivity() == null){
                return;
            }
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.itemwdd_common, null);
            if (convertView == null){
                return;
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.productImg1);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView price = (TextView) convertView.findViewById(R.id.tv_sellPrice);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView tv_GIA = (TextView) convertView.findViewById(R.id.tv_GIA);
            name.setMaxLines(3);
            name.setEllipsize(TextUtils.TruncateAt.END);
            // Price colour follows the current theme colour from ThemeUtil.
            price.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));

            title.setText(result.ProductTitle);//标题
            name.setText(result.ProductSubTitle);
            price.setText("￥" + Math.round(result.SalePrice));

            //刻字
            LinearLayout keziLayout = convertView.findViewById(R.id.lay_textKeZi);
            ImageView keziImg = convertView.findViewById(R.id.im_textKeZi);
            TextView keziText = convertView.findViewById(R.id.im_textKeZiText);
            // Looks only at the first one or two parameters. If the first has ItemCategory 1, its
            // value is shown as text, and a second one with ItemCategory 4 and a non-empty value
            // makes the row open that value as an image. If the first has ItemCategory 4, its
            // value is loaded as an image. Any other category hides the block, and an empty list
            // leaves it as inflated.
            final List<newOrderProductDetail.CustomParameterData> customParameterData = result.CustomParameterData;
            if (customParameterData.size() > 0) {
                if (customParameterData.get(0).ItemCategory == 1) {
                    keziLayout.setVisibility(View.VISIBLE);
                    keziText.setText(customParameterData.get(0).ItemValue);
                    keziImg.setVisibility(View.GONE);
                    if (customParameterData.size() > 1) {
                        if (customParameterData.get(1).ItemCategory == 4 && !Util.isEmptyNull(customParameterData.get(1).ItemValue).equals("")) {
                            keziLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showKeZiImg("", customParameterData.get(1).ItemValue);
                                }
                            });
                        }
                    }
                } else if (customParameterData.get(0).ItemCategory == 4) {
                    keziLayout.setVisibility(View.VISIBLE);
                    keziText.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(customParameterData.get(0).ItemValue).into(keziImg);
                } else {
                    keziLayout.setVisibility(View.GONE);
                }
            }

            // GoodsCategory is compared as the string "1.0". The certificate link appears only for
            // that category when SPUNo is non-empty after Util.isEmptyNull.
            if (result.GoodsCategory.equals("1.0")) {
                if (!Util.isEmptyNull(result.SPUNo).equals("")) {
                    tv_GIA.setVisibility(View.VISIBLE);

                    // In this 13-character label, indices 0–4 cover the first four characters
                    // (13dp, gray) and 5–13 cover the bracketed part (14dp, blue). Index 4 is the
                    // space, which gets no span. The true flag makes both sizes dp.
                    SpannableString spannableString = new SpannableString("证书展示 (点击查看证书)");
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);//设置第一部分大小
                    spannableString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#808080"));
                    spannableString.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan spans = new AbsoluteSizeSpan(14, true);//设置第二部分大小
                    spannableString.setSpan(spans, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan foregroundColorSpans = new ForegroundColorSpan(Color.parseColor("#3563f8"));
                    spannableString.setSpan(foregroundColorSpans, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_GIA.setText(spannableString);
                    tv_GIA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Appending the current time in milliseconds makes each opening build
                            // a distinct URL. The URL goes to DRCommonWebActivity inside a Bundle
                            // under "data".
                            String url = "http://203.0.113.45/certificate/check?CertNum=" + result.SPUNo + "&t=" + System.currentTimeMillis();
                                Bundle dataBundle = new Bundle();
                                dataBundle.putString("url", url);
                                startActivity(new Intent(getActivity(), DRCommonWebActivity.class).putExtra("data", dataBundle));
                        }
                    });
                }
            }

            // Tapping any product row opens the details of its parent order, using the id and
            // status name passed in.
            convertView.setOnClickListener(new View.OnClickListener() {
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

            // Glide.with(this) ties the cover image load to this fragment's lifecycle.
            Glide.with(this).load(result.ProductCoverPicture).into(imageView);
            layout.addView(convertView);
        }
    }


    /**
     * Scratch values the countdown tick uses while it processes each order.
     */
    int time = 0;
    String M = "";

    /**
     * Called by CountDownManager on each tick. It only posts message 0, so the view work runs in
     * handler on the looper of the thread that built the fragment.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(Object datas) {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * For each order index i, looks up the row view at adapter position i, which assumes row
     * positions match orderInfo indexes. Orders with CountDown 0 or StatusMode other than 1 get
     * their clock hidden. Otherwise the current value is formatted, then decremented and stored,
     * even for rows that are off screen. Example: CountDown 3 shows format(3) and stores 2, then
     * shows 2 and 1, and the next tick hides the clock.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter != null) {
                if (orderInfo!=null && orderInfo.size() != 0) {
                    for (int i = 0; i < orderInfo.size(); i++) {
                        View root = null;
                        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        View view = manager.findViewByPosition(i);
                        if (view != null) {
                            root = view.findViewById(R.id.Reviewclock);
                        }
                        //仅在有剩余时间且StatusMode为1时显示倒计时
                        if (orderInfo.get(i)!=null&&(orderInfo.get(i).CountDown == 0 || orderInfo.get(i).StatusMode != 1)) {
                            if (root != null)
                                root.setVisibility(View.GONE);
                            continue;
                        } else {
                            time = orderInfo.get(i).CountDown;
                            M = TimeUtil.getVideoFormat(time);
                            time--;
                            if (time == 0) {
                                orderInfo.get(i).CountDown = 0;
                            } else {
                                orderInfo.get(i).CountDown = time;
                            }
                        }
                        if (root != null) {
                            root.setVisibility(View.VISIBLE);
                            ((TextView) root.findViewById(R.id.chronometer)).setText(M);
                        }
                    }
                }
            }
        }
    };

    /**
     * Removes the listener added in the constructor and onCreateView, so no more ticks reach
     * handler after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CountDownManager.getManager().remove(resultListener);
    }


    /**
     * Row model copied from each newOrderList.Data entry. handler changes CountDown in place as
     * time runs down.
     */
    public class OrderList {
        public String OrderId;
        public String OrderNo;
        public String StatusName;
        public String SourceFrom;
        public int TotalQuantity;
        public String TotalAmount;
        public int CountDown;
        public int StatusMode;
        public float TotalSalePrice;

        public OrderList(String orderId, String orderNo, String statusName, String sourceFrom, int totalQuantity, String totalAmount, int countDown, int statusMode,float TotalSalePrice) {
            OrderId = orderId;
            OrderNo = orderNo;
            StatusName = statusName;
            SourceFrom = sourceFrom;
            TotalQuantity = totalQuantity;
            TotalAmount = totalAmount;
            CountDown = countDown;
            StatusMode = statusMode;
            this.TotalSalePrice = TotalSalePrice;
        }
    }

    /**
     * GetOrderList uses 0 before a request (list hidden, state mode 1), 1 on success (list shown,
     * mode 0) and 2 on error (list hidden, mode 2). Any other value changes nothing.
     */
    public void showCurrentView(int status) {
        switch (status) {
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

    /**
     * OrderId collects the ids of every loaded page and is sent whole to GetOrderListProduct. map
     * holds each order's goods by order id, and temp is the buffer onBindView reuses.
     */
    List<String> OrderId = new ArrayList<>();
    List<OrderList> orderInfo = new ArrayList<>();
    Map<String, List<newOrderProductDetail.OrderGoods>> map = new HashMap();
    List<newOrderProductDetail.OrderGoods> temp = new ArrayList<>();

    /**
     * Binds the orders in orderInfo with item_order_layoutwdd; convert passes each holder to
     * onBindView and logs and swallows IndexOutOfBoundsException.
     */
    public class OrderListAdapter extends BaseQuickAdapter<OrderList, BaseViewHolder> {

        public OrderListAdapter(List<OrderList> data) {
            super(R.layout.item_order_layoutwdd, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderList bean) {
            try {
                LogUtil.LOG_V("[BaseViewHolder]===>position=" + holder.getAdapterPosition());
                onBindView(holder, holder.getAdapterPosition(), bean);
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取订单列表
     */
    public void GetOrderList() {
        paginationBean.page = page;
        paginationBean.rows = pageSize;
        paginationBean.sidx = "";
        paginationBean.sord = "";
        showCurrentView(0);
        AppImpl.getInstance().GetnewOrderList(orderType, "", paginationBean, new CallBack<newOrderList>() {
            @Override
            public void success(newOrderList orderListBeanData) {
                showCurrentView(1);
                PageCount = (int) Math.ceil(1.0 * orderListBeanData.RecordCount / pageSize);
                // Only a first-page response clears earlier rows and ids and, when the host activity
                // implements UptabA, asks it to update its tabs.
                if (page == 1) {
                    orderInfo.clear();
                    OrderId.clear();
                    if (getActivity() instanceof UptabA){
                        ((UptabA) getActivity()).Updatetab();
                    }
                }
                for (int i = 0; i < orderListBeanData.Data.size(); i++) {
                    newOrderList.Data bean = orderListBeanData.Data.get(i);
                    OrderList orderList = new com.galravo.deringmobile.test.newOrder.newOrderResponse.NewOrderListFragmentAAA.OrderList(bean.OrderId, bean.OrderNo, bean.StatusName, bean.SourceFrom, bean.TotalQuantity, bean.TotalAmount, bean.CountDown, bean.StatusMode, bean.TotalSalePrice);
                    orderInfo.add(orderList);
                    OrderId.add(bean.OrderId);
                }
                // Refresh and load-more indicators are not finished here; the goods request's
                // callbacks finish them after its response.
                GetOrderListProduct();
            }

            @Override
            public void error(String msgError) {
                // On failure both indicators are finished so the list stops spinning.
                if (page > 1) page--;
                showCurrentView(2);
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    /**
     * 获取订单对应产品详情
     */
    public void GetOrderListProduct() {
        // Sends all collected order ids with the literal 3. Each order in orderInfo is matched by
        // id against every returned entry; if an id appears twice, the later entry's goods win. A
        // redraw follows once map is filled.
        AppImpl.getInstance().GetnewOrderDetail(OrderId, 3, new CallBack<newOrderProductDetail>() {
            @Override
            public void success(newOrderProductDetail data) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                for (int i = 0; i < orderInfo.size(); i++) {
                    String OrderId = orderInfo.get(i).OrderId;
                    for (int j = 0; j < data.Data.size(); j++) {
                        if (OrderId.equals(data.Data.get(j).OrderId)) {
                            map.put(OrderId, data.Data.get(j).OrderGoods);
                        }
                    }
                }
                adapter.notifyDataSetChanged();//刷新adapter
            }

            @Override
            public void error(String msgError) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    /**
     * Optional hook on the host activity, called each time a first page of orders loads.
     */
    public interface UptabA {
        void Updatetab();
    }
}
