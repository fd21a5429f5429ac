/*
 * Shows a list of orders filtered by one status, loaded page by page, where each row fetches and
 * draws its own goods and runs a review countdown that ticks down on each countdown callback.
 * Pull-to-refresh and load-more go through Refresh and LoadMore into GetTypeOrder, which appends
 * each page of orders to resultList, the same list the adapter renders. Binding a row calls
 * showBtnViews and fills the header text. It then issues a separate goods request whose callback
 * builds the goods views with setContent and ends the refresh animation. A countdown listener
 * added in the constructor posts to handler, which decrements each order's CountDown and redraws
 * the clock on rows that are on screen; an EventBus event of type 4 forces a refresh, and
 * cancelling an order reloads from page 1.
 */
package com.galravo.deringmobile.test.newWxOrder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表的Fragment
 **/
public class OrderWddListFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it, so the
     * status reaches orderType.
     */
    private static final String ARG_PARAM = "status";

    /**
     * Sent as-is with every list request; stays 0 when the fragment is created without arguments.
     */
    private int orderType;//订单列表的状态
    private LinearLayout lay_rootView;
    private StateViewLayout mStateViewLayout;
    private TextView tvNoData;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;


    /**
     * 1-based page index; Refresh resets it to 1 and LoadMore increments it before comparing
     * against PageCount.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Number of pages derived from the last successful response; 0 until the first one arrives.
     */
    private int PageCount = 0;
    /**
     * The adapter renders this list itself, so every clear or addAll here needs a notify call for
     * the RecyclerView to show it.
     */
    private List<GetWXorderListResponse.WXorder> resultList = new ArrayList<GetWXorderListResponse.WXorder>();//全部订单的数据
    /**
     * Reused by every goods request: each success clears and refills it, then passes it straight
     * to setContent.
     */
    private List<GetWXorderProductListResponse.OrderGoods> goodsList = new ArrayList<>();//订单详情

    private PaginationBean paginationBean = new PaginationBean();
    private boolean isFirst = true;

    /**
     * Scratch values written by handler for each order in turn; after a tick they hold the values
     * of the last order processed.
     */
    int time = 0;//倒计时
    String M = "";

    /**
     * 获取 OrderWddListFragment 实例的方法
     *
     * @param status 订单列表的状态
     * @return OrderWddListFragment 实例
     */
    public static OrderWddListFragment newInstance(int status) {
        OrderWddListFragment fragment = new OrderWddListFragment();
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
        // Balanced by unregister in onDestroy; between the two, MainThread can receive events.
        EventBus.getDefault().register(this);
    }

    /**
     * Field initializers run before this body, so resultListener, declared further down, is
     * already set when it is added here; the matching remove is in onDestroyView.
     */
    public OrderWddListFragment() {
        // 注册倒计时的回调
        CountDownManager.getManager().add(resultListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // 视图重建时重新注册倒计时的回调
        CountDownManager.getManager().remove(resultListener);
        CountDownManager.getManager().add(resultListener);
        initView(view);
        return view;
    }

    /**
     * Must finish setting the layout manager before initSmartRefreshLayout, because that call
     * attaches the adapter and starts the first load.
     */
    public void initView(View view) {
        lay_rootView = view.findViewById(R.id.lay_rootView);
        mStateViewLayout = view.findViewById(R.id.mStateViewLayout);
        tvNoData = view.findViewById(R.id.tv_no_data);

        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //初始化SmartRefreshLayout下拉刷新控件需要的内容
        initSmartRefreshLayout();
    }

    /**
     * Wires both gestures to Refresh and LoadMore and attaches the adapter over resultList. It
     * then calls autoRefresh, which plays the header animation and fires onRefresh, so the first
     * page loads without any user action.
     */
    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        adapter = new OrderListAdapter(resultList);
        mRecyclerView.setAdapter(adapter);
        // Comes after the adapter is set, because the load it starts notifies the adapter when
        // data arrives.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Example with 45 records and pageSize 20: PageCount is 3, so load-more fetches pages 2 and 3.
     * The next attempt makes page 4, which fails the check and ends load-more at once, marked as
     * having no more data. page stays past PageCount until Refresh resets it.
     */
    private void LoadMore() {
        //网络请求
        page++;
        if (page <= PageCount) {
            GetTypeOrder();
        } else {
            mSmartRefreshLayout.finishLoadMore(0, true, true);
        }
    }

    //下拉刷新 刷新所有订单列表数据
    private void Refresh() {
        // Resets to page 1 and empties the shared list, telling the adapter at once; GetTypeOrder
        // notifies it again once the new page arrives.
        mRecyclerView.scrollToPosition(0);
        page = 1;
        resultList.clear();
        adapter.notifyDataSetChanged();
        GetTypeOrder();
    }

    /**
     * 适配器
     **/
    public class OrderListAdapter extends BaseQuickAdapter<GetWXorderListResponse.WXorder, BaseViewHolder> {

        public OrderListAdapter(@Nullable List<GetWXorderListResponse.WXorder> data) {
            super(R.layout.item_order_layoutwdd, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, GetWXorderListResponse.WXorder item) {
            // Delegates to onBindView with the adapter position, which onBindView uses to index
            // resultList directly. An IndexOutOfBoundsException from a position that no longer
            // fits the list is caught and logged instead of crashing.
            try {
                LogUtil.LOG_V("[BaseViewHolder]===>position=" + helper.getAdapterPosition());
                onBindView(helper, item, helper.getAdapterPosition());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs on every bind, so each row that scrolls into view starts a new goods request through
     * GetProductOrderList. Click handlers capture position and read resultList when tapped, so
     * they act on whatever order sits at that index at that moment.
     */
    private void onBindView(final BaseViewHolder holder, final GetWXorderListResponse.WXorder item, final int position) {
        try {
            // Rows are only filled while resultList has data; the catch at the end absorbs a
            // position beyond the list.
            if (resultList.size() > 0) {

                // 添加不同状态下的订单展示不同的按钮
                showBtnViews(holder, item);

                //----------------------------------------第一块布局--------------------------------------
                //    -------------------------------item样式--------------------------------
                //    [来源]       共:N件
                //    订单号：...
                String sourceFrom = item.getSourceFrom();
                // The source line comes from a string resource used as a format pattern, with
                // sourceFrom as its argument.
                holder.setText(R.id.tv_name, String.valueOf("" +
                        String.format(getActivity().getResources().getString(R.string.from_wher), sourceFrom)));
                // Html.fromHtml renders only the quantity in red, for example 共5件 with the 5
                // coloured.
                holder.setText(R.id.totalNum, Html.fromHtml("共" + "<font color='red'>" + String.valueOf(resultList.get(position).getTotalQuantity()) + "</font>" + "件"));
                holder.setText(R.id.tv_orderNo, "订单号：" + item.getOrderNo());
                holder.setText(R.id.TitlePraceTotal, "总计: " + item.getTotalAmount() + "元");

                TextView mTextViewMoreOrder = ((TextView) holder.getView(R.id.moreOrder));
                // The more link appears only above three items and opens OrderDetailsWddActivity
                // with the order id and status name. Because row views are recycled, the else
                // branch must hide it again.
                if (item.getTotalQuantity() > 3) {
                    mTextViewMoreOrder.setVisibility(View.VISIBLE);
                    // 查看更多
                    mTextViewMoreOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getActivity(), OrderDetailsWddActivity.class);
                            mIntent.putExtra("orderID", item.getOrderId());
                            mIntent.putExtra("StatusName", item.getStatusName());
                            startActivity(mIntent);
                        }
                    });
                } else {
                    mTextViewMoreOrder.setVisibility(View.GONE);
                }

                // 状态
                holder.setText(R.id.tv_status, item.getStatusName());

                // 待审核显示审核文字 ，其他不显示
                if (item.getStatusMode() == 1) {
                    holder.getView(R.id.Reviewclock).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.Reviewclock).setVisibility(View.GONE);
                }
                //----------------------------------------第一块布局--------------------------------------

                //----------------------------------------第二块布局--------------------------------------
                LinearLayout content = holder.getView(R.id.content);
                content.setPadding(5, 0, 0, 0);
                // Fills the goods area asynchronously: the request's callback clears content and
                // adds one view per product.
                GetProductOrderList(resultList.get(position), content, resultList.get(position).getOrderId(), item.getStatusName());

                //----------------------------------------第二块布局--------------------------------------

                //----------------------------------------第三块布局--------------------------------------
                //    ---------------------------商品样式-----------------------------
                //    订单详情
                //-----------------------------------------------商品列表------------------------------------------------
                holder.setOnClickListener(R.id.tv_pass, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        // OrderId travels inside a Bundle that toActivity stores under the data
                        // extra, so the target must read that Bundle first.
                        mBundle.putString("OrderId", resultList.get(position).getOrderId());
                        toActivity(OrderDetailsWddConfirmActivity.class, mBundle);
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels through OrderCancel, which reloads the list from page 1 on
                        // success.
                        OrderCancel(resultList.get(position).getOrderId(), getActivity());
                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置view的可见和不可见
     *
     * @param view
     * @param isVisibility
     */
    public void visibilityOrGone(View view, boolean isVisibility) {
        if (isVisibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转
     *
     * @param tClass
     * @param bundle
     */
    public void toActivity(Class<?> tClass, Bundle bundle) {
        // A null class is ignored; the bundle is nested under the data extra rather than merged
        // into the intent's own extras.
        if (tClass != null) {
            startActivity(new Intent(getContext(), tClass).putExtra("data", bundle));
        }
    }

    /**
     * 获取可以操作的视图控件
     *
     * @param id
     * @param helper
     * @return
     */
    public <T extends View> T findView(BaseViewHolder helper, int id) {
        // The return type is unchecked: the caller's expected type decides T, so a mismatched id
        // and view type fails with ClassCastException at the call site.
        return helper.itemView.findViewById(id);
    }

    /**
     * 根据订单的类型不同显示不同状态下的view
     */
    private void showBtnViews(BaseViewHolder holder, GetWXorderListResponse.WXorder item) {
        LogUtil.LOG_V("[showBtnViews]->StatusMode = " + item.getStatusMode());
        // Every button is hidden first because row views are recycled; without this reset a row
        // could keep the buttons of an order with a different status. Mode 1 then turns on the
        // divider and the complete and cancel buttons, while pay and logistics stay hidden for
        // every mode.
        visibilityOrGone(findView(holder, R.id.Lbtn), false);//控制上方黑框横线
        visibilityOrGone(findView(holder, R.id.tv_pass), false);//完善
        visibilityOrGone(findView(holder, R.id.tv_cancel_order), false);//取消
        visibilityOrGone(findView(holder, R.id.tv_pay_order), false);//确认付款
        visibilityOrGone(findView(holder, R.id.tv_chakan_wuniu), false);//查看物流

        if (item.getStatusMode() == 1) {//完善,需要顧客手動完善
            visibilityOrGone(findView(holder, R.id.Lbtn), true);
            visibilityOrGone(findView(holder, R.id.tv_pass), true);
            visibilityOrGone(findView(holder, R.id.tv_cancel_order), true);
            visibilityOrGone(findView(holder, R.id.tv_pay_order), false);
            visibilityOrGone(findView(holder, R.id.tv_chakan_wuniu), false);
        }
    }

    public void showImg(String url) {

        // Shows the image in a 100dp square dialog that closes on an outside touch. FIT_XY
        // stretches the image to fill the square, and Glide is given the application context.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);

        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundResource(R.drawable.kuang_white_5);
        iv.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100)));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity().getApplicationContext()).load(url).into(iv);
        dialog.setContentView(iv);
        dialog.show();
    }

    @SuppressLint("CheckResult")
    public void showKeZiImg(String rotate, String url) {

        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_voice_kezi_layout, null);
        // The dialog content takes Util.getWidth() as its width, with a wrap-content height.
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imageView = view.findViewById(R.id.imgShowVoice);
        // A non-empty rotate only switches the scale type to FIT_CENTER, which keeps the aspect
        // ratio; otherwise FIT_XY stretches. Its value is not otherwise read.
        if (!TextUtils.isEmpty(rotate)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Loads as a Bitmap into a SimpleTarget and sets it by hand in onResourceReady, instead of
        // passing the ImageView to Glide.
        Glide.with(getActivity().getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
        dialog.setContentView(view);
        dialog.show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MainThread(EventBusBean event) {
        // Delivered on the main thread; only type 4 acts, and autoRefresh routes through onRefresh
        // into Refresh.
        if (event.getType() == EventBusBean.REFRESH_ORDER_LIST) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //请求获取网络数据
    public void GetTypeOrder() {
        // Maps page and pageSize onto the request's page and rows; the sort fields are sent blank.
        paginationBean.page = page;
        paginationBean.rows = pageSize;
        paginationBean.sidx = "";
        paginationBean.sord = "";

        // Hides the list and shows the loading state on every call, load-more included.
        showCurrentView(0);//显示加载动画
        AppImpl.getInstance().GetWXorderListTask(paginationBean, "", orderType, new CallBack<GetWXorderListResponse>() {
            @Override
            public void success(GetWXorderListResponse data) {
                showCurrentView(1);//显示RecyclerView
                // Multiplying by 1.0 avoids integer division: 45 records / 20 is 2.25, and ceil
                // gives 3 pages; 40 records gives exactly 2.
                PageCount = (int) Math.ceil(data.RecordCount * 1.0 / pageSize);
                // On page 1 the list is cleared again. If the host activity implements Uptab,
                // Updatetab is then called.
                if (page == 1) {
                    resultList.clear();
                    // 判断是否是我的订单界面
                    if (getActivity() instanceof Uptab) {
                        ((Uptab) getActivity()).Updatetab();
                    }
                }

                // Later pages append, so earlier rows stay in place.
                resultList.addAll(data.Data);
                if (data.Data.isEmpty()) {
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                }

                // Success ends the refresh or load-more animation only for an empty page; otherwise
                // the goods callbacks in GetProductOrderList do that, as does the error branch below.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {
                // Shows the error state and ends both the refresh and load-more animations.
                showCurrentView(2);
                if (page > 1) {
                    page--;
                }
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    //获取商品列表
    public void GetProductOrderList(GetWXorderListResponse.WXorder data, LinearLayout content, String orderID, final String StatusName) {
        // The goods API takes a list of ids, and only this order's id is sent; orderID and
        // StatusName are passed on for the click target.
        List<String> list = new ArrayList<>();
        list.add(data.getOrderId());
        LogUtil.LOG_V("[OrderWddListFragment]====>请求详细ID=" + list.get(0));
        content.setTag(R.id.content, data.getOrderId());

        AppImpl.getInstance().GetWXorderProductListTask(list, 3, new CallBack<GetWXorderProductListResponse>() {
            @Override
            public void success(final GetWXorderProductListResponse responseBean) {
                if (!TextUtils.equals(data.getOrderId(), (String) content.getTag(R.id.content))) {
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    return;
                }

                goodsList.clear();
                // Only the first entry of the response data is used.
                goodsList.addAll(responseBean.getData().get(0).getOrderGoods());
                // Every goods response, success or error, ends both animations, so the header
                // stops when the first row's goods arrive or fail.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

                // content, orderID and StatusName are the values captured when the bind started
                // this request.
                setContent(goodsList, content, orderID, StatusName);
            }

            @Override
            public void error(String error) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    /**
     * 展示商品
     *
     * @param productItem
     * @param content
     * @param orderId
     */
    private void setContent(List<GetWXorderProductListResponse.OrderGoods> productItem, LinearLayout content, final String orderId, final String StatusName) {
        // Cleared first so repeated binds of the same row do not stack goods views.
        content.removeAllViews();

        for (GetWXorderProductListResponse.OrderGoods item : productItem) {
            // Stops if the fragment is no longer attached, since inflating and the later resource
            // lookups need the activity.
            if (getActivity() == null) {
                return;
            }
            // 正常展示商品信息
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.itemwdd_common, null);
            if (view == null) {
                return;
            }
            // 商品图片
            ImageView pic = view.findViewById(R.id.productImg1);
            // 商品名称
            TextView title = view.findViewById(R.id.tv_title);
            // 商品价格
            TextView tv_sellPrice = view.findViewById(R.id.tv_sellPrice);
            // 型号
            TextView tv_name = view.findViewById(R.id.name);
            // The subtitle is capped at three lines and ends with an ellipsis.
            tv_name.setMaxLines(3);
            tv_name.setEllipsize(TextUtils.TruncateAt.END);

            // The price colour comes from the current theme colour resource.
            tv_sellPrice.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            title.setText(item.ProductTitle);
            tv_name.setText(item.ProductSubTitle);
            tv_sellPrice.setText("￥" + item.SalePrice);


            //------------------------------------------------获取刻字------------------------------------------------
            // 刻字的布局
            final LinearLayout lay_textKeZi = view.findViewById(R.id.lay_textKeZi);

            // 语音的字或者刻字的图片
            ImageView im_voiceKeZi = view.findViewById(R.id.im_textKeZi);

            // 语音的字
            TextView im_voiceKeZiText = view.findViewById(R.id.im_textKeZiText);
            // ----------------------------刻字功能---------------------------
            // 只取第一个自定义参数
            List<GetWXorderProductListResponse.CustomParameterData> mCustomParameterDatas = item.CustomParameterData;
            // Only the first custom parameter decides the engraving area. Category 1 shows its
            // ItemValue as text and hides the image, category 4 loads ItemValue as an image and
            // hides the text, and any other category hides the area. With no parameters the area
            // keeps its layout default.
            int customParamerterDataLength = mCustomParameterDatas.size();
            if (customParamerterDataLength > 0) {
                if (mCustomParameterDatas.get(0).ItemCategory == 1) {//單獨刻字
                    lay_textKeZi.setVisibility(View.VISIBLE);
                    im_voiceKeZiText.setText(mCustomParameterDatas.get(0).ItemValue);
                    im_voiceKeZi.setVisibility(View.GONE);
                } else if (mCustomParameterDatas.get(0).ItemCategory == 4) {//獨立文件圖片
                    lay_textKeZi.setVisibility(View.VISIBLE);
                    im_voiceKeZiText.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(mCustomParameterDatas.get(0).ItemValue).into(im_voiceKeZi);
                } else {
                    lay_textKeZi.setVisibility(View.GONE);
                }
            }
            //------------------------------------------------获取刻字------------------------------------------------

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping any goods view opens the order details with the order id and status
                    // name; an exception from starting the activity is caught and logged.
                    try {
                        Intent intent = new Intent(getActivity(), OrderDetailsWddActivity.class);
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("StatusName", StatusName);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Glide.with(this) ties the cover image load to this fragment's lifecycle.
            Glide.with(this).load(item.ProductCoverPicture).into(pic);
            content.addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the countdown listener, so ticks stop reaching this fragment once its view is
        // gone; onCreateView adds it again.
        CountDownManager.getManager().remove(resultListener);
    }

    private ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(Object obj) {
            // Forwarding to handler instead of touching views here moves the redraw onto the
            // handler's thread.
            handler.sendEmptyMessage(0);
        }
    };

    /*
     * 订单取消
     */
    public void OrderCancel(String orderId, final Activity activity) {
        // Shows a loading dialog, and both callbacks dismiss it before reloading or reporting; the
        // toasts use the passed activity.
        LoadingDialog.loading(activity);
        AppImpl.getInstance().WXorederCancel(orderId, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse data) {
                LoadingDialog.dismissLoading();
                Refresh();
                Toast.makeText(activity, "取消成功!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String error) {
                LoadingDialog.dismissLoading();
                Toast.makeText(activity, "取消失败!", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 每次倒计时回调时刷新可见item上的倒计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing to do before the adapter exists or while the list is empty.
            if (adapter == null || resultList == null || resultList.size() == 0) {
                return;
            }
            // Every order is ticked whether it is on screen or not, so counters keep decreasing
            // for rows scrolled away. Only rows that the layout manager currently has a view for
            // get their clock redrawn.
            for (int i = 0; i < resultList.size(); i++) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                View view = layoutManager.findViewByPosition(i);
                View Reviewclock = null;
                if (view != null) {
                    Reviewclock = view.findViewById(R.id.Reviewclock);
                }
                GetWXorderListResponse.WXorder order = resultList.get(i);

                // Because && binds tighter than ||, the hide branch runs when the order is
                // non-null with CountDown 0, or when StatusMode is not 1.
                if (order != null && resultList.get(i).getCountDown() == 0 || resultList.get(i).getStatusMode() != 1) {
                    if (Reviewclock != null) {
                        Reviewclock.setVisibility(View.GONE);
                    }
                } else {
                    // Formats the current value before decrementing, so a CountDown of 3 shows 3,
                    // 2 and 1 over three ticks and then stores 0. The next tick hides the clock.
                    time = resultList.get(i).getCountDown();
                    M = TimeUtil.getVideoFormat(time);
                    time--;
                    if (time == 0) {
                        resultList.get(i).setCountDown(0);
                    } else {
                        resultList.get(i).setCountDown(time);
                    }
                    if (Reviewclock != null) {
                        Reviewclock.setVisibility(View.VISIBLE);
                        TextView chronometer = Reviewclock.findViewById(R.id.chronometer);
                        chronometer.setText(M);
                    }

                }
            }
        }
    };

    /**
     * A host activity implements this to have Updatetab called whenever page 1 loads successfully.
     */
    public interface Uptab {
        void Updatetab();
    }

    //----------------------------公用的视图切换--------------------------
    public void showCurrentView(int viewType) {
        // 0 is loading (list hidden, StateViewLayout mode 1), 1 shows the list (mode 0), and 2 is
        // the error state (list hidden, mode 2). Any other value changes nothing.
        switch (viewType) {
            case 0://显示正在加载的进度条
                mRecyclerView.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1://显示RecyclerView
                mRecyclerView.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2://网络加载错误页面
                mRecyclerView.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
    }


}
