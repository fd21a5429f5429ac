/*
 * Shows the confirmation screen after an order is submitted. It reads the order number, id, type
 * and status name from the launching Intent, pops in a check image, loads a QR code for the order
 * and then a grid of six recommended products. In parallel it requests up to 1000 orders and keeps
 * the one whose number matches, so the "look at order" button can open the right detail screen on
 * the DEFAULT_TYPE path. The scroll view stays hidden until the QR request returns, successful or
 * not, because showDetail is only called from its callbacks.
 */
package com.galravo.deringmobile.mvp.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.EmptyListView;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrdOption;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfoResult;
import com.galravo.deringmobile.mvp.modle.enitry.OrderSearchInfo;
import com.galravo.deringmobile.mvp.modle.request.EmptyListRequest;
import com.galravo.deringmobile.mvp.modle.response.EmptyListResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderResponse;
import com.galravo.deringmobile.mvp.modle.response.RQCodeUrlResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.mvp.presenter.DROrderListPresenter;
import com.galravo.deringmobile.mvp.presenter.EmptyPresenter;
import com.galravo.deringmobile.test.GlideRoundTransform;
import com.galravo.deringmobile.test.newWxOrder.OrderDetailsWddActivity;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderFinishActivity extends BaseActivity {

    public TextView back, tv_look_order, tv_order_No;
    private RecyclerView newRecyclerView;
    private String orderNo;
    private ImageView im_qr;
    private String orderId, StatusName;
    private int orderType;
    private NestedScrollView mNestedScrollView;
    /**
     * Values of the ORDER_TYPE extra that choose which detail screen tv_look_order opens; any
     * other value, including the default 0 when the extra is missing, makes the button do nothing.
     */
    public final static int GD_TYPE = 256;
    public final static int DEFAULT_TYPE = 257;
    public final static int WxxOrder_TYPE = 258;
    public final static String ORDER_TYPE = "order_type";
    /**
     * Left with its default contents, so the recommendation query carries no search filter set
     * here; EmptyListTask fills in only the pagination bean.
     */
    private EmptyListRequest.SearchBean searchBean = new EmptyListRequest.SearchBean();
    private EmptyListRequest.PaginationBean paginationBean = new EmptyListRequest.PaginationBean();
    EmptyPresenter emptyPresenter = new EmptyPresenter();
    /**
     * Backing list for the adapter; EmptyListTask appends to it rather than replacing it, so each
     * call adds items.
     */
    private List<EmptyListResponse.ResultBean> list = new ArrayList<>();
    /**
     * Binds each recommended product as a rounded square image plus title in the three-column
     * grid; tapping an item opens the product detail screen.
     */
    private BaseAdapter<EmptyListResponse.ResultBean> adapter = new BaseAdapter<EmptyListResponse.ResultBean>(this, R.layout.item_search_layout, list) {
        @Override
        public void onBindView(CommonViewHolder holder, final EmptyListResponse.ResultBean bean) {
            holder.productImg1.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(Util.getPlaceholder())
                    .error(Util.getPlaceholder()).transform(new GlideRoundTransform(3));
            Glide.with(getApplicationContext()).load(bean.getCoverPicture()).apply(options).into(holder.productImg1);

            ViewGroup.LayoutParams productParams1 = holder.productImg1.getLayoutParams();
            holder.tv_title.setText(bean.getGoodsTitle());

            // Sizes the image to a third of the width minus 6 pixels and makes it square to fit
            // the three-column grid; for a width of 1080 this gives 354 by 354.
            productParams1.width = Util.getWidth() / 3 - 6;
            productParams1.height = productParams1.width;
            holder.productImg1.setLayoutParams(productParams1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.LOG_V("=====emptyDetailResponse=====" + new Gson().toJson(bean));
                    // The chosen product is handed over through static fields of CurrentInfo
                    // rather than Intent extras, so they must be set before startActivity;
                    // Integer.parseInt throws NumberFormatException if the goods id is not a
                    // number.
                    CurrentInfo.GoodsId = Integer.parseInt(bean.getGoodsId());
                    CurrentInfo.GoodsNo = bean.getGoodsNo();
                    startActivity(new Intent(SubmitOrderFinishActivity.this, DRProductDetaileActivity.class));
                }
            });
        }
    };
    /**
     * Supplies parameters for one unfiltered order list request, page 1 with up to 1000 rows and
     * an empty status, and picks this activity's order out of the reply; loading, dismiss and
     * error do nothing, so a failed request just leaves orderInfo null.
     */
    DROrderListView drOrderListView = new DROrderListView() {
        @Override
        public int page() {
            return 1;
        }

        @Override
        public int pageSize() {
            return 1000;
        }

        @Override
        public int ordId() {
            return 0;
        }

        @Override
        public String ordNo() {
            return null;
        }

        @Override
        public OrdOption ordOption() {
            return null;
        }

        @Override
        public OrderSearchInfo getPostOrderListData() {
            OrderSearchInfo orderSearchInfo = new OrderSearchInfo();
            orderSearchInfo.setStatus("");
            return orderSearchInfo;
        }

        @Override
        public void result(Object obj) {
            // Takes the first order whose number equals the one from the Intent and stops there;
            // if none matches, orderInfo keeps its previous value.
            if (obj instanceof OrderResponse) {
                OrderResponse response = (OrderResponse) obj;
                List<OrderInfoResult> resultList = response.getResult();
                for (OrderInfoResult l : resultList) {
                    if (l.getOrderNo().equals(orderNo)) {
                        orderInfo = l;
                        LogUtil.LOG_V("========l=====" + new Gson().toJson(l));
                        break;
                    }
                }


            }
        }

        @Override
        public void loading(int type) {

        }

        @Override
        public void dismiss() {

        }

        @Override
        public void error(String error) {

        }
    };
    /**
     * Stays null until the order list reply arrives and contains this order; while it is null the
     * DEFAULT_TYPE button does nothing.
     */
    private OrderInfoResult orderInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);

        initView();
    }

    /**
     * Does not call super, so the back key does nothing on this screen and leaving goes through
     * the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    public void initView() {
        orderNo = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra(ORDER_TYPE, 0);
        StatusName = getIntent().getStringExtra("StatusName");
        // The order list request starts before the views are bound; its result only fills
        // orderInfo and touches no view, so this order of steps works.
        DROrderListPresenter drOrderListPresenter = new DROrderListPresenter();
        drOrderListPresenter.setDrOrderListView(drOrderListView);
        drOrderListPresenter.OrderListTask();

        mNestedScrollView = (NestedScrollView) findViewById(R.id.mNestedScrollView);
        im_qr = (ImageView) findViewById(R.id.im_qr);
        tv_order_No = (TextView) findViewById(R.id.tv_order_No);
        lay_tuiJian = (LinearLayout) findViewById(R.id.lay_tuiJian);
        tv_order_No.setText("订单号:" + orderNo);
        tv_look_order = (TextView) findViewById(R.id.tv_look_order);
        ThemeUtil.instance().changeViewTheme(tv_look_order, ThemeUtil.ViewType.BTN, 5);
        tv_look_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GD_TYPE passes the id and number in a Bundle under "data", DEFAULT_TYPE passes a
                // status code from getId, and WxxOrder_TYPE passes the id and status name as plain
                // extras.
                switch (orderType) {
                    case GD_TYPE:
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId + "");
                        bundle.putString("orderNo", orderNo);
                        SubmitOrderFinishActivity.this.startActivity(new Intent(SubmitOrderFinishActivity.this, ZJAndYZTOrderDetailActivity.class).putExtra("data", bundle));
                        break;
                    case DEFAULT_TYPE:
                        if (orderInfo != null) {
                            // The detail screen receives the order through the static
                            // MyApplication.resultList field, so it is set before the activity
                            // starts.
                            MyApplication.resultList = orderInfo;
                            SubmitOrderFinishActivity.this.startActivity(new Intent(SubmitOrderFinishActivity.this, OrderDetailsActivity.class).putExtra("id", getId(orderInfo.getStatusName())));
                            break;
                        }
                        break;
                    case WxxOrder_TYPE:
                        Intent intent = new Intent(SubmitOrderFinishActivity.this, OrderDetailsWddActivity.class);
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("StatusName", StatusName);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
        newRecyclerView = (RecyclerView) findViewById(R.id.newRecyclerView);
        // Three columns, matching the image width computed in onBindView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        newRecyclerView.setLayoutManager(gridLayoutManager);
        newRecyclerView.setAdapter(adapter);
        TextView backHome = (TextView) findViewById(R.id.tv_back_home);
        ThemeUtil.instance().changeViewTheme(backHome, ThemeUtil.ViewType.BTN, 5);
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the main activity's static reference to AppActivityManager's exit instead
                // of finishing only this screen.
                AppActivityManager.newInstance().exit(DRMainActivity.activity);


            }
        });
        // 使用ImageView显示动画
        ImageView img_finish = (ImageView) findViewById(R.id.imFinishSubmit);
        // Scales the image from 0 past 1.1 and back to 1 over 500 ms on both axes at once, giving
        // a short pop-in.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(img_finish, "scaleX",
                0.0f, 1.1f, 1f).setDuration(500);
        fadeOut.start();
        ObjectAnimator fadeOut1 = ObjectAnimator.ofFloat(img_finish, "scaleY",
                0.0f, 1.1f, 1f).setDuration(500);
        fadeOut1.start();

        // Started last; its callbacks reveal the scroll view and load the recommendations.
        RQCodeUrlTask();

    }

    public void RQCodeUrlTask() {
        // The loading dialog is dismissed in both callbacks, so it does not stay up after either
        // outcome.
        LoadingDialog.loading(this, "加载中...");
        new CommonPresenter().RQCodeUrlTask(orderNo, new CallBack<RQCodeUrlResponse>() {
            @Override
            public void success(RQCodeUrlResponse response) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("[RQCodeUrlTask]->success = " + new Gson().toJson(response));
                // The QR image is made visible only when a URL came back; either way showDetail
                // runs next.
                if (!TextUtils.isEmpty(response.result.RQCodeUrl)) {
                    im_qr.setVisibility(View.VISIBLE);
                    Glide.with(SubmitOrderFinishActivity.this).load(response.result.RQCodeUrl).into(im_qr);
                }
                showDetail();
            }

            @Override
            public void error(String error) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("[RQCodeUrlTask]->error = " + error);
                showDetail();
            }
        });
    }

    private LinearLayout lay_tuiJian;

    /**
     * Reached only from the QR callbacks.
     */
    private void showDetail() {
        EmptyListTask();
        mNestedScrollView.setVisibility(View.VISIBLE);
    }

    //查询实物类
    public void EmptyListTask() {
        // Always requests the first page of six items.
        paginationBean.setPage(1);
        paginationBean.setRows(6);
        emptyPresenter.setEmptyListView(new EmptyListView<EmptyListResponse>() {
            @Override
            public void EmptyListSuccess(EmptyListResponse response) {
                LogUtil.LOG_V("EmptyListSuccess->", "response=" + new Gson().toJson(response));
                // The recommendation section appears only for code 0 with a non-null result; other
                // codes, a null result and EmptyListErorr leave it hidden.
                if (response.getCode() == 0) {
                    List<EmptyListResponse.ResultBean> result = response.getResult();
                    if (result != null) {
                        lay_tuiJian.setVisibility(View.VISIBLE);
                        list.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void EmptyListErorr(String error) {
            }
        }).EmptyListTask(searchBean, paginationBean);
    }

    /**
     * Maps a status name to a detail-screen code in two steps: the first switch turns the name
     * into an index 0 to 4, and the second folds indexes 0 and 1 together. For example
     * "DengDaiShenHe" gives index 1 and then id 1, "YiWanCheng" gives 3 and id 3, and an unknown
     * name leaves the index at -1 and returns 0. statusName must not be null, since switching on a
     * null String throws NullPointerException.
     */
    public int getId(String statusName) {
        int id = 0;
        int i = -1;
        switch (statusName) {
            case "DengDaiQueRen":
                i = 0;
                break;
            case "DengDaiShenHe":
                i = 1;
                break;
            case "DengDaiFaHuo":
                i = 2;
                break;
            case "YiWanCheng":
                i = 3;
                break;

            case "DengDaiWanCheng":
                i = 4;
                break;
        }
        switch (i) {
            case 0:
            case 1:
                id = 1;
                break;

            case 2:
                id = 2;
                break;
            case 3:
                id = 3;
                break;
            case 4:

                id = 4;
                break;
        }

        return id;
    }


}
