/*
 * Lists the errors returned when an order could not be submitted. The error list and the summary
 * message come from static fields on MyApplication, which must be filled before this screen
 * starts. When there is at least one error, each row shows its code and message; otherwise the
 * summary text is shown and the list is hidden.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.response.NewAddOrderResponse;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.List;

public class SubmitOrderErrorInfoActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView errorRecyclerView;
    private List<NewAddOrderResponse.ErrorBean> ordErrorList;
    private TextView toCart;
    private TextView tv_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order_error_info);
        // initList reads ordErrorList and the views found in initView, so initView must run first.
        initView();
        initList();
    }

    private void initView() {
        ActionBarView actionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        // Takes the shared list itself rather than a copy; the adapter below reads from it by
        // position.
        ordErrorList= MyApplication.ordErrorList;
        actionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBarView.getTitle().setText("提交订单失败");
        tv_error = (TextView) findViewById(R.id.tv_error);
        // Filled here but made visible only by initList when there are no error items.
        tv_error.setText(MyApplication.ordError);
        toCart = (TextView) findViewById(R.id.toCart);
        toCart.setOnClickListener(this);
        errorRecyclerView = (RecyclerView) findViewById(R.id.errorRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        errorRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        errorRecyclerView.addItemDecoration(itemDecoration);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The 返回购物车 link closes this screen.
            case R.id.toCart:
                finish();
        }
    }
    private void initList() {
        if(ordErrorList!=null&&ordErrorList.size()!=0) {
            MarshonRecyclerAdapter marshonRecyclerAdapter = new MarshonRecyclerAdapter(this,
                    R.layout.item_submit_order_error_layout, ordErrorList.size(), false) {
                @Override
                public void convert(final RecyclerView.ViewHolder holder, final int position) {
                    NewAddOrderResponse.ErrorBean errorBean = ordErrorList.get(position);
                    TextView title = (TextView) holder.itemView.findViewById(R.id.title);
                    TextView barcode = (TextView) holder.itemView.findViewById(R.id.barcode);
                    // Only the code and message are set on each row; the title view is found but
                    // left as the layout defines it.
                    barcode.setText("出错码："+errorBean.getErrorCode());
                    TextView errorInfo = (TextView) holder.itemView.findViewById(R.id.errorInfo);
                    errorInfo.setText("错误信息："+errorBean.getErrorMsg());
                }
            };
            errorRecyclerView.setAdapter(marshonRecyclerAdapter);
        }else {
            // For a null or empty list, only the summary message in tv_error is shown.
            tv_error.setVisibility(View.VISIBLE);
            errorRecyclerView.setVisibility(View.GONE);
        }
    }
}
