/*
 * Shows the detail of one order whose id and number arrive in the intent's "data" bundle, and lets
 * the user cancel it. Loading runs as a chain: onCreate binds the views, init reads the bundle and
 * starts the detail request, and that request's success fills the header texts and then starts the
 * product request. The product rows fill mShoppingCartListView through MyProductList. The cancel
 * button appears only for certain status flags; confirming in the dialog sends an edit request,
 * posts an EventBus event and closes the screen. Failed loads are only logged, so the views keep
 * their layout defaults.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.request.OrderProductRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderProductResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJAndYZTOrderDetailResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.ShoppingCartListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZJAndYZTOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys read from the bundle stored under the "data" extra; a caller starting this activity
     * must put the order under the same keys.
     */
    public final static String ORDER_ID = "orderId";
    public final static String ORDER_NO = "orderNo";

    private ActionBarView mActionBarView;
    private TextView tv_orderNo, tv_clientName, tv_remark, tv_time, tv_orderType;
    private TextView tv_orderNo1, tv_clientName1, tv_totalNum, tv_total,tv_order_state;
    private ShoppingCartListView mShoppingCartListView;
    private TextView btn_cancel;

    /**
     * Set only by init, and every request reads it, so it stays null when the bundle is missing.
     */
    private String orderId;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_j_and_y_z_t_order_detail);
        // initView must run before init, because the detail callback writes into the views that
        // initView looks up.
        initView();
        init();
    }

    private void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        mActionBarView.setBackground(Color.TRANSPARENT, 0);

        tv_orderNo = findViewById(R.id.tv_orderNo);
        tv_clientName = findViewById(R.id.tv_clientName);
        tv_remark = findViewById(R.id.tv_remark);
        tv_time = findViewById(R.id.tv_time);
        tv_orderType = findViewById(R.id.tv_orderType);
        tv_orderNo1 = findViewById(R.id.tv_orderNo1);
        tv_clientName1 = findViewById(R.id.tv_clientName1);
        tv_totalNum = findViewById(R.id.tv_totalNum);
        tv_total = findViewById(R.id.tv_total);
        tv_order_state = findViewById(R.id.tv_order_state);

        mShoppingCartListView = findViewById(R.id.mShoppingCartListView);
        mShoppingCartListView.addItemDecoration(1);
        // Row rendering is delegated to MyProductList, which supplies the row layout and binds
        // each row.
        mShoppingCartListView.setListener(new MyProductList());

        btn_cancel = findViewById(R.id.btn_cancel);
        // The activity handles the click itself and dispatches by view id in onClick.
        btn_cancel.setOnClickListener(this);
    }

    public void init() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // Without the bundle nothing is requested, and the screen shows only its layout defaults.
        if (bundle != null) {
            orderId = bundle.getString(ORDER_ID);
            orderNo = bundle.getString(ORDER_NO);
            ZJAndYZTOrderDetailTask();
        }
    }

    public void ZJAndYZTOrderDetailTask() {
        AppImpl.getInstance().ZJAndYZTOrderDetailTask(orderId, new CallBack<ZJAndYZTOrderDetailResponse>() {
            @Override
            public void success(ZJAndYZTOrderDetailResponse response) {
                LogUtil.LOG_V("[ZJAndYZTOrderDetailTask]->success=" + new Gson().toJson(response));
                showText(response.result);
                // The product list is requested only after the header has loaded, so a failed
                // header request also leaves the list empty.
                ZJAndYZTOrderProductTask();
            }

            @Override
            public void error(String error) {
                LogUtil.LOG_V("[ZJAndYZTOrderDetailTask]->error=" + error);
            }
        });
    }

    /**
     * Fills the header from the detail result: the texts, a colored type badge, the quantity line
     * and the cancel button's visibility.
     */
    private void showText(ZJAndYZTOrderDetailResponse.ResultData result) {
        tv_orderNo.setText(String.format("订单编号：%s", result.OrderNo));
        tv_clientName.setText(String.format("门店：%s", result.ClientName));
        tv_remark.setText(String.format("订单备注：%s",result.Message));
        tv_time.setText(String.format("创建日期：%s", result.CreateDate));
        tv_order_state.setText(result.StatusName);

        tv_orderNo1.setText(String.format("订单号：%s", result.OrderNo));
        tv_clientName1.setText(String.format("门店：%s", result.ClientName));

        GradientDrawable drawable = new GradientDrawable();
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Only the right corners are rounded, by 50 px, which gives the badge
        // a tab shape.
        drawable.setCornerRadii(new float[]{0, 0, 50, 50, 50, 50, 0, 0});
        // AppId picks the badge text, the badge color and what tv_total shows: 1 shows total gold
        // weight in grams and 2 shows total sale price. For any other value the badge keeps its
        // layout text and the drawable gets no color.
        switch (result.AppId) {
            case 1: //1=黄金现货，2=钻饰现货
                tv_orderType.setText("黄金现货");
                drawable.setColor(getResources().getColor(R.color.gold));
                // Two decimals are always shown, so a TotalGoldWeight of 3.5 appears as 总重：3.50g.
                tv_total.setText(String.format("总重：%.2fg", result.TotalGoldWeight));
                break;
            case 2:
                tv_orderType.setText("钻饰现货");
                drawable.setColor(Color.RED);
                tv_total.setText(String.format("总计：￥%.2f", result.TotalGoodsSalePrice));
                break;
        }
        tv_orderType.setBackground(drawable);
        // The horizontal padding is converted from dp, while the vertical padding of 5 is passed
        // as raw pixels.
        tv_orderType.setPadding(Util.dpToPx(15), 5, Util.dpToPx(15), 5);

        int start = 0;
        // The format puts exactly one character before the number, so the span starts at index 1
        // and ends after the digits. With TotalQuantity 12 the text is 共12件商品 and indexes 1 to 3
        // cover "12".
        String temp = String.format("共%d件商品", result.TotalQuantity);
        SpannableString spannableString = new SpannableString(temp);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.RED);
        // highlight the quantity digits
        spannableString.setSpan(spanColor, start + 1, start + 1 + String.valueOf(result.TotalQuantity).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_totalNum.setText(spannableString);

        // Cancelling is offered only when StatusMark and EnablesMark both equal 1; otherwise GONE
        // removes the button from the layout.
        btn_cancel.setVisibility(result.StatusMark ==1 && result.EnablesMark==1 ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation first: only the second button runs orderEditTask, and the
            // first button's listener does nothing.
            case R.id.btn_cancel:
                //对话框
                new PromptDialog(this)
                        .setTitleStr("温馨提示")
                        .setContent(getString(R.string.real_cancel_order))//设置消息体
                        .setRadius(15)//设置圆角
                        .setContent("您真的要取消订单？")
                        .setBtn1Listener(Color.BLACK, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setBtn2Listener(Color.BLACK, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               orderEditTask();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Sends the cancel request for this one order as a single-element id list with the value 1.
     * The loading dialog is dismissed on both outcomes.
     */
    private void orderEditTask() {
        LoadingDialog.loading(ZJAndYZTOrderDetailActivity.this, "加载中...");
        List<String> ids = new ArrayList<>();
        ids.add(orderId);
        AppImpl.getInstance().ZJAndYZTOrderEditTask(ids,1, new CallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                LogUtil.LOG_V("[orderEditTask]->success=" + new Gson().toJson(response));
                LoadingDialog.dismissLoading();
                // On success an EventBusBean of type 18 is posted to the default bus for its
                // subscribers, and then this screen finishes.
                EventBusBean eventBusBean = new EventBusBean<>();
                eventBusBean.setType(EventBusBean.CANCEL_ORDER);
                EventBus.getDefault().post(eventBusBean);
                finish();
            }

            @Override
            public void error(String error) {
                LogUtil.LOG_V("[orderEditTask]->success=" + error);
                LoadingDialog.dismissLoading();
                // On failure the screen stays open and the error text is shown as a toast.
                LogUtil.TOAST(error);
            }
        });
    }

    /**
     * Requests this order's product rows by putting orderId into the search's OrderIds list, then
     * hands the result straight to the list view.
     */
    public void ZJAndYZTOrderProductTask(){
        List<String> OrderIds = new ArrayList<>();
        OrderIds.add(orderId);
        OrderProductRequest.SearchBean searchBean = new OrderProductRequest.SearchBean();
        searchBean.OrderIds = OrderIds;

        AppImpl.getInstance().ZJAndYZTOrderProductTask(searchBean, new CallBack<OrderProductResponse>() {
            @Override
            public void success(OrderProductResponse response) {
                LogUtil.LOG_V("[ZJAndYZTOrderProductTask]->success=" + new Gson().toJson(response));
                mShoppingCartListView.setData(response.result);
            }

            @Override
            public void error(String error) {
                LogUtil.LOG_V("[ZJAndYZTOrderProductTask]->error=" + error);
            }
        });
    }

    /**
     * Row binder given to mShoppingCartListView; it supplies item_order_list_layout and fills each
     * row.
     */
    private class MyProductList<T> implements BaseShopCartListener<T> {

        @Override
        public int getLayoutId() {
            return R.layout.item_order_list_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, T T) {
            // Items of any other type are left unbound.
            if (T instanceof OrderProductResponse.DataResult) {
                OrderProductResponse.DataResult dataInfo = (OrderProductResponse.DataResult) T;
                showImg(holder, dataInfo.CoverPicture);
                // Rows with ChannelId 1 show total weight; all others show the sale price, so a
                // GoodsSalePrice of 99.5 appears as ￥99.50.
                if (dataInfo.ChannelId == 1) {
                    showText(holder, dataInfo.GoldTypeName, dataInfo.ParameterString, String.format("克重：%.2fg", dataInfo.TotalWeight));
                } else {
                    showText(holder, dataInfo.GoldTypeName, dataInfo.ParameterString, String.format("￥%.2f", dataInfo.GoodsSalePrice));
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View v, int position) {

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {

        }
    }

    /**
     * Overload for list rows that writes the title, the subtitle and the weight-or-price text into
     * one row holder.
     */
    private void showText(BaseViewHolder helper, String title, String titleSub, String common) {
        helper.setText(R.id.title, title)
                .setText(R.id.title_sub, titleSub)
                .setText(R.id.tv_common, common);
    }

    private void showImg(BaseViewHolder helper, String url) {
        ImageView imageView = (ImageView) helper.getView(R.id.img);
        // Glide is bound to this activity, so each load follows the activity's lifecycle.
        Glide.with(this).load(url).into(imageView);
    }
}
