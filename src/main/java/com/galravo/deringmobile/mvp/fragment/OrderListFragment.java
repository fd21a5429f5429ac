/*
 * Shows one status-filtered list of orders, page by page, in a pull-to-refresh RecyclerView and
 * lets the user act on each order. The status given to newInstance becomes orderType.
 * OrderListBean hands it to DROrderListPresenter together with page, pageSize and the pending
 * order action, and the presenter calls back into OrderListBean.result or error. Those callbacks
 * fill the shared resultList, which OrderListAdapter binds through onBindView, orderTypeTask and
 * setContent. Per-order buttons write ordId, ordNo and ordOption before calling
 * presenter.cancelOrderTask, and CancelOrderBean refreshes the list when that call returns code 0.
 * The EventBus registration in onCreate is paired with unregistering in onDestroy, so a type 4
 * event can trigger a refresh.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.CancelOrderView;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DROrderListView;
import com.galravo.deringmobile.mvp.activity.LogisticsActivity;
import com.galravo.deringmobile.mvp.activity.OrderDetailsActivity;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.OrdOption;
import com.galravo.deringmobile.mvp.modle.enitry.OrderGoods;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfoResult;
import com.galravo.deringmobile.mvp.modle.enitry.OrderSearchInfo;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderResponse;
import com.galravo.deringmobile.mvp.modle.response.RQCodeUrlResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.mvp.presenter.DROrderListPresenter;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the status and onCreate reads it back.
     */
    private static final String ARG_PARAM = "status";


    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView tvNoData;
    private LinearLayout lay_no_data;
    private String orderType;
    /**
     * The presenter holds the two view callbacks attached in initView and reads its request
     * parameters back from OrderListBean when each request is made.
     */
    private DROrderListPresenter presenter = new DROrderListPresenter();
    /**
     * Page index sent with each list request, counted from 1; Refresh resets it to 1 and LoadMore
     * advances it.
     */
    private int page = 1;
    private int pageSize = 40;
    /**
     * Total number of pages, derived from the record count of a successful response only while it
     * is still 0.
     */
    private int PageCount = 0;
    /**
     * Orders shown by the adapter; adapter positions index straight into this list, refresh clears
     * it and each successful page response appends to it.
     */
    private List<OrderInfoResult> resultList = new ArrayList<>();
    /**
     * ordOption, ordId and ordNo form the pending order action: click handlers write them just
     * before presenter.cancelOrderTask, and the presenter reads them back through OrderListBean.
     */
    private OrdOption ordOption = new OrdOption();
    private int ordId;
    private String ordNo;
    /**
     * User record read once in initView; its option info decides whether cost prices show and
     * whether certificate titles are hidden.
     */
    private LoginResult userInfo;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param status 期望传递的String类型状态用于查询订单列表
     * @return A new instance of fragment OrderListFragment.
     */
    public static OrderListFragment newInstance(String status) {
        // Keeping the status in the arguments Bundle, not in a field, lets the framework restore
        // it when it recreates the fragment.
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments orderType stays null and is passed as the status filter as is.
            orderType = getArguments().getString(ARG_PARAM);
        }
        // The subscriber below is sticky, so an EventBusBean posted earlier can be delivered as
        // soon as this registration runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_listv1, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        // Both view callbacks must be attached before initSmartRefreshLayout calls autoRefresh,
        // because that refresh at once asks the presenter for the first page.
        presenter.setDrOrderListView(new OrderListBean());
        presenter.setCancelOrderView(new CancelOrderBean());
        // The manager is obtained before getUserInfo is read; userInfo then stays fixed for the
        // life of this view.
        DBUserInfoManager.getUserInfoManager();
        userInfo = DBUserInfoManager.getUserInfo();
        tvNoData = view.findViewById(R.id.tv_no_data);
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        lay_no_data = view.findViewById(R.id.lay_no_data);
        tvNoData.setText(getString(R.string.no_order));
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initSmartRefreshLayout();
    }

    /**
     * 初始化 SmartRefreshLayout
     */
    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        adapter = new OrderListAdapter();
        mRecyclerView.setAdapter(adapter);
        // The adapter is set before autoRefresh, which fires the OnRefreshListener, so the first
        // page loads through the same Refresh path as a user pull.
        mSmartRefreshLayout.autoRefresh();
    }

    private void LoadMore() {
        // The page advances before the check: with PageCount 3, loads for pages 2 and 3 reach the
        // presenter, and the next attempt makes page 4 and closes the footer instead.
        page += 1;
        if (page <= PageCount) {
            presenter.OrderListTask();
        } else {
            // Ends the load at once as successful and marks that no more data exists, so the
            // footer stops offering further loads.
            mSmartRefreshLayout.finishLoadMore(0, true, true);
        }
    }

    private void Refresh() {
        // Jumps back to the top, resets to page 1 and empties the list before the request, so
        // result() rebuilds the list starting from the first page.
        mRecyclerView.scrollToPosition(0);
        page = 1;
        PageCount = 0;
        resultList.clear();
        adapter.notifyDataSetChanged();
        presenter.OrderListTask();
    }

    private String GIA;

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    private void onBindView(OrderListAdapter.MyViewHolder holder, final int position) {
        // Builds one order card: the source line, order number and status text, the action buttons
        // through orderTypeTask, and up to four goods rows through setContent. An out-of-range
        // position is caught and printed rather than thrown.
        try {
            if (resultList.size() > 0) {
                String ageTitle = resultList.get(position).getAgeTitle();
                String from_where = String.format(getActivity().getResources().getString(R.string.from_where),
                        ageTitle, resultList.get(position).getOrderGoods().size());
                StringBuffer stringBuffer = new StringBuffer();
                // The ERP line is added only when an ERP number exists, giving "ERP：<number>" on
                // its own line above the source text, which is formatted from the age title and
                // the goods count.
                if (!TextUtils.isEmpty(resultList.get(position).getErpOrderNo())) {
                    stringBuffer.append("ERP：" + resultList.get(position).getErpOrderNo() + "\n");
                }
                stringBuffer.append(from_where);
                holder.tv_name.setText(stringBuffer.toString());
                holder.tv_orderNo.setText("订单号：" + resultList.get(position).getOrderNo());

                String ordStatusname = resultList.get(position).getOrdStatusname();
                // Status text is looked up in the Constant status map by the raw status name, and
                // its colour follows the current theme.
                holder.tv_status.setText(Constant.getOrderStatus().get(ordStatusname));
                //动态改变颜色
                holder.tv_status.setTextColor(ThemeUtil.instance().actionBarColor1);

                //按钮点击事件
                orderTypeTask(holder, resultList.get(position));
                //查看物流
                holder.tv_chakan_wuniu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen order reaches the next activity through the static
                        // MyApplication.resultList, not through an Intent extra.
                        MyApplication.resultList = resultList.get(position);
                        startActivity(new Intent(getActivity(), LogisticsActivity.class));
                    }
                });
                //订单详情
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Same static handoff as the logistics button, plus the order's _Id.
                            // orderTypeTask has overwritten that _Id with a number derived from
                            // the status, for example 3 for a completed order.
                            MyApplication.resultList = resultList.get(position);
                            startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                                    .putExtra("id", resultList.get(position).get_Id()));
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                });

                // The goods container belongs to a recycled item view and is refilled by
                // setContent on every bind.
                LinearLayout content = holder.itemView.findViewById(R.id.content);
                content.setPadding(5, 0, 0, 0);
                setContent(content, position);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据订单状态设置按钮的文本并处理点击事件
     *
     * @param holder
     * @param orderInfoResult
     */
    private void orderTypeTask(OrderListAdapter.MyViewHolder holder, final OrderInfoResult orderInfoResult) {
        // The pay button shows only when the stored user's option info contains this key; tapping
        // it fetches an RQCodeUrl image for the order number and shows it in a dialog.
        if (DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeRingDingDanErWeiMa")) {
            holder.tv_pay_order.setVisibility(View.VISIBLE);
            holder.tv_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RQCodeUrlTask(orderInfoResult.getOrderNo());
                }
            });
        } else {
            holder.tv_pay_order.setVisibility(View.GONE);
        }
        String ordStatusname = orderInfoResult.getOrdStatusname();
        // The status name is first mapped to a step number from 0 to 5. An unrecognised name
        // leaves -1, so no branch of the second switch runs and this method changes no
        // status-dependent view other than hiding the pass button.
        int id = -1;
        // A switch on a String throws NullPointerException when ordStatusname is null.
        switch (ordStatusname) {
            case "DengDaiShenHe":
                // 审核中
                id = 0;
                break;
            case "DengDaiQueRen":
                // 待确认
                id = 1;
                break;
            case "DengDaiPeiHuo":
                // 待配货
                id = 2;
                break;
            case "DengDaiFaHuo":
                // 待发货
                id = 3;
                break;
            case "DengDaiWanCheng":
                // 待完成
                id = 4;
                break;
            case "YiWanCheng":
                // 已完成
                id = 5;
                break;
        }

        // Each branch sets button visibility and text and overwrites the order's _Id, which is
        // later passed as the "id" extra to OrderDetailsActivity: step 5 sets 3, 4 sets 4, 3 sets
        // 2, and 1 and 0 set 1, while step 2 leaves _Id unchanged.
        holder.tv_pass.setVisibility(View.GONE);
        switch (id) {
            case 5:
                // 已完成
                holder.tv_chakan_wuniu.setVisibility(View.VISIBLE);
                holder.tv_cancel_order.setVisibility(View.VISIBLE);
                holder.tv_cancel_order.setOnClickListener(null);
                LogUtil.LOG_V("==========我要评价=", "" + orderInfoResult.getCommentsStatus());

                // A commentsStatus of 0 or 1, or below, shows the not-yet-reviewed label and 2
                // shows the reviewed label; any higher value leaves the button text as it was.
                if (orderInfoResult.getCommentsStatus() <= 1) {
                    // 状态<=1 默认评价状态
                    holder.tv_cancel_order.setText(getString(R.string.pingjia_no));
                } else if (orderInfoResult.getCommentsStatus() == 2) {
                    // 状态==2
                    holder.tv_cancel_order.setText(getString(R.string.pingjia_yes));
                }
                orderInfoResult.set_Id(3);

                break;
            case 4:
                // 待完成
                holder.tv_chakan_wuniu.setVisibility(View.VISIBLE);
                holder.tv_cancel_order.setText(getString(R.string.make_sure));
                orderInfoResult.set_Id(4);
                holder.tv_cancel_order.setVisibility(View.VISIBLE);
                holder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters here: ordId, ordOption and ordNo must be written before
                        // cancelOrderTask, because the presenter reads them back through
                        // OrderListBean. A new ordOption is made so no check status from an
                        // earlier pass tap is sent.
                        ordId = orderInfoResult.getId();
                        ordOption = new OrdOption();
                        ordOption.setOrdStatus(3);
                        ordNo = orderInfoResult.getOrderNo();
                        LoadingDialog.loading(getActivity(), "加载中...");
                        presenter.cancelOrderTask();
                    }
                });
                break;
            case 3:
                // 待发货
                holder.tv_chakan_wuniu.setVisibility(View.GONE);
                holder.tv_cancel_order.setVisibility(View.GONE);
                orderInfoResult.set_Id(2);
                break;
            case 2:
                // 待配货
                holder.tv_cancel_order.setVisibility(View.GONE);

                break;
            case 1:
                // 待确认
                holder.tv_chakan_wuniu.setVisibility(View.GONE);
                holder.tv_cancel_order.setText(getString(R.string.cancel_order));
                holder.tv_cancel_order.setOnClickListener(null);

                orderInfoResult.set_Id(1);
                break;
            case 0:
                // 审核中
                holder.tv_chakan_wuniu.setVisibility(View.GONE);
                // The pass button is considered only when the stored user has a nonzero id that
                // differs from the order's ageId and the option info contains this key; otherwise
                // this branch does not touch tv_pass.
                if (DBUserInfoManager.getUserInfo().getId() != 0 && DBUserInfoManager.getUserInfo().getId() != orderInfoResult.getAgeId() &&
                        DBUserInfoManager.getUserInfo().getOptionInfo().contains("ShenDanZhangHao")) {
                    // The button shows only while checkStatus is 1. Tapping it sets checkStatus 2
                    // on a new ordOption and submits it through cancelOrderTask, the same
                    // call path as the confirm button.
                    if (orderInfoResult.getCheckStatus() == 1) {
                        holder.tv_pass.setVisibility(View.VISIBLE);
                        holder.tv_pass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ordId = orderInfoResult.getId();
                                ordOption = new OrdOption();
                                ordOption.setCheckStatus(2); //审核状态1.未审核  2. 审核
                                ordNo = orderInfoResult.getOrderNo();
                                LoadingDialog.loading(getActivity(), "加载中...");
                                presenter.cancelOrderTask();
                            }
                        });
                    } else {
                        holder.tv_pass.setVisibility(View.GONE);
                    }
                }

                holder.tv_cancel_order.setText(getString(R.string.cancel_order));
                holder.tv_cancel_order.setOnClickListener(null);

                orderInfoResult.set_Id(1);
                break;
        }
    }

    /**
     * Shows a loading dialog and asks a new CommonPresenter for the order's RQCodeUrl; this local
     * presenter hides the list presenter field. The dialog is dismissed on both success and error.
     */
    public void RQCodeUrlTask(String orderNo) {
        LoadingDialog.loading(getActivity(), "加载中...");
        CommonPresenter presenter = new CommonPresenter();
        presenter.RQCodeUrlTask(orderNo, new CallBack<RQCodeUrlResponse>() {
            @Override
            public void success(RQCodeUrlResponse response) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("[RQCodeUrlTask]->success = " + (new Gson()).toJson(response));
                // When the returned URL is empty, the dialog is only dismissed and nothing is
                // shown.
                if (!TextUtils.isEmpty(response.result.RQCodeUrl))
                    showImg(response.result.RQCodeUrl);
            }

            @Override
            public void error(String msg) {
                LoadingDialog.dismissLoading();
                // On failure the message is shown as a toast, prefixed with the method tag.
                LogUtil.TOAST("[RQCodeUrlTask]->error = " + msg);
            }
        });
    }

    /**
     * Displays the image in a dialog that closes on an outside touch, at a fixed 100dp square
     * stretched with FIT_XY. Glide loads it with the application context.
     */
    public void showImg(String RQCodeUrl) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundResource(R.drawable.kuang_white_5);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity().getApplicationContext()).load(RQCodeUrl).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }

    /**
     * 填充商品信息数据
     *
     * @param content
     */
    private void setContent(LinearLayout content, final int position) {
        // Renders at most four goods of the order: an order with 6 goods shows indices 0 to 3 and
        // hides the divider only on index 3.
        List<OrderGoods> orderGoods = resultList.get(position).getOrderGoods();
        int size = 0;
        if (orderGoods.size() > 4) {
            size = 4;
        } else {
            size = orderGoods.size();
        }
        // The container comes from a recycled card, so old rows are removed first; otherwise rows
        // of a previously bound order would remain.
        content.removeAllViews();
        for (int i = 0; i < size; i++) {
            final OrderGoods result = orderGoods.get(i);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_commom, null);
            View vLine = v.findViewById(R.id.vLine); //分割线
            if (i == size - 1) {
                //最后一条不显示分割线
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            ImageView productImg1 = v.findViewById(R.id.productImg1);
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_sellPrice = v.findViewById(R.id.tv_sellPrice);
            tv_sellPrice.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            TextView name = v.findViewById(R.id.name);
            name.setMaxLines(3);
            name.setEllipsize(TextUtils.TruncateAt.END);
            //刻字区域
            final LinearLayout lay_textKeZi = v.findViewById(R.id.lay_textKeZi);
            ImageView im_textKeZi = v.findViewById(R.id.im_textKeZi);
            // The engraving area shows only when keziImg is not empty; tapping it opens
            // showKeZiImg with that row's text and image.
            if (!TextUtils.isEmpty(result.getKeziImg())) {
                lay_textKeZi.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(result.getKeziImg()).into(im_textKeZi);
                lay_textKeZi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKeZiImg(result.getKezi(), result.getKeziImg());
                    }
                });
            } else {
                lay_textKeZi.setVisibility(View.GONE);
            }

            LogUtil.LOG_V("[OrderListFragment]=====>result.getGoodsType()=" + result.getGoodsType());
            // For goodsType 6 the goods info is cast to DRLuoZuanResponse.ResultBean. The title
            // then carries the certificate number, the image comes from the shape map, and the
            // description is built from the seven Dia fields plus any remark.
            if (result.getGoodsType() == 6) {
                DRLuoZuanResponse.ResultBean goodsInfoData = (DRLuoZuanResponse.ResultBean) result.getGoodsInfoData();
                String zhengshuhao = String.format(getString(R.string.zhengshuhao), goodsInfoData.getDiaCertNo());
                tv_title.setText(zhengshuhao);
                GIA = goodsInfoData.getDiaCertNo();
                final String certNo = goodsInfoData.getDiaCertNo();
                LogUtil.LOG_V("[OrderListFragment]=====>GIA=" + GIA);
                //对证书屏蔽查看
                if (userInfo.getOptionInfo().contains("DeRingYinCangZhengShu")) {
                    tv_title.setVisibility(View.INVISIBLE);
                } else {
                    tv_title.setTextColor(Color.BLUE);
                    tv_title.setAlpha(Float.valueOf("0.7"));
                    tv_title.setVisibility(View.VISIBLE);
                }

                // certNo is captured in a final local, so each row's listener uses its own number.
                // The click records a page property and opens the certificate page in
                // DRCommonWebActivity, passing the URL inside a Bundle under "data".
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打点
                        MANServiceManager.updatePageProperties("LuoShi_NeiYe_ChaGIA", certNo, "", "");
                        String url = "http://203.0.113.10/certificate/check?CertNum=" + certNo;
                        // Appending the current time in milliseconds makes every opened URL
                        // distinct.
                        url = url + "&t=" + System.currentTimeMillis();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        startActivity(new Intent(getActivity(), DRCommonWebActivity.class).putExtra("data", bundle));
                    }
                });

                // The shape image is looked up in Constant.xingZhuangDetile, keyed by the shape
                // value converted to a String.
                Glide.with(getActivity().getApplicationContext()).load(Constant.xingZhuangDetile().get(String.valueOf(goodsInfoData.getDiaShape()))).into(productImg1);

                StringBuffer buffer = new StringBuffer();
                if (goodsInfoData.getDiaPrice() > 0) {
                    // The int cast truncates instead of rounding, so 1299.9 shows as ￥1299; a
                    // price of 0 or less adds nothing.
                    buffer.append("￥" + (int) goodsInfoData.getDiaPrice());
                }
                int temp = 0;
                //是否显示拿货价
                if (userInfo.getOptionInfo().contains("DeRingKaiFangNaHuoJia")) {
                    String cost = " 拿货价 ￥" + (int) goodsInfoData.getDiaCost();
                    buffer.append(cost);
                    temp = cost.length();
                } else {
                    temp = 0;
                }
                // Gray colour and an absolute size of 30 px apply to the last temp characters. "
                // 拿货价 ￥900" is 9 characters long, so in "￥1200 拿货价 ￥900" only that 9-character
                // tail is styled and the sale price keeps the view's own style.
                if (temp > 0) {
                    SpannableString spannableString = new SpannableString(buffer);
                    ForegroundColorSpan costColorSpan = new ForegroundColorSpan(Color.GRAY); // 成本价颜色
                    // 调整文字颜色：当包含成本价时，需要将其颜色变色，变换后的颜色蒙层、不变色都行
                    spannableString.setSpan(costColorSpan, spannableString.length() - temp, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 调整数字大小
                    spannableString.setSpan(new AbsoluteSizeSpan(30), spannableString.length() - temp, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_sellPrice.setText(spannableString);
                } else {
                    tv_sellPrice.setText(buffer.toString());
                }

                String option_msg = String.format(getString(R.string.order_confirmation_DiaCarat), goodsInfoData.getDiaCarat())
                        + String.format(getString(R.string.order_confirmation_DiaCol), goodsInfoData.getDiaCol())
                        + String.format(getString(R.string.order_confirmation_DiaClar), goodsInfoData.getDiaClar())
                        + String.format(getString(R.string.order_confirmation_DiaCut), goodsInfoData.getDiaCut())
                        + String.format(getString(R.string.order_confirmation_DiaPol), goodsInfoData.getDiaPol())
                        + String.format(getString(R.string.order_confirmation_DiaSym), goodsInfoData.getDiaSym())
                        + String.format(getString(R.string.order_confirmation_DiaFlor), goodsInfoData.getDiaFlor());
                // The remark, formatted with the reamk string, is appended only for a non-empty
                // message; length() requires the message to be non-null.
                if (result.getMessage().length() > 0) {
                    option_msg += String.format(getString(R.string.reamk), result.getMessage());
                }
                name.setText(option_msg);
            } else {
                // Goods of any other type show their own image and a single-line name, with the
                // option text as the description.
                Glide.with(getActivity().getApplicationContext()).load(result.getGoodsImg()).into(productImg1);
                tv_title.setMaxLines(1);
                tv_title.setText(result.getGoodsName());

                StringBuffer buffer = new StringBuffer();
                if (result.getGoodsPrice() > 0) {
                    buffer.append("￥" + (int) result.getGoodsPrice());
                } else {
                    // With no positive price the buffer stays empty until a cost is added; the
                    // setText below runs either way.
                    tv_sellPrice.setText(null);
                }
                int temp = 0;
                //是否显示拿货价
                if (userInfo.getOptionInfo().contains("DeRingKaiFangNaHuoJia")) {
                    String cost = null;
                    // The cost comes from whichever of the two goods-info bean types is present
                    // and is appended without an int cast. With neither type, cost stays null,
                    // temp becomes 0 and only the sale price is shown.
                    if (result.getGoodsInfoData() instanceof OrderGoods.GoodsInfoBean) {
                        cost = " 拿货价:￥" + ((OrderGoods.GoodsInfoBean) result.getGoodsInfoData()).getCostPrice();
                        buffer.append(cost);
                    } else if (result.getGoodsInfoData() instanceof OrderGoods.GoodsInfoKuanShiKuBean) {
                        cost = " 拿货价:￥" + ((OrderGoods.GoodsInfoKuanShiKuBean) result.getGoodsInfoData()).getCosts();
                        buffer.append(cost);
                    }
                    temp = cost != null ? cost.length() : 0;
                } else {
                    temp = 0;
                }
                // Same tail styling as for goodsType 6; here the size span comes first, and since
                // both spans cover the same range the result is the same.
                if (temp > 0) {
                    SpannableString spannableString = new SpannableString(buffer);
                    ForegroundColorSpan costColorSpan = new ForegroundColorSpan(Color.GRAY); // 成本价颜色
                    // 调整数字大小
                    spannableString.setSpan(new AbsoluteSizeSpan(30),
                            spannableString.length() - temp, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 调整文字颜色：当包含成本价时，需要将其颜色变色，变换后的颜色蒙层、不变色都行
                    spannableString.setSpan(costColorSpan, spannableString.length() - temp, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_sellPrice.setText(spannableString);
                } else {
                    tv_sellPrice.setText(buffer.toString());
                }

                // The regex removes every newline from the option text before trimming, so the
                // description flows within the three lines allowed above.
                String goodsOption = result.getGoodsOption().replaceAll("\\n", "").trim();
                if (result.getMessage().length() > 0) {
                    goodsOption += String.format(getString(R.string.reamk), result.getMessage());

                }
                name.setText(goodsOption);


                final String cardNo = result.getCardNo();
                TextView lookCardNoErWeiMa = v.findViewById(R.id.lookCardNoErWeiMa);
                // 二维码区域
                if (!TextUtils.isEmpty(cardNo)) {
                    lookCardNoErWeiMa.setVisibility(View.VISIBLE);
                } else {
                    lookCardNoErWeiMa.setVisibility(View.GONE);
                }
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            // This listener replaces the one set just above, so tapping a goods row opens the same
            // order details as tapping the card, with the same static handoff and _Id extra.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MyApplication.resultList = resultList.get(position);
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                                .putExtra("id", resultList.get(position).get_Id()));
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Rows are added in goods order, so the divider rule above leaves no line after the
            // final row.
            content.addView(v);
        }

    }

    /**
     * 显示刻字图片
     * @param kezi
     * @param keziImg
     */
    public void showKeZiImg(String kezi, String keziImg) {
        // Opens a full-width dialog. The image uses FIT_CENTER when engraving text exists and
        // FIT_XY otherwise. The bitmap is loaded into a SimpleTarget and set when ready, so the
        // dialog can appear before the image arrives.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.show_voice_kezi_layout, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        final ImageView imageView = v.findViewById(R.id.imgShowVoice);
        if (!TextUtils.isEmpty(kezi)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(getActivity().getApplicationContext()).asBitmap().load(keziImg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    private class CancelOrderBean implements CancelOrderView<BaseResponse> {

        @Override
        public void OnCancelOrder(BaseResponse cancelOrderResult) {
            // Code 0 starts autoRefresh, which reloads from page 1, and the loading dialog is not
            // dismissed here. Any other code dismisses it and toasts the response status.
            if (cancelOrderResult.getCode() == 0) {
                mSmartRefreshLayout.autoRefresh();
            } else {
                LoadingDialog.dismissLoading();
                LogUtil.showToast(getActivity(), cancelOrderResult.getStatus());
            }
        }

        @Override
        public void OnCancelOrderError(String msg) {
            LoadingDialog.dismissLoading();
            LogUtil.showToast(getActivity(), msg);
        }
    }

    /**
     * Item count is the size of resultList. Every item inflates item_order_layout, and all binding
     * goes through onBindView, guarded against out-of-range positions.
     */
    public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_order_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            try {
                onBindView(holder, position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_pass;
            public TextView tv_cancel_order;
            public TextView tv_chakan_wuniu;
            public TextView tv_status;
            public TextView tv_orderNo;
            public TextView tv_pay_order;

            /**
             * Looks up the seven card views once per holder, so binding does not repeat
             * findViewById for them.
             */
            public MyViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_pass = view.findViewById(R.id.tv_pass);
                tv_cancel_order = view.findViewById(R.id.tv_cancel_order);
                tv_chakan_wuniu = view.findViewById(R.id.tv_chakan_wuniu);
                tv_status = view.findViewById(R.id.tv_status);
                tv_orderNo = view.findViewById(R.id.tv_orderNo);
                tv_pay_order = view.findViewById(R.id.tv_pay_order);
            }
        }
    }

    /**
     * View side of DROrderListPresenter. Its getters return the fragment's fields at call time, so
     * a request carries whatever page, status and pending action are set when the presenter asks.
     */
    private class OrderListBean implements DROrderListView {

        @Override
        public OrderSearchInfo getPostOrderListData() {
            // A new search object is built for each request, with only the status filter, taken
            // from orderType, set.
            OrderSearchInfo info = new OrderSearchInfo();
            info.setStatus(orderType);
            return info;
        }

        @Override
        public int page() {
            return page;
        }

        @Override
        public int pageSize() {
            return pageSize;
        }

        @Override
        public OrdOption ordOption() {
            return ordOption;
        }

        @Override
        public int ordId() {
            return ordId;
        }

        @Override
        public String ordNo() {
            return ordNo;
        }

        @Override
        public void dismiss() {
            // Ends the refresh animation and the loading dialog together.
            mSmartRefreshLayout.finishRefresh();
            LoadingDialog.dismissLoading();
        }

        @Override
        public void result(Object data) {
            // Only OrderResponse data is handled; any other object is ignored, without stopping
            // the refresh or load animations.
            if (data instanceof OrderResponse) {
                OrderResponse response = (OrderResponse) data;
                LogUtil.LOG_V("============", new Gson().toJson(response));
                // Success is the status compared as the string "true".
                if (response != null && response.getStatus().equals("true")) {
                    if (PageCount == 0) {
                        // For example, 95 records with pageSize 40 give ceil(2.375) = 3 pages;
                        // because of the zero check, later pages before the next refresh do not
                        // change PageCount.
                        PageCount = (int) Math.ceil(response.getRecordCount() / (double) pageSize);
                    }
                    // A record count of 0 swaps the list for the no-data layout.
                    if (response.getRecordCount() > 0) {
                        lay_no_data.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        lay_no_data.setVisibility(View.VISIBLE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    }
                    // For page 1 the list is cleared before adding, so it holds only this
                    // response; later pages append after the existing items.
                    if (page == 1) {
                        resultList.clear();
                    }
                    List<OrderInfoResult> result = response.getResult();
                    if (result != null && result.size() > 0) {
                        resultList.addAll(result);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-"true" status is toasted and the no-data layout is shown; the items
                    // already in resultList are kept.
                    LogUtil.showToast(getActivity(), 0, response.getStatus());
                    lay_no_data.setVisibility(View.VISIBLE);
                    mSmartRefreshLayout.setVisibility(View.GONE);
                }

                // Both finishers are called because this one callback ends either a
                // pull-to-refresh or a load-more.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        }

        @Override
        public void error(String msg) {
            LoadingDialog.dismissLoading();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            // Only a failed first-page request empties the list and shows the no-data layout;
            // after a failed load-more the loaded items stay shown and the page steps back.
            if (page == 1) {
                lay_no_data.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                resultList.clear();
                adapter.notifyDataSetChanged();
            } else {
                page -= 1;
            }
            LogUtil.showToast(getContext(), 0, msg);
        }

        @Override
        public void loading(int progress) {

        }
    }

    /**
     * Delivered on the main thread because it touches views; with sticky set, the last posted
     * EventBusBean also arrives when the fragment registers. Only type 4 starts a refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MainThread(EventBusBean busBean) {
        if (busBean.getType() == EventBusBean.REFRESH_ORDER_LIST) {
            //评价 需要刷新列表
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
