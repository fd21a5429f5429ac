/*
 * Shows a pull-to-refresh list of sub-customers, each row holding a horizontal strip of gold rate
 * entries with a price worked out per entry. The automatic refresh started in initView fetches the
 * customer list. On success it refills the shared list, redraws it, and then requests base gold
 * prices, which set the AU999 and AG999 fields. Those fields are read when inner price cells are
 * bound, and are passed to RateBrandGoldWXEditActivity when a row or one of its rate cells is
 * tapped. Network callbacks switch back to the UI thread before touching views or fields.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.StockGoldRateBean;
import com.galravo.deringmobile.mvp.modle.response.BaseGoldPriceResponse;
import com.galravo.deringmobile.mvp.modle.response.NewGetSonCustomerListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class RateBrandGoldWXListActivity extends BaseActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private StateViewLayout mStateViewLayout;

    /**
     * The adapter gets this same instance, so the list is refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<NewGetSonCustomerListResponse.DataResult> list = new ArrayList<>();
    private RateBrandGoldListSetAdapter adapter;

    private List<BaseGoldPriceResponse.DataResult> dataResultList = new ArrayList<>();

    /**
     * Base prices filled in by BaseGoldPriceTask. They stay 0 until that request succeeds, and
     * they keep their last value if a later response lacks the matching name.
     */
    private float AU999,AG999;//足金999  足银999

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_brand_gold_list_set);
        initView();
    }

    private void initView() {

        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mStateViewLayout = findViewById(R.id.mStateViewLayout);

        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        //开启下拉刷新
        mSmartRefreshLayout.setEnableRefresh(true);
        //关闭上拉加载更多
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //下啦刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                NewGetSonCustomerListTask();
            }
        });


        mRecyclerView.addItemDecoration(new MyItem(5));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new RateBrandGoldListSetAdapter(list);
        mRecyclerView.setAdapter(adapter);
        //Item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toRateBrandGoldEditActivity(list.get(position));
            }
        });

        // Starts the refresh animation and fires the listener above, so the first load takes the
        // same path as a manual pull.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Passes an empty string as the first argument. Only the success path chains the price
     * request. On error the screen closes only when the message equals the one text checked
     * below; any other message is shown and the refresh ends as failed.
     */
    public void NewGetSonCustomerListTask() {
        AppImpl.getInstance().NewGetSonCustomerWXListTask("", new CallBack<NewGetSonCustomerListResponse>() {
            @Override
            public void success(NewGetSonCustomerListResponse newGetSonCustomerListResponse) {
                RateBrandGoldWXListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(1);
                        list.clear();
                        list.addAll(newGetSonCustomerListResponse.Data);
                        adapter.notifyDataSetChanged();
                        // Prices are requested only after the list has loaded, so each refresh
                        // reloads both in that order.
                        BaseGoldPriceTask();
                    }
                });
            }

            @Override
            public void error(String message) {
                RateBrandGoldWXListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(message.equals("非管理员账号不允许配置！")){
                            Toast.makeText(RateBrandGoldWXListActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(RateBrandGoldWXListActivity.this, message, Toast.LENGTH_SHORT).show();
                            mSmartRefreshLayout.finishRefresh(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only 1 is used here: it shows the list and sets the state layout to mode 0, while 0 and 2
     * hide the list and set modes 1 and 2. Every call, including one with an unknown value, ends
     * the refresh animation as successful.
     */
    public void showCurrentView(int i) {
        switch (i) {
            case 0:
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1:
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2:
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
            default:
                break;
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
        }
    }


    public class RateBrandGoldListSetAdapter extends BaseQuickAdapter<NewGetSonCustomerListResponse.DataResult, BaseViewHolder> {

        public RateBrandGoldListSetAdapter(List<NewGetSonCustomerListResponse.DataResult> data) {
            super(R.layout.item_rate_brand_gold_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewGetSonCustomerListResponse.DataResult item) {
            // The holder is not returned to the recycled pool, so the inner list and adapter built
            // below stay with this row.
            holder.setIsRecyclable(false);
            // The title is the login name in brackets followed by the client name, e.g. 【A01】Shop.
            holder.setText(R.id.tv_title, String.format("【%s】%s", item.LoginName, item.ClientName));
            CommonProductListView mCommonProductListView = holder.getView(R.id.mCommonProductListView);
            LinearLayoutManager manager = new LinearLayoutManager(RateBrandGoldWXListActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCommonProductListView.addItemDecoration(new MyItem(2));
            // A new inner adapter is made on each bind and holds this customer, so taps on inner
            // cells open this customer's editor.
            MyAdapter adapter = new MyAdapter(item);
            mCommonProductListView.init(manager, adapter);
            // Clearing before setData makes the strip show only this customer's StockGoldRate
            // entries.
            mCommonProductListView.clear();
            mCommonProductListView.setData(item.StockGoldRate);
        }
    }

    /**
     * Renders one StockGoldRateBean as a name plus price text, and routes taps to the edit screen
     * of the customer that owns the strip.
     */
    private class MyAdapter extends CommonProductListView.CommonAdapter<StockGoldRateBean> {

        NewGetSonCustomerListResponse.DataResult item;

        public MyAdapter(NewGetSonCustomerListResponse.DataResult item) {
            super();
            this.item = item;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_rate_text_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, StockGoldRateBean t) {

            // Category 2 shows a dash. Otherwise AddPriceModel picks the branch, and a model other
            // than 1 or 2 leaves tvPrice unset.
            if (t.AddPriceCategory == 2) {
                //不启用
                holder.setText(R.id.tvPrice, "--");
            } else {
                switch (t.AddPriceModel) {
                    case 1://单价
                        // Within model 1, GoldPriceCategory 1 adds GoldPriceUnit to a base price,
                        // 2 shows the unit alone, and any other value shows a zero price.
                        switch (t.GoldPriceCategory) {
                            default://日配
                                String price = String.format("￥%s", "0");
                                holder.setText(R.id.tvPrice, getSpannableString(price, 1, price.length()));
                                break;
                            case 1://品牌日配置
                                // Util.isGoldType maps the entry's PriceAddId to an index that
                                // chooses the base price.
                                int index = Util.isGoldType(t.PriceAddId);
                                String goldPrice = null;
                                // Indexes 1, 3 and 4 use AU999, 2 and 5 use AG999, and 6, 7 or any
                                // other value use AU999 plus 3.5. With AU999 at 450 and
                                // GoldPriceUnit at 10, index 1 gives ￥460.0 and index 6 gives
                                // ￥463.5. The %.1f format keeps one decimal.
                                switch (index) {
                                    case 1:
                                        //足金999
                                    case 3:
                                        //投资金条
                                    case 4:
                                        //古法黄金
                                        goldPrice = String.format("￥%.1f", AU999 + t.GoldPriceUnit);
                                        break;
                                    case 2:
                                        //足银999
                                    case 5:
                                        //投资银条
                                        goldPrice = String.format("￥%.1f", AG999 + t.GoldPriceUnit);
                                        break;
                                    //18k金（750）、其他
                                    case 6:
                                        //24k金（958）
                                    case 7:
                                    default:
                                        goldPrice = String.format("￥%.1f", AU999 + t.GoldPriceUnit + 3.5f);
                                        break;
                                }
                                holder.setText(R.id.tvPrice, getSpannableString(goldPrice, 1, goldPrice.length()));
                                break;
                            case 2://单价
                                // The unit is turned into a string first and then formatted by
                                // Util.formatNum.
                                String goldPriceUnit = String.format("￥%s", Util.formatNum("" + t.GoldPriceUnit));
                                holder.setText(R.id.tvPrice, getSpannableString(goldPriceUnit, 1, goldPriceUnit.length()));
                                break;
                        }
                        break;
                    case 2://比率
                        // The ratio model shows the GoldPriceUnit value itself behind the currency
                        // sign, formatted the same way as above.
                        String GoldPriceUnit = String.format("￥%s", Util.formatNum("" + t.GoldPriceUnit));
                        holder.setText(R.id.tvPrice, getSpannableString(GoldPriceUnit, 1, GoldPriceUnit.length()));
                        break;
                }
            }
            // The name is set for every entry, including those that show a dash.
            holder.setText(R.id.tvName, t.PriceAddName);
        }

        @Override
        public void OnItemClick(int position, StockGoldRateBean obj) {
            super.OnItemClick(position, obj);
            // Opens the editor for the customer this strip belongs to, not for the single rate
            // entry that was tapped.
            toRateBrandGoldEditActivity(item);

        }
    }

    /**
     * Sends the client id and name plus the current AU999 and AG999, which are 0 if the price
     * request has not yet succeeded.
     */
    private void toRateBrandGoldEditActivity(NewGetSonCustomerListResponse.DataResult item) {
        Bundle bundle = new Bundle();
        bundle.putString("ClientId", item.ClientId);
        bundle.putString("BrandTitle", item.ClientName);
        bundle.putFloat("AU999", AU999);
        bundle.putFloat("AG999", AG999);
        toActivity(RateBrandGoldWXEditActivity.class, bundle);
    }

    /**
     * Sets the text from start to end to 55 pixels. Callers pass start 1 so the leading ￥ keeps
     * the layout's size. For ￥460.0 the span covers indices 1 to 6, which are the digits.
     */
    private SpannableString getSpannableString(String price, int start, int end) {
        SpannableString spannableString = new SpannableString(price);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(55);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Reloads the base price table and picks out AU999 and AG999 by GoldName. Entries with other
     * names are ignored.
     */
    public void BaseGoldPriceTask() {
        AppImpl.getInstance().BaseGoldPriceTask(new CallBack<BaseGoldPriceResponse>() {
            @Override
            public void success(BaseGoldPriceResponse baseGoldPriceResponse) {
                RateBrandGoldWXListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataResultList.clear();
                        dataResultList.addAll(baseGoldPriceResponse.Data);
                        // If a name appears twice, the later entry's price wins.
                        for (BaseGoldPriceResponse.DataResult goldName : dataResultList) {
                            if (goldName.GoldName.equals("足金999")) {
                                AU999 = goldName.GoldPrice;
                            } else if (goldName.GoldName.equals("足银999")) {
                                AG999 = goldName.GoldPrice;
                            }
                        }
                        // The strips were drawn before the prices came; drawn again with them.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void error(String msg) {
                // Errors are shown, and the previous prices stay in place.
                RateBrandGoldWXListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RateBrandGoldWXListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
