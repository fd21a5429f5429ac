/*
 * Shows a paged, pull-to-refresh list of sub-customers, each with its ring rate and a horizontal
 * strip of diamond rate ranges, and opens the rate editor for one customer or for all loaded
 * customers. onCreate builds the views and then loads page 1. The refresh and load-more listeners
 * set page and isPull before calling GetSonCustomerListTask. That method's callback switches the
 * state view, recomputes pageAll, and then replaces or appends to the shared list that the adapter
 * renders. isPull decides whether showCurrentView closes the refresh header or the load-more
 * footer. An EDIT_RATE event received on the main thread reloads from page 1, so edits made in the
 * editor show up here.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.DiamondRateBean;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.mvp.modle.response.SonCustomerListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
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

public class RateSettingDzListActivity extends BaseActivity {

    private ActionBarView mActionBarView;
    private View rightView;
    public SmartRefreshLayout mSmartRefreshLayout;
    public StateViewLayout mStateViewLayout;
    public RecyclerView mRecyclerView;

    /**
     * Renders the same list instance held in the list field, so changing that list and then
     * calling notifyDataSetChanged is what refreshes the rows.
     */
    private SonCustomerListAdapter adapter;

    /**
     * True during a pull-to-refresh or an event-driven reload and false during load-more;
     * showCurrentView and the error handler branch on it.
     */
    public boolean isPull;
    /**
     * page is 1-based and is sent with rows as the page size. pageAll is the page count derived
     * from the server's record count and stays 0 until the first success, so any load-more before
     * then only finishes the footer.
     */
    public int page = 1, rows = 30, pageAll = 0;

    /**
     * Owned by this activity and shared with the adapter; the batch editor receives the same
     * instance through a static field.
     */
    private List<SonCustomerListResponse.DataResult> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_setting_dz_list);
        initView();
        init();
    }

    private void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        // The new view is stored in rightView as it is added, so the margin and click handler
        // below act on the instance that is actually in the action bar.
        mActionBarView.addRight(rightView = AddRightView());
        if (rightView != null) {
            ((ViewGroup.MarginLayoutParams) rightView.getLayoutParams()).rightMargin = Util.dpToPx(10);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Batch edit (editType 2) opens only when at least one customer is loaded. The
                    // whole list goes to the editor through its static listData field rather than
                    // through the Bundle.
                    if (list != null && list.size() > 0) {
                        RateSettingDzEditActivity.listData = list;
                        Bundle bundle = new Bundle();
                        bundle.putInt("editType", 2);
                        toActivity(RateSettingDzEditActivity.class, bundle);
                    }
                }
            });
        }
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnRefreshListener(new MyRefresh());
        mSmartRefreshLayout.setOnLoadMoreListener(new MyLoadMore());

        LinearLayoutManager layoutManager = new LinearLayoutManager(RateSettingDzListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new MyItem(5));
        adapter = new SonCustomerListAdapter(list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single edit uses editType 1 and passes the tapped customer through a static
                // field; position indexes the same list the adapter displays.
                RateSettingDzEditActivity.itemData = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("editType", 1);
                toActivity(RateSettingDzEditActivity.class, bundle);
            }
        });

        // Starts in the loading state with the refresh layout hidden until the first request
        // answers.
        showCurrentView(0);
    }

    private class MyLoadMore implements OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // page is incremented before the check so it already names the requested page, and the
            // error handler steps it back if that request fails. Past the last page the footer is
            // finished with no-more-data set. For example, RecordCount 45 with rows 30 gives
            // pageAll 2, so a third load-more stops here.
            isPull = false;
            page++;
            if (page <= pageAll) {
                GetSonCustomerListTask();
            } else {
                mSmartRefreshLayout.finishLoadMore(0, true, true);
            }
        }
    }

    private class MyRefresh implements OnRefreshListener {

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Resetting to page 1 makes the success handler clear the list instead of appending to
            // it.
            isPull = true;
            page = 1;
            GetSonCustomerListTask();
        }

    }

    /**
     * Builds the right-hand action button in code: an edit icon followed by a 13sp black label,
     * centred on a gray background with 10dp/5dp padding.
     */
    private View AddRightView() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundResource(R.drawable.gray_25);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        linearLayout.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.icon_edit);
        linearLayout.addView(iv);
        TextView tv = new TextView(this);
        tv.setText("批量修改");
        tv.setTextSize(13);
        tv.setTextColor(Color.BLACK);
        linearLayout.addView(tv);
        return linearLayout;
    }

    private void init() {
        GetSonCustomerListTask();
    }

    /**
     * 切换页面状态
     * type 1成功，2请求失败
     */
    public void showCurrentView(int type) {
        // Case 0 is the loading state, which is not listed in the comment above. Case 2 and every
        // unknown value show the no-data state with the list hidden.
        switch (type) {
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
                break;
        }
        // After the state switch, closes whichever indicator is active: the header for a refresh,
        // otherwise the footer without marking no-more-data. This also runs for case 0 at startup,
        // when isPull is false.
        if (mSmartRefreshLayout != null) {
            if (isPull) {
                mSmartRefreshLayout.finishRefresh(true);
            } else {
                mSmartRefreshLayout.finishLoadMore(0, true, false);
            }
        }
    }

    public void GetSonCustomerListTask() {
        // Page and size are read from the fields at call time, so callers must set page and isPull
        // before calling.
        PaginationBean bean = new PaginationBean();
        bean.page = page;
        bean.rows = rows;
        AppImpl.getInstance().GetSonCustomerListTask("", bean, new CallBack<SonCustomerListResponse>() {
            @Override
            public void success(final SonCustomerListResponse response) {
                // The result is applied on the UI thread because it touches views and the list the
                // adapter reads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(1);
                        double num = response.RecordCount;
                        // pageAll is the ceiling of RecordCount divided by rows. For example, 61
                        // records with rows 30 gives 2.03, rounded up to 3 pages; 0 records gives
                        // 0.
                        pageAll = (int) Math.ceil(num * 1d / rows);
                        // Page 1 replaces the contents so that a refresh or reload does not
                        // duplicate rows; later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(response.Data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void error(String errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more rolls page back to the last page that loaded and
                        // marks only the footer as failed, so the rows stay on screen. A failed
                        // first load or refresh hides the list and shows the no-data state
                        // instead.
                        if (!isPull && page > 1) {
                            page--;
                            mSmartRefreshLayout.finishLoadMore(false);
                        } else {
                            showCurrentView(2);
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds each customer row: the title is the bracketed login name followed by the client name,
     * plus the ring rate, a tag background and a nested horizontal list of rate ranges.
     */
    public class SonCustomerListAdapter extends BaseQuickAdapter<SonCustomerListResponse.DataResult, BaseViewHolder> {

        public SonCustomerListAdapter(List<SonCustomerListResponse.DataResult> data) {
            super(R.layout.item_son_customer_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SonCustomerListResponse.DataResult item) {
            helper.setText(R.id.tv_title, String.format("【%s】%s", item.LoginName, item.ClientName));

            //倍率
            if (!TextUtils.isEmpty(item.RingRate)) {
                // The AbsoluteSizeSpan covers only the length of the formatted number, so the
                // number is drawn at 60 px and the trailing unit character keeps the layout's
                // size. An empty rate sets empty text so a recycled row does not keep the previous
                // customer's rate.
                SpannableString span = new SpannableString(Util.formatNum(item.RingRate) + "倍");
                //字体大小
                span.setSpan(new AbsoluteSizeSpan(60), 0, Util.formatNum(item.RingRate).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_rate, span);
            } else {
                helper.setText(R.id.tv_rate, "");
            }

            //标签背景
            TextView textView = helper.getView(R.id.tv_bl_tag);
            GradientDrawable drawable = new GradientDrawable();
            // The radii are four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the right-hand corners are rounded, by 25 dp.
            drawable.setCornerRadii(new float[]{0, 0, Util.dpToPx(25), Util.dpToPx(25), Util.dpToPx(25), Util.dpToPx(25), 0, 0});
            drawable.setColor(getResources().getColor(R.color.theme0));
            textView.setBackground(drawable);
            //明细
            CommonProductListView mCommonProductListView = helper.getView(R.id.mCommonProductListView);
            LinearLayoutManager manager = new LinearLayoutManager(RateSettingDzListActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The nested list gets a fresh adapter on every bind because rows are recycled between
            // customers. clear followed by setData then replaces the previous customer's ranges.
            mCommonProductListView.init(manager, new CommonProductListView.CommonAdapter<DiamondRateBean>() {
                @Override
                public int getLayoutId() {
                    return R.layout.item_son_customer_layout;
                }

                @Override
                public void convert(BaseViewHolder helper, DiamondRateBean item) {
                    // Each range shows its multiplier with the same 60 px number span, plus its
                    // range as formatted diabegin, a hyphen and formatted diaend.
                    if (!TextUtils.isEmpty(item.diabl)) {
                        SpannableString span = new SpannableString(Util.formatNum(item.diabl) + "倍");
                        //字体大小
                        span.setSpan(new AbsoluteSizeSpan(60), 0, Util.formatNum(item.diabl).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_rate, span);
                    }
                    helper.setText(R.id.tv_rate_rang, Util.formatNum(item.diabegin) + "-" + Util.formatNum(item.diaend));
                }

                @Override
                public void OnItemClick(int position, DiamondRateBean bean) {
                    super.OnItemClick(position, bean);
                    // Tapping any range opens the single editor for the enclosing customer
                    // captured from the outer convert, not for the tapped range bean.
                    RateSettingDzEditActivity.itemData = item;
                    Bundle bundle = new Bundle();
                    bundle.putInt("editType", 1);
                    toActivity(RateSettingDzEditActivity.class, bundle);
                }
            });
            mCommonProductListView.clear();
            mCommonProductListView.setData(item.DiamondRate);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainThread(EventBusBean event) {
        // Only EDIT_RATE events reload. The reload is handled like a pull-to-refresh, so page 1
        // replaces the list and showCurrentView finishes the header.
        if (event.getType() == EventBusBean.EDIT_RATE) {
            isPull = true;
            page = 1;
            GetSonCustomerListTask();
        }
    }
}
