/*
 * Shows the cart items chosen for a preordain order, totals their sale prices and submits them as
 * one order. initData reads the parcelable "checkShopDataList" from the "data" bundle, fills the
 * CommonProductListView and passes the sum to the bottom view. Submitting checks the list and the
 * customer name, then sends the cart ids with an OrderHeadBean through AppImpl. On success it
 * posts an EventBus event, opens SubmitOrderFinishActivity and closes this screen.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.OrderHeadBean;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainCartListResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainOrderAddResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.weights.AddOrderBottomView;
import com.galravo.deringmobile.weights.CommonProductListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomGDAddOrderActivity extends BaseActivity {

    /**
     * Null until initData finds the bundle; if the intent has none it stays null, and the submit
     * check reports missing goods.
     */
    private ArrayList<GDPreordainCartListResponse.DataResult> list;
    private EditText edAddOrderPerson;
    private EditText edAddOrderMessage;
    private AddOrderBottomView mAddOrderBottomView;
    private CommonProductListView mCommonProductListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_g_d_add_order);
        // initView must run first, because initData writes into the list view and bottom view that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        edAddOrderPerson = (EditText) findViewById(R.id.edAddOrderPerson);
        edAddOrderMessage = (EditText) findViewById(R.id.edAddOrderMessage);
        mCommonProductListView = (CommonProductListView) findViewById(R.id.mCommonProductListView);

        // Spacing decoration and a vertical layout manager are set before init hands the adapter
        // to the list view.
        mCommonProductListView.addItemDecoration(new MyItem(5));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonProductListView.init(manager,
                new CommonProductListView.CommonAdapter<GDPreordainCartListResponse.DataResult>() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.item_custom_layout;
                    }

                    @Override
                    public void convert(BaseViewHolder helper, GDPreordainCartListResponse.DataResult item) {

                        final ImageView diy = helper.getView(R.id.im_product);
                        Glide.with(CustomGDAddOrderActivity.this).load(item.CoverPicture).into(diy);
                        helper.setText(R.id.tvTitle, item.Title)
                                .setText(R.id.tvSubTitle, item.ParameterString)
                                .setText(R.id.tvCustomPrice, String.format("￥%.2f", item.GoodsSalePrice));
                    }
                });

        mAddOrderBottomView = (AddOrderBottomView) findViewById(R.id.mAddOrderBottomView);
        mAddOrderBottomView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDPreordainOrderAddTask();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            list = bundle.getParcelableArrayList("checkShopDataList");
            LogUtil.LOG_V("[checkShopDataList]->" + new Gson().toJson(list));

            mCommonProductListView.clear();
            mCommonProductListView.setData(list);

            // Sums GoodsSalePrice as a float, for example 199.5 + 300 = 499.5; an empty list shows
            // 0.
            float totalPrice = 0;
            for (GDPreordainCartListResponse.DataResult dataResult : list) {
                totalPrice += dataResult.GoodsSalePrice;
            }
            mAddOrderBottomView.showPrice(totalPrice);
        }
    }

    /**
     * 提交订单
     */
    public void GDPreordainOrderAddTask() {
        String CustomerName = edAddOrderPerson.getText().toString().trim();//下单人
        String Message = edAddOrderMessage.getText().toString().trim();//下单备注

        // The checks run in order, so an empty list is reported before a missing customer name;
        // the remark may be empty.
        if (list == null || list.size() == 0) {
            Toast.makeText(this, "下单商品不存在！！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(CustomerName)) {
            Toast.makeText(this, "下单人不能空！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The order call receives only the cart ids for the goods, one per item and in list order.
        List<String> CartIDList = new ArrayList<>();
        for (GDPreordainCartListResponse.DataResult item : list) {
            CartIDList.add(item.CartId);
        }

        OrderHeadBean orderHeadBean = new OrderHeadBean();
        orderHeadBean.OrderPerson = CustomerName;
        orderHeadBean.Message = Message;

        // Both callbacks dismiss the loading dialog, so it does not stay up after either outcome.
        LoadingDialog.loading(CustomGDAddOrderActivity.this);
        AppImpl.getInstance().GDPreordainOrderAddTask(CartIDList, orderHeadBean, new CallBack<GDPreordainOrderAddResponse>() {
            @Override
            public void success(final GDPreordainOrderAddResponse result) {
                // runOnUiThread puts the UI work on the main thread, whatever thread the callback
                // arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // The payload is a plain new Object, so code 17 alone tells subscribers
                        // what happened; the event is posted before the finish screen opens.
                        EventBus.getDefault().post(new EventBusBean<>(new Object(), EventBusBean.CUSTOM_ADD_ORDER));
                        // The finish screen gets the order number and id from the response plus
                        // order_type 256, and finish() then removes this form from the back stack.
                        startActivity(new Intent(CustomGDAddOrderActivity.this, SubmitOrderFinishActivity.class)
                                .putExtra("orderNo", result.Data.OrderNo)
                                .putExtra("orderId", result.Data.OrderId)
                                .putExtra("order_type", 256)
                        );
                        finish();
                    }
                });
            }

            @Override
            public void error(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // The message from the callback is shown as it is and the form keeps its
                        // input, so the user can submit again.
                        Toast.makeText(CustomGDAddOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
}
