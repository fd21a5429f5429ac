/*
 * Shows one order category as a paged, pull-to-refresh list in which each row carries its order's
 * goods and, for orders pending review, a live countdown. Loading goes in two steps:
 * getWxOrderList fetches one page of orders into orderInfo and appends their ids to OrderId, then
 * getWxListOrderPruduct fetches goods for those ids into map and rebinds the adapter. Binding
 * reads orderInfo, map and the shared temp list. A CountDownManager listener posts to handler on
 * each tick, and handler decrements CountDown in orderInfo and redraws the visible clocks.
 * Refreshes come from onResume, pull-down, a successful cancel and EventBus events of type 4.
 */
package com.galravo.deringmobile.test.newWxOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.ConfirmDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.GetWXorderListResponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.GetWXorderProductListResponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.OrderDetailsWddConfirmActivity;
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

/**
 * The fragment's own state (page counters, orderInfo, map) is shared by the adapter, the network
 * callbacks and the countdown handler, so all of them must run on the same thread.
 */
public class OrderWddListFragmentAAA extends Fragment {

    /**
     * Argument key under which newInstance stores the order type that is later sent to the list
     * request.
     */
    private static final String ARG_PARAM = "status";
    private RecyclerView mRecyclerView;
    private OrderListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LinearLayout lay_rootView;
    private StateViewLayout mStateViewLayout;
    private TextView tvNoData;

    private int orderType;

    /**
     * page is the 1-based page to request, pageSize the rows per page, and PageCount the total
     * page count from the last successful list response.
     */
    private int page = 1, pageSize = 20, PageCount = 0;
    private PaginationBean paginationBean = new PaginationBean();
    private boolean isFirst = true;


    /**
     * time and countDownText are scratch values that handler rewrites for each order on every
     * tick; they hold nothing between orders.
     */
    int time = 0;//倒计时总时间,单位为秒
    String countDownText = "";
    /**
     * Registered in onCreateView and removed in onDestroyView; each callback only posts message
     * 0, so the countdown work runs on the handler's looper thread rather than the caller's.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(Object obj) {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * On each tick, walks every order by index; position i in the RecyclerView is taken to be
     * orderInfo index i, because the adapter is built directly on orderInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter == null) return;
            if (orderInfo == null || orderInfo.size() == 0) return;

            for (int i = 0; i < orderInfo.size(); i++) {
                // findViewByPosition returns null for rows that are off screen, so their CountDown
                // is still decremented but nothing is drawn.
                View view = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(i);
                View countView = null;
                if (view != null) {
                    countView = view.findViewById(R.id.Reviewclock);
                }
                // The clock is hidden once the countdown reaches 0 or when the order is not in
                // status mode 1, which is the only mode that shows it.
                if (orderInfo != null && (orderInfo.get(i).CountDown == 0 || orderInfo.get(i).StatusMode != 1)) {
                    if (countView != null) {
                        countView.setVisibility(View.GONE);
                    }
                } else {
                    // The text is formatted before the decrement, so a CountDown of 65 shows
                    // TimeUtil's format of 65 and stores 64; the next tick shows 64.
                    time = orderInfo.get(i).CountDown;
                    countDownText = TimeUtil.getVideoFormat(time);
                    time--;
                    if (time == 0) {
                        orderInfo.get(i).CountDown = 0;
                    } else {
                        orderInfo.get(i).CountDown = time;
                    }

                    if (countView != null) {
                        countView.setVisibility(View.VISIBLE);
                        TextView Time = (TextView) countView.findViewById(R.id.chronometer); //倒计时的时间
                        Time.setText(countDownText);
                    }
                }
            }
        }
    };


    /**
     * Ids of every order loaded so far, across pages, sent as a whole with each goods request.
     */
    List<String> OrderId = new ArrayList<>();
    /**
     * Backing list of the adapter; clearing or appending here changes what the RecyclerView shows
     * once it is notified.
     */
    List<OrderList> orderInfo = new ArrayList<>();
    /**
     * Maps an order id to its goods from the goods response; onBindView draws goods only for ids
     * present here.
     */
    Map<String, List<GetWXorderProductListResponse.OrderGoods>> map = new HashMap<>();

    /**
     * Shared buffer that onBindView refills from map just before setContent; it is safe only
     * because setContent finishes with it synchronously.
     */
    List<GetWXorderProductListResponse.OrderGoods> temp = new ArrayList<>();

