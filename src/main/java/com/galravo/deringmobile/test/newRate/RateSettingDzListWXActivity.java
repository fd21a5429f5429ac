/*
 * Shows a paged, pull-to-refresh list of clients with their multiplier values for one brand, and
 * opens an edit screen for a chosen entry. onCreate binds the views, then init reads BrandId and
 * ClientId from the intent and calls GetBrandCountList, whose callback refills the shared list and
 * switches the state view through showCurrentView. Pull-to-refresh, load-more and an EventBus
 * event of type 20 all lead back to GetBrandCountList, with page and isPull deciding what is
 * requested and which indicator is closed. Clicking a row or one of its interval cells builds a
 * SetRate, stores it in the static RateSettingDzEditWXActivity.setRate, then starts that activity.
 */
package com.galravo.deringmobile.test.newRate;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.DiamondInterval;
import com.galravo.deringmobile.test.SetRate;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RateSettingDzListWXActivity extends BaseActivity {

    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mSmartRefreshLayout;
    public StateViewLayout mStateViewLayout;
    private ActionBarView mActionBarView;
    /**
     * One-based page number sent with each request; refresh and the type-20 event reset it to 1,
     * load-more increments it.
     */
    public int page = 1;
    public int rows = 30;
    /**
     * Upper bound for load-more: once page exceeds it, no request is made and the footer is closed
     * as having no more data.
     */
    public int pageAll = 0;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<WXBrandCountListResponse.Data> list = new ArrayList<>();
    private SonCustomerListAdapter adapter;
    /**
     * True for a pull-to-refresh or event-driven reload, false for load-more; showCurrentView
     * reads it to pick which indicator to finish.
     */
    public boolean isPull;
    private View rightView;
    /**
     * Both come from the intent's "data" bundle; BrandId goes into every list request.
     */
    private String BrandId, ClientId;
    private SetRate rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_setting_dz_list);
        // initView must run first, because the request started by init calls back into the adapter
        // and views created there.
        initView();
        init();
    }

    private void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        mActionBarView.setTitle("小程序倍率设置");

        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);


        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnRefreshListener(new MyRefresh());
        mSmartRefreshLayout.setOnLoadMoreListener(new MyLoadMore());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyItem(5));
        // The adapter is created and stored in the same step so the click listener below and the
        // request callback can reach it.
        mRecyclerView.setAdapter(adapter = new SonCustomerListAdapter(list));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the clicked row's fields into a fresh SetRate; BrandId is left empty and
                // the row's LoginName is used as BrandName.
                rate = new SetRate();
                rate.BrandId = "";
                rate.ClientId = list.get(position).ClientId;
                rate.ClientAddPriceMainId = list.get(position).ClientAddPriceMainId;
                rate.KTAddPriceValue = list.get(position).KTAddPriceValue;
                rate.DiamondInterval = list.get(position).DiamondInterval;
                rate.BrandName = list.get(position).LoginName;
                // The edit screen gets its data through this static field rather than intent
                // extras, so it must be set before toActivity.
                RateSettingDzEditWXActivity.setRate = rate;
                toActivity(RateSettingDzEditWXActivity.class, null);
            }
        });

        // Starts in the loading state (list hidden, state view mode 1) until the first response
        // arrives.
        showCurrentView(0);
    }

    /**
     * Builds a horizontal pill with an edit icon and a label and returns it without attaching it
     * anywhere.
     */
    private View AddRightView() {
        /*****右边item*******/
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundResource(R.drawable.gray_25);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.icon_edit);
        linearLayout.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("批量修改");
        textView.setTextSize(13);
        textView.setTextColor(Color.BLACK);
        linearLayout.addView(textView);
        return linearLayout;
    }

    private void init() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // A missing "data" bundle leaves bundle null, and the getString call then throws.
        BrandId = bundle.getString("BrandId");
        ClientId = bundle.getString("ClientId");
        GetBrandCountList();
    }

    /**
     * 显示加载状态
     */
    public void showCurrentView(int i) {
        // 0 means loading (state mode 1), 1 means content (list shown, state mode 0), and 2 or any
        // other value means error (state mode 2).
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
                mSmartRefreshLayout.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
        }
        // 关闭 刷新/加载
        if (mSmartRefreshLayout != null) {
            if (isPull) {
                mSmartRefreshLayout.finishRefresh(true);
            } else {
                mSmartRefreshLayout.finishLoadMore(0, true, false);
            }
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainThread(EventBusBean bean) {
        // Type 20 reloads from page 1 exactly as a pull-to-refresh would.
        if (bean.getType() == EventBusBean.EDIT_RATE) {
            isPull = true;
            page = 1;
            GetBrandCountList();
        }
    }

    private void GetBrandCountList() {
        PaginationBean paginationBean = new PaginationBean();
        paginationBean.page = page;
        paginationBean.rows = rows;
        // Sort field and order are sent empty.
        paginationBean.sidx = "";
        paginationBean.sord = "";
        AppImpl.getInstance().WXBrandCountList(BrandId, paginationBean, new CallBack<WXBrandCountListResponse>() {
            @Override
            public void success(WXBrandCountListResponse result) {
                showCurrentView(1);
                // Clearing on page 1 means a reload replaces the rows while load-more appends; a
                // null result.Data would make addAll throw.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(result.Data);
                pageAll = (int) Math.ceil(result.RecordCount * 1.0 / rows);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {
                // View changes for the error path are posted with runOnUiThread before switching
                // to the error state.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(2);
                    }
                });
            }
        });
    }

    /**
     * 下拉刷新
     */
    private class MyRefresh implements OnRefreshListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            isPull = true;
            page = 1;
            GetBrandCountList();
        }
    }

    /**
     * 上拉加载
     */
    private class MyLoadMore implements OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Example: with pageAll 3 and page 3, load-more raises page to 4, skips the request
            // and closes the footer with noMoreData set to true.
            isPull = false;
            page++;
            if (page <= pageAll) {
                GetBrandCountList();
            } else {
                mSmartRefreshLayout.finishLoadMore(0, true, true);
            }
        }
    }

    public class SonCustomerListAdapter extends BaseQuickAdapter<WXBrandCountListResponse.Data, BaseViewHolder> {


        public SonCustomerListAdapter(List<WXBrandCountListResponse.Data> data) {
            super(R.layout.item_son_customer_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WXBrandCountListResponse.Data item) {
            // Title reads 【LoginName】ClientName.
            helper.setText(R.id.tv_title, String.format("【%s】%s", item.LoginName, item.ClientName));
            // The float KTAddPriceValue turned into text is never empty, so this branch always
            // runs.
            if (!TextUtils.isEmpty(item.KTAddPriceValue + "")) {
                SpannableString spannableString = new SpannableString(Util.formatNum(item.KTAddPriceValue + "") + "倍");
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(60);
                // Only the formatted number is enlarged to 60 px; the trailing 倍 keeps the default
                // size, e.g. a 3-character number spans indexes 0 to 3.
                spannableString.setSpan(sizeSpan, 0, Util.formatNum(item.KTAddPriceValue + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_rate, spannableString);
            }

            TextView textView = helper.getView(R.id.tv_bl_tag);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // the left corners stay square and the right corners round by 25 dp.
            gradientDrawable.setCornerRadii(new float[]{0, 0, Util.dpToPx(25), Util.dpToPx(25), Util.dpToPx(25), Util.dpToPx(25), 0, 0});
            gradientDrawable.setColor(getResources().getColor(R.color.theme0));
            textView.setBackground(gradientDrawable);
            CommonProductListView commonProductListView = helper.getView(R.id.mCommonProductListView);
            // A new horizontal manager and inner adapter are set on each bind, since the nested
            // list shows this row's diamond intervals.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RateSettingDzListWXActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            commonProductListView.init(linearLayoutManager, new CommonProductListView.CommonAdapter<DiamondInterval>() {
                @Override
                public void convert(BaseViewHolder helper, DiamondInterval item) {
                    if (!TextUtils.isEmpty(item.AddPriceValue + "")) {
                        SpannableString spannableString = new SpannableString(Util.formatNum(item.AddPriceValue + "") + "倍");
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(60);
                        spannableString.setSpan(sizeSpan, 0, Util.formatNum(item.AddPriceValue + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_rate, spannableString);
                    }
                    // Range text joins the formatted start and end values with a hyphen.
                    helper.setText(R.id.tv_rate_rang, Util.formatNum(item.StartSearch + "") + "-" + Util.formatNum(item.EndSearch + ""));
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_son_customer_layout;
                }

                @Override
                public void OnItemClick(int position, DiamondInterval diamondInterval) {
                    super.OnItemClick(position, diamondInterval);
                    // Built from the enclosing row's item, the same as the row click.
                    rate = new SetRate();
                    rate.BrandId = "";
                    rate.ClientId = item.ClientId;
                    rate.ClientAddPriceMainId = item.ClientAddPriceMainId;
                    rate.KTAddPriceValue = item.KTAddPriceValue;
                    rate.DiamondInterval = item.DiamondInterval;
                    rate.BrandName = item.LoginName;
                    RateSettingDzEditWXActivity.setRate = rate;
                    toActivity(RateSettingDzEditWXActivity.class, null);
                }
            });
            // Runs on every bind, because a recycled holder reuses the same nested list for a
            // different row.
            commonProductListView.clear();
            commonProductListView.setData(item.DiamondInterval);
        }
    }
}
