/*
 * Shows the user's custom-order cart, lets them select items, delete one or all, and send the
 * selection on to order creation. Both the adapter and the bottom bar read shared state: the list
 * of cart rows and the set of selected rows. Every change to either goes through checkTotal() and
 * then notifyDataSetChanged(), so the select-all box, the total price and the row checkboxes stay
 * in step. Server calls go through AppImpl and return on a callback, and each result is posted
 * back with runOnUiThread before it touches views. An EventBus event of type 17 removes the
 * ordered rows once an order has been created.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.dialog.ShowLargePictureDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainCartListResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.weights.ShopCartBottomBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//定制购物车列表
public class CustomGDShopCartActivity extends BaseActivity {


    /**
     * The adapter keeps this same list object, so it is only ever cleared and refilled in place;
     * assigning a new list here would leave the adapter showing stale rows.
     */
    private List<GDPreordainCartListResponse.DataResult> list = new ArrayList<>();
    private CustomGDShopCartActivity.CustomAdapter adapter;
    public StateViewLayout mStateViewLayout;
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mSmartRefreshLayout;
    public View lay_content;
    public ShopCartBottomBar mShopCartBottomBar;
    /**
     * Holds the selected rows. Membership uses DataResult's equals/hashCode, and the set drives
     * the total price, the select-all state and each row's checkbox.
     */
    private Set<GDPreordainCartListResponse.DataResult> check = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_g_d_shop_cart);
        initView();
        initData();
    }

    private void initView() {
        mStateViewLayout = this.findViewById(R.id.mStateViewLayout);
        lay_content = this.findViewById(R.id.lay_content);

        mShopCartBottomBar = findViewById(R.id.mShopCartBottomBar);
        mShopCartBottomBar.setListener(new CustomGDShopCartActivity.ShopCartBottom());

        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        // Only pull-to-refresh is turned on; the whole cart arrives in one response, so there is
        // nothing to page.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setOnRefreshListener(new CustomGDShopCartActivity.OnRefreshList());


        mRecyclerView = this.findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new MyItem(5));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter wraps the field list directly, which is what lets click positions index that
        // list.
        adapter = new CustomGDShopCartActivity.CustomAdapter(list);
        mRecyclerView.setAdapter(adapter);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is this list with no header rows, so the clicked position is
                // also the index into it.
                GDPreordainCartListResponse.DataResult dataResult = list.get(position);
                switch (view.getId()) {
                    case  R.id.im_product: {
                        ShowLargePictureDialog dialog = new ShowLargePictureDialog(CustomGDShopCartActivity.this);
                        dialog.init(dataResult.CoverPicture);
                        dialog.show();
                        break;
                    }
                    case R.id.lay_item_check: {
                        // Tapping the row's check area toggles the row: a selected row is removed
                        // from the set, any other row is added.
                        if (check.contains(dataResult)) {
                            check.remove(dataResult);
                        } else {
                            check.add(dataResult);
                        }
                        // Totals are recomputed first, then every row is rebound so its checkbox
                        // reflects the new set.
                        checkTotal();
                        adapter.notifyDataSetChanged();
                        break;
                    }
                    case R.id.tv_delete: {
                        // A single delete reuses the batch call with a one-id list and isClear
                        // false, so only rows matching that CartId are dropped locally.
                        List<String> CartIds = new ArrayList<>();
                        CartIds.add(dataResult.CartId);
                        GDEditCartTask(CartIds, false);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Select-all is on only when every row is selected; an empty cart with nothing selected also
     * gives 0 == 0, so it shows as checked. The total adds GoodsSalePrice over the selected rows,
     * e.g. 99.5 and 20.0 give 119.5.
     */
    private void checkTotal() {
        mShopCartBottomBar.setChecked(check.size() == list.size());
        float totalPrice=0;
        for (GDPreordainCartListResponse.DataResult dataResult:check){
            totalPrice=totalPrice+dataResult.GoodsSalePrice;
        }
        mShopCartBottomBar.setTotalPrice(totalPrice);
    }

    private class OnRefreshList implements OnRefreshListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The selection is cleared before reloading because the reload fills the list with new
            // row objects, and old selections would no longer match them.
            reset();
            GDPreordainCartListTask();
        }
    }

    private void reset() {
        check.clear();
        checkTotal();
    }

    private void initData() {
        // The request starts first, and the loading state shows until its callback switches the
        // view.
        GDPreordainCartListTask();
        showCurrentView(0);
    }

    /**
     * The stateCode values map onto different StateViewLayout modes (1 to 0, 2 to 2, 0 to 1). Any
     * other code changes no view but still ends the refresh.
     */
    public void showCurrentView(int stateCode) {
        switch (stateCode) {
            case 1://显示成功
                mStateViewLayout.setMode(StateViewLayout.NONE);
                lay_content.setVisibility(View.VISIBLE);
                break;
            case 2://网络错误
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                lay_content.setVisibility(View.GONE);
                break;
            case 0://加载中
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                lay_content.setVisibility(View.GONE);
                break;
        }
        // This runs for every state, so the pull-to-refresh header always stops spinning,
        // including on error and on the first load.
        mSmartRefreshLayout.finishRefresh(true);
    }

    public class CustomAdapter extends BaseQuickAdapter<GDPreordainCartListResponse.DataResult, BaseViewHolder> {

        public CustomAdapter(List<GDPreordainCartListResponse.DataResult> data) {
            super(R.layout.item_custom_shopp_cart_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GDPreordainCartListResponse.DataResult item) {
            // Registering these child ids is what routes their taps to the activity's
            // onItemChildClick.
            helper.addOnClickListener(R.id.tv_delete);
            helper.addOnClickListener(R.id.lay_item_check);
            helper.addOnClickListener(R.id.im_product);
            CheckBox cb_check = helper.getView(R.id.cb_check);
            // Views are recycled, so the checkbox is set from the shared set on every bind rather
            // than kept in the view.
            cb_check.setChecked(check.contains(item));
            ImageView im_product = helper.getView(R.id.im_product);
            Glide.with(CustomGDShopCartActivity.this).load(item.CoverPicture).into(im_product);
            // The price is shown with two decimals, e.g. 12.5 becomes "￥12.50".
            helper.setText(R.id.tvTitle, item.Title)
                    .setText(R.id.tvSubTitle, item.ParameterString)
                    .setText(R.id.tvCustomPrice, String.format("￥%.2f", item.GoodsSalePrice));
        }


    }

    //获取定制购物车列表
    public void GDPreordainCartListTask() {
        // The success path replaces the list with the server's rows and shows the content. The
        // error path only switches to the error state and leaves the current rows untouched.
        AppImpl.getInstance().GDPreordainCartListTask(new ArrayList<>(), 2, new CallBack<GDPreordainCartListResponse>() {
            @Override
            public void success(final GDPreordainCartListResponse gdPreordainCartListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(1);
                        list.clear();
                        list.addAll(gdPreordainCartListResponse.Data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void error(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(2);
                    }
                });
            }
        });
    }

    //删除购物车
    public void GDEditCartTask(final List<String> CartIds, final boolean isClear) {

        // An empty id list stops here with a toast. This also covers "clear all" on an empty cart.
        if (CartIds == null || CartIds.size() == 0) {
            Toast.makeText(CustomGDShopCartActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is dismissed in both callbacks, so it cannot stay up after the
        // request ends.
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().GDEditCartTask(CartIds, 1, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse zjBaseResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full clear drops all local rows and selections without matching ids,
                        // because every id in the cart was sent.
                        if (isClear) {
                            list.clear();
                            check.clear();
                        } else {
                            // Rows are matched by CartId, not by object. For example, ids ["a"]
                            // against rows a, b remove only row a, from both the list and the
                            // selection.
                            List<GDPreordainCartListResponse.DataResult> delList = new ArrayList<>();
                            for (String CartId : CartIds) {
                                for (GDPreordainCartListResponse.DataResult item2 : list) {
                                    if (CartId.equals(item2.CartId)) {
                                        delList.add(item2);
                                    }
                                }
                            }
                            list.removeAll(delList);
                            check.removeAll(delList);
                        }
                        // Once the last row is gone, the content is hidden and the state layout
                        // switches to the same mode the network-error path uses.
                        if (list.size() == 0) {
                            showCurrentView(2);
                        }
                        checkTotal();
                        adapter.notifyDataSetChanged();
                        LoadingDialog.dismissLoading();
                    }
                });
            }

            @Override
            public void error(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    public void MainThread(EventBusBean myTypeBean) {
        LogUtil.LOG_V("[CustomGDShopCartActivity]====>手机版刷新购物车列表的广播，type=" + myTypeBean.getType());
        super.MainThread(myTypeBean);
        // Type 17 is the event handled here. Every event is passed to the base class first.
        switch (myTypeBean.getType()) {
            case 17:
                customAddOrderSuccess();
                break;
        }
    }

    private class ShopCartBottom implements ShopCartBottomBar.ClickListener {
        @Override
        public void clearShopCart() {
            clearShopCartTask();
        }

        @Override
        public void submit() {
            // Submitting with nothing selected only shows a toast.
            if (check.size() == 0) {
                Toast.makeText(CustomGDShopCartActivity.this, "请选择！！！", Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<GDPreordainCartListResponse.DataResult> checkShopDataList = new ArrayList<>();
                // The set is copied into an ArrayList because putParcelableArrayList needs one;
                // the order follows the set's iteration, not the on-screen order.
                checkShopDataList.addAll(check);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("checkShopDataList", checkShopDataList);
                toActivity(CustomGDAddOrderActivity.class, bundle);
            }
        }

        @Override
        public void onChecked(boolean isChecked) {
            // Select-all replaces the selection with every row, and unselect clears it. Either way
            // the total and the row checkboxes are refreshed.
            check.clear();
            if (isChecked) {
                check.addAll(list);
            }
            checkTotal();
            adapter.notifyDataSetChanged();
        }
    }

    //清空购物车
    private void clearShopCartTask() {
        PromptDialog pd = new PromptDialog(CustomGDShopCartActivity.this);
        pd.setTitleStr("温馨提示");
        pd.setContent(getString(R.string.real_cancel_order));
        pd.setRadius(15);
        pd.setContent(getString(R.string.doing_delete));
        pd.setBtn1Listener(Color.BLACK, getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                return;
            }
        });
        pd.setBtn2Listener(Color.BLACK, getString(R.string.ok), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every current CartId is sent with isClear true. If the cart is empty, the delete
                // call shows its failure toast instead.
                List<String> CartIdlist = new ArrayList<>();
                for (GDPreordainCartListResponse.DataResult item : list) {
                    CartIdlist.add(item.CartId);
                }
                GDEditCartTask(CartIdlist, true);
            }
        });
        pd.show();
    }

    //生成订单后列表移除选择的数据
    private void customAddOrderSuccess() {
        // Rows are matched by CartId between the selection and the list, then removed from both,
        // mirroring the delete path but without a server call.
        List<GDPreordainCartListResponse.DataResult> delList = new ArrayList<>();
        for (GDPreordainCartListResponse.DataResult item1 : check) {
            for (GDPreordainCartListResponse.DataResult item2 : list) {
                if (item1.CartId.equals(item2.CartId)) {
                    delList.add(item2);
                }
            }

        }
        list.removeAll(delList);
        check.removeAll(delList);
        if (list.size() == 0) {
            showCurrentView(2);
        }
        checkTotal();
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