    /**
     * Stores the order type in the arguments so that onCreate can read it back, including after
     * the system recreates the fragment.
     */
    public static OrderWddListFragmentAAA newInstance(int myOrderType) {
        OrderWddListFragmentAAA fragment = new OrderWddListFragmentAAA();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, myOrderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The countdown listener is added in onCreateView, once per view, not here.
     */
    public OrderWddListFragmentAAA() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments orderType stays 0 and that value is sent to the list request.
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_PARAM);
        }
        // Registration is paired with the unregister in onDestroy; the subscriber method is
        // sticky, so an already posted EventBusBean is delivered right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        initView(rootView);
        CountDownManager.getManager().add(resultListener);
        return rootView;
    }

    /**
     * Looks up the views, gives the RecyclerView a vertical linear layout and wires refreshing;
     * initSmartRefreshLayout needs mRecyclerView set first.
     */
    public void initView(View rootView) {
        lay_rootView = rootView.findViewById(R.id.lay_rootView);
        mStateViewLayout = rootView.findViewById(R.id.mStateViewLayout);
        tvNoData = rootView.findViewById(R.id.tv_no_data);
        mSmartRefreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        initSmartRefreshLayout();
    }


    /**
     * Pull-down maps to Refresh and pull-up to LoadMore; the adapter is attached last, over the
     * same orderInfo list the loaders fill.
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
        // Because the adapter holds orderInfo itself, the loaders must call notifyDataSetChanged
        // after changing it; getWxListOrderPruduct does so.
        adapter = new OrderListAdapter(orderInfo);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 加载更多
     */
    private void LoadMore() {
            // page is increased before the check: with PageCount 3 and page 3, page becomes 4 and
            // the footer is finished with no more data instead of requesting.
            page++;
            if (page <= PageCount) {
                getWxOrderList();
            } else {
                // The third argument marks that there is no more data, so the footer stops
                // offering load-more.
                mSmartRefreshLayout.finishLoadMore(0, true, true);//第一个参数： 延时多少毫秒后执行；默认0毫秒
            }
    }

    /**
     * 刷新
     */
    private void Refresh() {

        // Resets to the first page and empties the list before requesting, telling the adapter so
        // that no row of the old list is laid out or tapped; getWxOrderList clears orderInfo again
        // on page 1 anyway.
        mRecyclerView.scrollToPosition(0);
        page = 1;
        orderInfo.clear();
        adapter.notifyDataSetChanged();
        getWxOrderList();
    }

    /**
     * Row adapter over orderInfo using item_order_layoutwdd; all real binding is delegated to
     * onBindView.
     */
    public class OrderListAdapter extends BaseQuickAdapter<OrderList, BaseViewHolder> {

        public OrderListAdapter(List<OrderList> list) {
            super(R.layout.item_order_layoutwdd, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderList bean) {
            try {
                LogUtil.LOG_V("[BaseViewHolder]===>position=" + helper.getAdapterPosition());
                // The adapter position is passed along because the click handlers index orderInfo
                // with it rather than using the bound bean.
                onBindView(helper, bean, helper.getAdapterPosition());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds one order row: the buttons for its status mode, source text, quantity, order number,
     * rounded total, the "more" link, status, clock visibility, pass and cancel handlers, and
     * finally the goods from map.
     */
    private void onBindView(BaseViewHolder holder, OrderList order, int position) {
        //notifyDataSetChanged时位置可能越界，报IndexOutOfBoundsException
        try {
            // Returns without binding anything while orderInfo is empty, for example during a
            // refresh that has just cleared it.
            if (orderInfo.size() <= 0) return;
            showBtnViews(holder, order);
            String sourceFrom = order.SourceFrom;
            // The source name is inserted into the from_wher string resource with String.format.
            StringBuffer sheng = new StringBuffer().append(String.format(getActivity().getResources().getString(R.string.from_wher),sourceFrom));
            holder.setText(R.id.tv_name,sheng.toString());
            //设置共多少件
            holder.setText(R.id.totalNum, Html.fromHtml("共"+"<font color='red'>"+String.valueOf(orderInfo.get(position).TotalQuantity)+"</font>"+"件"));

            //订单单号
            holder.setText(R.id.tv_orderNo, "订单号：" + order.OrderNo);
            // The total is only set when Util.isEmptyNull does not give an empty string; otherwise
            // the total text is cleared. Float parsing then rounding turns "199.6" into
            // "200元".
            if (!Util.isEmptyNull(order.TotalAmount).equals("")) {
                //设置总计 ：*****元
                holder.setText(R.id.TitlePraceTotal, "总计: " + Math.round(Float.parseFloat(order.TotalAmount)) + "元");
            } else {
                holder.setText(R.id.TitlePraceTotal, "");
            }
            // 判断是否显示查看更多
            TextView moreOrderTv = holder.getView(R.id.moreOrder);
            // The link to the detail page appears only when the order holds more than 3 items in
            // total.
            if (order.TotalQuantity > 3) {
                //设置查看更多
                moreOrderTv.setVisibility(View.VISIBLE);
                moreOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到订单详情页面
                        Intent intent = new Intent(getActivity(), OrderDetailsWddActivity.class);

                        // The detail page receives the order id under "orderID" and the status
                        // name under "StatusName"; the goods rows in setContent send the same
                        // pair.
                        intent.putExtra("orderID", order.OrderId);
                        intent.putExtra("StatusName", order.StatusName);
                        startActivity(intent);
                    }
                });
            } else {
                moreOrderTv.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_status, order.StatusName);//订单状态

            // 显示时间
            if (order.StatusMode == 1) {
                //待审核订单显示审核剩余时间
                holder.getView(R.id.Reviewclock).setVisibility(View.VISIBLE);
            }
            else {
                // Hidden rows must be reset explicitly because view holders are reused between
                // orders of different status modes.
                holder.getView(R.id.Reviewclock).setVisibility(View.GONE);
            }

            // Opens the confirm page with the order id wrapped in a Bundle under the "data" extra,
            // as toActivity does.
            holder.setOnClickListener(R.id.tv_pass, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到待确认订单页面
                    Bundle bundle = new Bundle();
                    // The order bound to this row is captured, so a click always uses the order
                    // shown.
                    bundle.putString("OrderId", order.OrderId);
                    toActivity(OrderDetailsWddConfirmActivity.class, bundle);
                }
            });

            // Cancel asks first in a dialog sized screen width minus 200 by one fifth of the
            // screen height; refuse only dismisses it.
            holder.setOnClickListener(R.id.tv_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消订单

                    new ConfirmDialog(getContext(), R.layout.confirm_cancel_dialog, Util.getWidth() - 200, Util.getHeight() / 5) {
                        @Override
                        public void content(View view) {
                            TextView refuse = view.findViewById(R.id.refuse);
                            TextView confirm = view.findViewById(R.id.confirm);
                            refuse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });
                            // Confirm sends the cancel request for this row's order and
                            // closes the dialog before the response arrives.
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击的时候 需要获取当前条目的 id 然后调用接口;
                                    OrderCancel(order.OrderId,getActivity());
                                    dismiss();
                                }
                            });
                        }
                    }.show();

                }
            });

            //设置商品有空隙
            ((LinearLayout) holder.getView(R.id.content)).setPadding(5,0,0,0);
            //设置商品属性
            if (map.get(order.OrderId) != null) {
                // Copied from map into temp so the same buffer is reused for every row.
                temp.clear();
                temp.addAll(map.get(order.OrderId));
                setContent(temp, holder.getView(R.id.content),order.OrderId,order.StatusName);
            } else {
                ((LinearLayout) holder.getView(R.id.content)).removeAllViews();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置View隐藏/显示
     */
    public void visibilityOrGone(View v, boolean isShow) {
        // GONE rather than INVISIBLE, so hidden buttons take no space in the row.
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The bundle is passed as one extra named "data", not merged into the intent; a null class
     * does nothing.
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        if (cls != null)
            startActivity(new Intent(getContext(), cls).putExtra("data", bundle));
    }

    /**
     * Searches the item view directly instead of the holder's view cache.
     */
    public <T extends View> T findView(BaseViewHolder helper, int viewId) {
        return helper.itemView.findViewById(viewId);
    }


    /**
     * Every button is hidden first because holders are reused; only status mode 1 then shows the
     * button bar with pass and cancel, and other modes keep all of them hidden.
     */
    private void showBtnViews(BaseViewHolder helper, final OrderList bean) {
        LogUtil.LOG_V("[showBtnViews]->StatusMode = "+bean.StatusMode);
        visibilityOrGone(findView(helper, R.id.Lbtn), false);
        visibilityOrGone(findView(helper, R.id.tv_pass), false);
        visibilityOrGone(findView(helper, R.id.tv_cancel_order), false);
        visibilityOrGone(findView(helper, R.id.tv_pay_order), false);
        visibilityOrGone(findView(helper, R.id.tv_chakan_wuniu), false);

        switch (bean.StatusMode) {
            case 1://待审核
                visibilityOrGone(findView(helper, R.id.Lbtn), true);
                visibilityOrGone(findView(helper, R.id.tv_pass), true);
                visibilityOrGone(findView(helper, R.id.tv_cancel_order), true);
                visibilityOrGone(findView(helper, R.id.tv_pay_order), false);
                visibilityOrGone(findView(helper, R.id.tv_chakan_wuniu), false);
                break;
        }

    }

    /**
     * Shows the image at url in a 100dp square dialog that closes on an outside touch.
     */
    public void showImg(String url) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundResource(R.drawable.kuang_white_5);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity().getApplicationContext()).load(url).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }

    /**
     * local only decides the scale type: non-empty gives FIT_CENTER and empty gives FIT_XY; the
     * picture itself is always loaded from url.
     */
    public void showKeZiImg(String local,String url) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_voice_kezi_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imgShowVoice = (ImageView) view.findViewById(R.id.imgShowVoice);
        if(!TextUtils.isEmpty(local)){
            imgShowVoice.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else {
            imgShowVoice.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Loads as a Bitmap into a SimpleTarget and sets it by hand once it is ready, so the
        // dialog may open before the image appears.
        Glide.with(getActivity().getApplicationContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>(){

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                imgShowVoice.setImageBitmap(bitmap);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Runs on the main thread; only events of type 4 act, and autoRefresh fires the
     * OnRefreshListener, which calls Refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MainThread(EventBusBean busBean) {
        if (busBean.getType() == EventBusBean.REFRESH_ORDER_LIST) {
            // 收到刷新事件,自动刷新订单列表
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate; the countdown listener is removed separately
        // in onDestroyView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 向订单条目中加入该订单的商品
     */
    private void setContent(List<GetWXorderProductListResponse.OrderGoods> temp, LinearLayout content,final String orderId,final String StatusName) {

        LogUtil.LOG_V("[OrderWddListFragmentAAA]==>temp="+new Gson().toJson(temp));

        // The container is emptied first because a reused holder still carries the goods rows of
        // the order it showed before.
        content.removeAllViews();
        for (final GetWXorderProductListResponse.OrderGoods result : temp) {

            //动态添加商品并设置新增商品的属性
            if (getActivity() == null) {
                // Stops adding rows once the fragment is detached, since inflation and resources
                // need the activity.
                return;
            }
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.itemwdd_common, null);
            if (view1 == null)
                return;

            ImageView productImg1 = (ImageView) view1.findViewById(R.id.productImg1);
            TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
            TextView tv_sellPrice = (TextView) view1.findViewById(R.id.tv_sellPrice);
            TextView tv_GIA = (TextView) view1.findViewById(R.id.tv_GIA);
            TextView name = (TextView) view1.findViewById(R.id.name);
            name.setMaxLines(3);
            name.setEllipsize(TextUtils.TruncateAt.END);

            // The price is drawn in the current theme color from ThemeUtil.
            tv_sellPrice.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            // The title and a subtitle of at most three lines, cut with an ellipsis, come from the
            // goods item; the price is rounded to whole units after "￥".
            tv_title.setText(result.ProductTitle);
            name.setText(result.ProductSubTitle);

            //处理当前这个商品的价格
            tv_sellPrice.setText("￥" + Math.round(result.SalePrice));

            //刻字的布局
            LinearLayout keziLayout = view1.findViewById(R.id.lay_textKeZi);
            ImageView img_ketzi = view1.findViewById(R.id.im_textKeZi);
            TextView tv_keziText = view1.findViewById(R.id.im_textKeZiText);
            final List<GetWXorderProductListResponse.CustomParameterData> CustomParameterData = result.CustomParameterData;
            // Only the first custom parameter decides the layout: category 1 shows its value as
            // text, category 4 loads its value as an image, any other hides it; an empty list
            // leaves the layout as inflated.
            if(CustomParameterData.size() > 0 ){
                int ItemCategory = CustomParameterData.get(0).ItemCategory;
                if(ItemCategory == 1){
                    keziLayout.setVisibility(View.VISIBLE);
                    tv_keziText.setText(CustomParameterData.get(0).ItemValue);
                    img_ketzi.setVisibility(View.GONE);
                    // With text first, a second parameter of category 4 with a non-empty value
                    // makes the layout open that image in showKeZiImg when tapped.
                    if(CustomParameterData.size() > 1 && CustomParameterData.get(1).ItemCategory == 4
                            && !Util.isEmptyNull(CustomParameterData.get(1).ItemValue).equals("")){
                        keziLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showKeZiImg("",CustomParameterData.get(1).ItemValue);
                            }
                        });
                    }
                }else if(ItemCategory == 4){
                    keziLayout.setVisibility(View.VISIBLE);
                    tv_keziText.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(CustomParameterData.get(0).ItemValue).into(img_ketzi);
                }else{
                    keziLayout.setVisibility(View.GONE);
                }
            }

            // The certificate link appears only for goods whose category string is exactly "1.0"
            // and whose SPUNo is non-empty.
            if (result.GoodsCategory.equals("1.0")&&!Util.isEmptyNull(result.SPUNo).equals("")) {//证书展示=====拼接证书号
                tv_GIA.setVisibility(View.VISIBLE);

                SpannableString spannableString = new SpannableString("证书展示 (点击查看证书)");
                // Characters 0 to 4 cover the four-character label and 5 to 13 the bracketed hint
                // after the space, so the label is 13sp grey and the hint 14sp blue.
                spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3563f8")), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_GIA.setText(spannableString);

                // The certificate page is opened in DRCommonWebActivity with a URL carrying SPUNo
                // as CertNum and the current time as t, so every click gives a different URL.
                tv_GIA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //---需要跳转到证书界面，展示
                        String CertUrl = "http://203.0.113.10/certificate/check" + "?" + "CertNum" + "=" + result.SPUNo + "&" +
                                "t" + "=" + System.currentTimeMillis();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("url", CertUrl);
                        startActivity(new Intent(getActivity(), DRCommonWebActivity.class).putExtra("data", myBundle));
                    }
                });
            }

            // Tapping any goods row opens the order detail page with the order id and status name
            // captured for this row.
            view1.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             try {
                                                 Intent intent = new Intent(getActivity(), OrderDetailsWddActivity.class);

                                                 intent.putExtra("orderID", orderId);
                                                 intent.putExtra("StatusName", StatusName);
                                                 startActivity(intent);
                                             } catch (Exception e) {
                                                 e.printStackTrace();

                                             }
                                         }
                                     }
            );

            // Loaded with the fragment as the Glide lifecycle owner, so the request follows the
            // fragment's lifecycle.
            Glide.with(this).load(result.ProductCoverPicture).into(productImg1);
            content.addView(view1);
        }
    }

    /**
     * 剩余时间计算器调用资源释放
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks so handler no longer walks views of the destroyed layout.
        CountDownManager.getManager().remove(resultListener);
    }

    /**
     * 取消订单
     */

    public void OrderCancel(final String orderId,final Activity activity){
            // The loading dialog stays up until either callback dismisses it.
            LoadingDialog.loading(activity);
        AppImpl.getInstance().WXorederCancel( orderId,new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse response) {
                LoadingDialog.dismissLoading();
                // After a successful cancel the list is reloaded from page 1 so the cancelled
                // order shows its new state.
                Refresh();
                Toast.makeText(activity,"取消成功!",Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String message) {
                LoadingDialog.dismissLoading();
                Toast.makeText(activity,"取消失败!",Toast.LENGTH_LONG).show();
            }
        });

            }

    /**
     * Implemented by a host activity that wants a call whenever the first page of orders loads.
     */
    public interface Uptab{
        void Updatetab();
    }

    /**
     * Switches between loading (0), content (1) and error (2); the list is visible only for
     * content, and StateViewLayout gets modes 1, 0 and 2. Other values change nothing.
     */
    public void showCurrentView(int type) {
        switch (type) {
            case 0://loading
                mRecyclerView.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1://content
                mRecyclerView.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2://error
                mRecyclerView.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
    }

    //微店订单列表接口
    public void getWxOrderList() {

        // 接口调用
        paginationBean.page = page;
        // The same paginationBean is reused; only page and rows vary, and the sort fields are
        // always empty.
        paginationBean.rows = pageSize;
        paginationBean.sidx = "";
        paginationBean.sord = "";
        //设置加载中
        showCurrentView(0);
        // The loading view is shown before the request and replaced by content or error in the
        // callback.
        AppImpl.getInstance().GetWXorderListTask(paginationBean, "", orderType, new CallBack<GetWXorderListResponse>() {
            // PageCount is the record count divided by pageSize and rounded up, so 45 records at
            // 20 rows give 3 pages and 40 give 2.
            @Override
            public void success(GetWXorderListResponse response) {
                //加载完成,显示数据视图
                showCurrentView(1);
                // 判断总页数
                PageCount = (int) Math.ceil(response.RecordCount * 1.0 / pageSize);
                // On page 1 the list is cleared again, so the reply replaces rather than extends
                // the rows, and a host implementing Uptab is told.
                if (page == 1 ) {
                    orderInfo.clear();
                    OrderId.clear();
                    //在这儿加个更新tablocation的接口
                    if(getActivity() instanceof Uptab){
                        ((Uptab) getActivity()).Updatetab();
                    }

                }

                // Each order is copied into an OrderList, whose CountDown the handler can then
                // change, and appended to the list.
                for (int i = 0; i < response.Data.size(); i++) {
                    GetWXorderListResponse.WXorder order = response.Data.get(i);

                    OrderList no = new OrderList(
                            order.getOrderId(),
                            order.getOrderNo(),
                            order.getStatusName(),
                            order.getSourceFrom(),
                            order.getTotalQuantity(),
                            order.getTotalAmount(),
                            order.getCountDown(),
                            order.getStatusMode()
                            );

                    orderInfo.add(no);
                    // The ids feed the goods request that follows; rows are not rebound until that
                    // request answers.
                    OrderId.add(order.getOrderId());
                }

                // The refresh and load-more indicators are finished only when the goods request
                // ends, so the spinner covers both calls.
                getWxListOrderPruduct();
            }

            @Override
            public void error(String message) {
                //加载失败,显示失败视图
                if (page > 1) page--;
                showCurrentView(2);
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

            }
        });
    }

    public void getWxListOrderPruduct() {

        LogUtil.LOG_V("[OrderWddListFragmentAAA]==>OrderId="+new Gson().toJson(OrderId));
        // Sends every id collected in OrderId, together with the constant 3.
        AppImpl.getInstance().GetWXorderProductListTask(OrderId,3,new CallBack<GetWXorderProductListResponse>() {
            @Override
            public void success(GetWXorderProductListResponse response) {

                LogUtil.LOG_V("[OrderWddListFragmentAAA]==>respomse="+new Gson().toJson(response));
                // Both indicators are finished on success as well as on error, whichever of them
                // started the load.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);


                // Matches each loaded order to the goods entries by order id; orders with no match
                // keep any goods already in map, and when several entries match, the last one
                // wins.
                for(int j=0; j < orderInfo.size(); j++){
                    String OrderNumber = orderInfo.get(j).OrderId;

                    for(int i=0; i < response.getData().size(); i++){
                        if(OrderNumber.equals(response.getData().get(i).getOrderId())){
                            map.put(OrderNumber,response.getData().get(i).getOrderGoods());
                        }
                    }
                }



                // A single full rebind, because both the new orders and their goods are now
                // present.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void error(String message) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment returns to the foreground, the list is reloaded from page 1 and
        // scrolled to the top.
        Refresh();

    }

    /**
     * Row model built from one list response entry; CountDown holds the remaining seconds and is
     * lowered in place by handler, and StatusMode 1 decides the clock and the pass and cancel
     * buttons.
     */
    public class OrderList{


        public String OrderId; //订单id
        public String OrderNo; //订单NO
        public String StatusName;
        public String SourceFrom;
        public int TotalQuantity;
        public String TotalAmount;
        public  int CountDown;
        public  int StatusMode;

        /**
         * Argument order must match the getters in getWxOrderList: id, number, status name,
         * source, quantity, amount string, countdown and status mode.
         */
        public OrderList(String orderId, String orderNo, String statusName, String sourceFrom, int totalNum, String totalPrace, int  time, int mode) {
            this.OrderId = orderId;
            this.OrderNo = orderNo;
            this.StatusName= statusName;
            this.SourceFrom = sourceFrom;
            this.TotalQuantity = totalNum;
            this.TotalAmount = totalPrace;
            this.CountDown = time;
            this.StatusMode = mode;
        }

    }

}
