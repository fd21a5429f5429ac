/*
 * Shows a paged, filterable list of loose diamonds. Filter tabs, weight and price fields, the
 * PTAndYXView switches and the sort headers all write into one shared LuoShiSearchInfo and
 * OrderInfo. Every reload runs refresh, then NoTask, then DRLuoZuanListTask, which asks
 * DRLuoZuanPresenter for one page and appends it to the list behind LuoShiAdapter. NoTask fills
 * the static hashMap once per process, and the adapter reads it for each row's DiaART. A one-shot
 * isCanLoading flag decides whether a reload shows the loading dialog. Rows can be ticked into
 * checkSet for sharing or comparing, and EventBus events set a stone number and trigger a refresh.
 */
package com.galravo.deringmobile.mvp.activity;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PriceTuiJianDialog;
import com.galravo.deringmobile.dialog.WeightTuiJianDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.LuoShiSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfo;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.presenter.DRLuoZuanPresenter;
import com.galravo.deringmobile.mvp.presenter.DRShopCartPresenter;
import com.galravo.deringmobile.test.dialog.CheckDiamondDialog;
import com.galravo.deringmobile.utils.ACache;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.FloatButton;
import com.galravo.deringmobile.weights.HorizontalImage;
import com.galravo.deringmobile.weights.HorizontalTextView0;
import com.galravo.deringmobile.weights.LuoSHiHeadTitleView;
import com.galravo.deringmobile.weights.PTAndYXView;
import com.galravo.deringmobile.weights.floatproduct.FloatProductManager;
import com.galravo.deringmobile.zxing.CommonScanActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
裸石页面
 */
public class DRLuoZuanListActivity extends BaseActivity implements DRLuoZuanView, TextWatcher, View.OnClickListener {
    public ProgressDialog progressDialog;
    /**
     * Backing list given by reference to LuoShiAdapter in initView. Pages are appended to it and
     * refresh clears it, so it must stay the same instance or the adapter stops seeing the data.
     */
    public List<DRLuoZuanResponse.ResultBean> list = new ArrayList<>();
    /**
     * Built with this activity as its DRLuoZuanView. DRLuoZuanListTask registers a fresh list
     * callback on this same instance before every request, so only the latest callback receives
     * results.
     */
    public DRLuoZuanPresenter presenter = new DRLuoZuanPresenter(this);
    /**
     * Sort state. initData starts it at direction asc with an empty order, and the header tabs
     * overwrite both values before a reload.
     */
    public OrderInfo orderInfo = new OrderInfo();
    /**
     * Filter state written by every tab, text field and switch. The CheckDiamondDialog search
     * replaces the whole object, so every callback reads this field at call time instead of
     * keeping its own reference.
     */
    public LuoShiSearchInfo luoShiSearchInfo = new LuoShiSearchInfo();
    /**
     * One-based page number. refresh sets it back to 1, and loadMore raises it before checking it
     * against pageAll.
     */
    public int page = 1;
    /**
     * Total page count. It stays 0 until the first successful response computes it from the record
     * count and pageCount.
     */
    public int pageAll = 0;
    /**
     * Rows asked for per page. It is also the divisor used to derive pageAll.
     */
    public int pageCount = 40;
    /**
     * One-shot request to show the loading dialog on the next reload. User-triggered reloads set
     * it to true, and refresh or the response handlers set it back to false, so pull-to-refresh
     * and load-more run without the dialog.
     */
    public Boolean isCanLoading = false;
    public LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ActionBarView mActionBarView;
    private TextView tvCartNum;
    private LuoSHiHeadTitleView lay_title_tab;
    private LuoSHiHeadTitleView lay_title_tab_0;
    private EditText ed_priceA;
    private EditText ed_priceB;
    private EditText edWeightA;
    private EditText edWeightB;
    private NestedScrollView mNestedScrollView;
    private CardView mHeadCardView;
    private LinearLayout some_views;
    private LinearLayout lay_zhengShu, lay_yingGuang;
    private PTAndYXView mPTAndYXView;
    /**
     * Shared by both header views lay_title_tab and lay_title_tab_0, so a sort picked in either
     * one drives the same order state and reload.
     */
    private LuoSHiHeadTitleView.LuoShiTitleListener luoShiTitleListener = new LuoSHiHeadTitleView.LuoShiTitleListener() {
        @Override
        public void onLuoShiTitle(String type, String isMin) {
            // The type and isMin strings go straight into OrderInfo as order and direction, and a
            // loading-dialog reload from page 1 follows.
            orderInfo.setOrder(type);
            orderInfo.setDirection(isMin);
            isCanLoading = true;
            refresh();

        }

        @Override
        public void onChangeType(int type, boolean isTab) {
            // Both header copies are updated with the same state so they always show the same
            // selected sort, whichever one was tapped.
            lay_title_tab.setStateView(type, isTab);
            lay_title_tab_0.setStateView(type, isTab);

        }
    };
    private LinearLayout lay_xingZhuang, lay_jingDu, lay_color, lay_qieGong, lay_duichen, lay_paoGuang;
    private HorizontalImage tabXingZhuang;
    private HorizontalTextView0 tabColor, tabJingDu, tabQieGong, tabDuichen, tabPaoGuang, tabZhengShu, tabYingGuang;
    private TextView tv_tJian;
    private TextView btn_search_, tv_openAndCloseView, tv_tJian_price;
    /**
     * Guards onWindowFocusChanged so the width sizing and the first panel opening run only on the
     * first focus change.
     */
    private boolean once = true;
    private TextView btnResent;
    private ImageView im_fangXiang;
    TextView btn_3EX;
    private LinearLayout lay_no_data;
    /**
     * Tracks the 3EX toggle. onClick flips it and recolours btn_3EX, and reset clears it.
     */
    private boolean is3EX = false;
    private View view_jd;
    private LuoShiAdapter adapter;
    /**
     * True while the filter panel some_views is collapsed. It starts true, so the first
     * openAndCloseView call expands the panel.
     */
    private boolean isClose = true;
    /**
     * Expanded height of some_views in pixels, 200dp converted once when the activity is built.
     * anim animates between 0 and this value.
     */
    int height = Util.dpToPx(200);
    private LoginResult userInfo;
    /**
     * Static, so it outlives this activity and is shared by every instance in the process. Once it
     * holds entries, NoTask skips the network call. The adapter uses it to look up a value by each
     * stone's DiaART.
     */
    public static HashMap<String, String> hashMap;

    String searchKey;
    private int lastTopMargin;

    private List<String> commonList;
    private List<ProductAttribute> commonProductAttribute;
    private int nomalBackgroundColor = R.color.pageColor;//默认背景颜色
    private int pressBackgroundColor = R.color.red;
    /**
     * Rows ticked in share mode. Membership relies on ResultBean equality, and the set is cleared
     * whenever share mode is left.
     */
    private Set<DRLuoZuanResponse.ResultBean> checkSet = new HashSet<>();

    /**
     * When true, rows show a checkbox and a tap toggles membership in checkSet instead of opening
     * the detail page.
     */
    private boolean isShowCheck;

    /**
     * Images indexed by QualityLevel 1 to 5. Slot 0 holds 0 because convert hides the icon when
     * the level is 0 and never reads that slot.
     */
    public int[] yx_id = {0, R.mipmap.img_yx1, R.mipmap.img_yx2, R.mipmap.img_yx3, R.mipmap.img_yx4, R.mipmap.img_yx5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drluo_zuan_list);
        initView();
        initPullRefresh();
        initData();
        setThemeView();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Pull-down runs refresh and pull-up runs loadMore. Both share the same request path,
     * DRLuoZuanListTask.
     */
    private void initPullRefresh() {
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setEnablePureScrollMode(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        // Starts the refresh animation, and its listener runs refresh. EventBus handlers reuse
        // this call to reload after a new search key.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * page is raised before the check. With 95 records, pageAll is 3: pulling at page 3 makes page
     * 4, which is greater than 3, so the footer shows no more data and no request is sent. The
     * next refresh sets page back to 1.
     */
    private void loadMore() {
        page++;
        if (page <= pageAll) {
            DRLuoZuanListTask();
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * If a dialog was requested, it is shown here and the flag is cleared at once.
     * DRLuoZuanListTask then sees false and does not open a second dialog.
     */
    private void refresh() {
        if (isCanLoading) {
            isCanLoading = false;
            LoadingDialog.loading(DRLuoZuanListActivity.this, "加载中...");
        }

        NoTask(new CallBack() {
            @Override
            public void success(@Nullable Object t) {
                // Reset to page 1 and empty the list before the request so the response replaces
                // the old rows instead of being appended after them.
                page = 1;
                list.clear();
                DRLuoZuanListTask();
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("=====error===" + msg);
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * Makes sure the static hashMap is loaded before any list request, then calls back. When the
     * map is already non-empty it calls back at once with no request.
     */
    public void NoTask(CallBack callBack) {

        if (hashMap != null && hashMap.size() > 0) {
            callBack.success(null);
            return;
        }

        // A throw-away presenter with no view, used only for this lookup. Its result becomes the
        // shared static hashMap.
        new DRLuoZuanPresenter(null).ApiLuoShiNoTask(new CallBack<HashMap<String, String>>() {
            @Override
            public void success(@Nullable HashMap<String, String> t) {
                LogUtil.LOG_V("=====hashMap===" + new Gson().toJson(t));
                hashMap = t;
                callBack.success(null);
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("=====error===" + msg);
                // On failure both callbacks run. success starts the list load without the map, and
                // error then logs and dismisses the loading dialog.
                callBack.success(null);
                callBack.error(null);
            }
        });
    }

    /**
     * Sends the request for the current page with the current order and filter state. On success
     * rows are appended; on error the list and header are hidden.
     */
    public void DRLuoZuanListTask() {
        if (isCanLoading) {
            LoadingDialog.loading(DRLuoZuanListActivity.this, "加载中...");
        }

        presenter.setIdrLuoZuanListView(new IDRLuoZuanListView() {
            @Override
            public void onLuoZuanListSuccess(int recordCount, List<DRLuoZuanResponse.ResultBean> list) {
                LogUtil.LOG_V("[DRLuoZuanPresenter]=======>recordCount==" + recordCount);

                // Every response closes the dialog, the refresh header and the load-more footer,
                // whether the request was a refresh or a load-more.
                LoadingDialog.dismissLoading();
                isCanLoading = false;
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore(true);
                lay_title_tab_0.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);

                luoShiNum(recordCount);
                // Rounds up, for example 95 records / 40 = 2.375, giving 3 pages. Zero records
                // gives 0 pages, so the next load-more stops at once.
                pageAll = (int) Math.ceil(recordCount * 1.0 / pageCount);

                // The parameter list shadows the field, so this appends the new page to the
                // activity's backing list.
                if (list.size() > 0) {
                    DRLuoZuanListActivity.this.list.addAll(list);
                }

                adapter.notifyDataSetChanged();

                // Reports the search to the analytics page properties: the two carat bounds, then
                // colour, clarity and flor joined with bars, then the record count, each filter
                // passed through Util.isEmpty.
                MANServiceManager.updatePageProperties("LuoShi_LieBiao_SouSuo", Util.isEmpty(luoShiSearchInfo.getCaratB() + "") + "|" + Util.isEmpty(luoShiSearchInfo.getCaratE() + ""), Util.isEmpty(luoShiSearchInfo.getCol()) + "|" + Util.isEmpty(luoShiSearchInfo.getClar()) + "|" + Util.isEmpty(luoShiSearchInfo.getFlor()), recordCount + "");

            }

            @Override
            public void onLuoZuanListError(String err) {
                LogUtil.LOG_V("==========onLuoZuanListSuccess===========" + err);
                LoadingDialog.dismissLoading();
                isCanLoading = false;
                mSmartRefreshLayout.finishRefresh();
                // Ends load-more with no delay, marked successful and with no more data, so the
                // footer stops asking for pages after a failure.
                mSmartRefreshLayout.finishLoadMore(0, true, true);
                // This list is the activity field, because this callback has no list parameter.
                // The recycler and the floating header are hidden, and luoShiNum(0) shows the
                // empty view.
                list.clear();
                lay_title_tab_0.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                luoShiNum(0);

            }
        }).luoShiListTask();
    }

    /**
     * Pushes the total to PTAndYXView and switches between the list and the empty view: the list
     * for any positive count, the empty view for zero.
     */
    private void luoShiNum(int num) {
        mPTAndYXView.setTotalCount(num);
        if (num > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            lay_no_data.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            lay_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (once) {
            once = false;
            LogUtil.LOG_V("====h======" + (mHeadCardView.getMeasuredHeight() + height));
            int itemWidth = tabYingGuang.getMeasuredWidth();
            View view = findViewById(R.id.view_yg_bg);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);

            int itemWidth_jd = tabJingDu.getMeasuredWidth();

            ViewGroup.LayoutParams layoutParams1 = view_jd.getLayoutParams();
            layoutParams1.width = itemWidth_jd;
            view_jd.setLayoutParams(layoutParams1);

            // isClose starts true, so this call expands some_views to its full height on first
            // display.
            openAndCloseView();
        }
    }

    private void initView() {
        lay_no_data = findViewById(R.id.lay_no_data);
        mActionBarView = findViewById(R.id.mActionBarView);
        im_fangXiang = findViewById(R.id.im_fangXiang);
        // The arrow image follows the current theme through getJtIconId.
        im_fangXiang.setImageResource(getJtIconId());
        btn_3EX = findViewById(R.id.btn_3EX);
        btn_3EX.setOnClickListener(this::onClick);
        view_jd = findViewById(R.id.view_jd);

        mPTAndYXView = findViewById(R.id.mPTAndYXView);
        // CheckBtAndYx turns the PTAndYXView switches into filter changes, share mode and the
        // selection dialog.
        mPTAndYXView.setOnCheckYxOrBtListener(new CheckBtAndYx());
        mActionBarView.setImLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DRLuoZuanListActivity.this, CommonScanActivity.class);
                intent.putExtra("ScanMode", 768);
                startActivity(intent);
            }
        });
        // Adds the cart icon with its count badge to the right of the action bar. cartNumTask
        // fills the badge later.
        mActionBarView.addRight(cateView());
        mActionBarView.setOnSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchKeyActivity.KEY is static and is set before launch. The current key is
                // passed so that screen can show it. Results come back through mainThread.
                SearchKeyActivity.KEY = EventBusBean.SEARCH_KEY;
                Intent intent = new Intent(DRLuoZuanListActivity.this, SearchKeyActivity.class);
                intent.putExtra("key", searchKey);
                startActivity(intent);
            }
        });
        ed_priceA = findViewById(R.id.ed_priceA);
        ed_priceA.addTextChangedListener(this);
        ed_priceB = findViewById(R.id.ed_priceB);
        ed_priceB.addTextChangedListener(this);
        lay_title_tab = findViewById(R.id.lay_title_tab);
        lay_title_tab.setLuoShiTitleListener(luoShiTitleListener);
        lay_title_tab_0 = findViewById(R.id.lay_title_tab_0);
        lay_title_tab_0.setLuoShiTitleListener(luoShiTitleListener);

        tv_openAndCloseView = findViewById(R.id.tv_openAndCloseView);
        mNestedScrollView = findViewById(R.id.mNestedScrollView);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        userInfo = DBUserInfoManager.getUserInfo();

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter shares the backing list, so notifyDataSetChanged after list changes is
        // enough to redraw.
        adapter = new LuoShiAdapter(list);
        mRecyclerView.setAdapter(adapter);

        some_views = findViewById(R.id.some_views);

        tabXingZhuang = findViewById(R.id.tab_xingZhuang);
        tabColor = findViewById(R.id.tab_color);
        tabColor.setSupportSettingBackground(false);

        lay_color = findViewById(R.id.lay_color);
        lay_xingZhuang = findViewById(R.id.lay_xingZhuang);
        lay_jingDu = findViewById(R.id.lay_jingDu);
        lay_qieGong = findViewById(R.id.lay_qieGong);
        lay_duichen = findViewById(R.id.lay_duichen);
        lay_paoGuang = findViewById(R.id.lay_paoGuang);
        lay_yingGuang = findViewById(R.id.lay_yingGuang);
        lay_zhengShu = findViewById(R.id.lay_zhengShu);

        tabJingDu = findViewById(R.id.tab_jingDu);
        tabJingDu.setSupportSettingBackground(false);

        tabQieGong = findViewById(R.id.tab_qieGong);
        tabDuichen = findViewById(R.id.tab_duichen);
        tabPaoGuang = findViewById(R.id.tab_paoGuang);
        tabZhengShu = findViewById(R.id.tab_zhengShu);
        tabYingGuang = findViewById(R.id.tab_yingGuang);
        tabYingGuang.setSupportSettingBackground(false);
        TextView tv_4c = findViewById(R.id.tv_4c);
        tv_4c.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_4c.setOnClickListener(this::onClick);

        mHeadCardView = findViewById(R.id.mHeadCardView);

        edWeightA = findViewById(R.id.ed_weightA);
        edWeightB = findViewById(R.id.ed_weightB);

        btnResent = findViewById(R.id.btn_resent);
        btnResent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btnResent.setOnClickListener(this);

        // Same view as found above, found again here to get the click listener that routes to
        // onClick.
        lay_color = findViewById(R.id.lay_color);
        lay_color.setOnClickListener(this);

        lay_jingDu = findViewById(R.id.lay_jingDu);
        lay_jingDu.setOnClickListener(this);

        lay_yingGuang = findViewById(R.id.lay_yingGuang);
        lay_yingGuang.setOnClickListener(this);

        tv_tJian = findViewById(R.id.tv_tJian_weight);
        tv_tJian.setOnClickListener(this);

        btn_search_ = findViewById(R.id.btn_search_);
        btn_search_.setOnClickListener(this::onClick);

        tv_tJian_price = findViewById(R.id.tv_tJian_price);
        tv_tJian_price.setOnClickListener(this::onClick);


        // Back-to-top button. The scroll listener below moves it with the scroll offset.
        FloatButton floatButton = new FloatButton(this);
        floatButton.init(this, Gravity.BOTTOM | Gravity.RIGHT);
        floatButton.setSrc(R.drawable.icon_back_top);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From deep in the list it first jumps to 500dp, so the smooth scroll to the top
                // animates at most 500dp.
                if (mNestedScrollView.getScrollY() > Util.dpToPx(500))
                    mNestedScrollView.scrollTo(0, Util.dpToPx(500));
                mNestedScrollView.smoothScrollTo(0, 0);
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll hides the soft keyboard, so the price and weight fields lose it as
                // soon as the user scrolls.
                Util.closeKeyboard(DRLuoZuanListActivity.this);
                floatButton.move(scrollY);
            }
        });

        initShareView();
    }

    /**
     * Wires the bottom bar shown in share mode: cancel leaves the mode, share hands the ticked
     * rows on, compare sends a copy of them.
     */
    private void initShareView() {
        findViewById(R.id.btn_cancel_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowCheck = false;
                // isShowCheck was just set to false, so this always hides the bar. Clearing
                // checkSet and notifying the adapter removes every row checkbox.
                findViewById(R.id.lay_show_lz_btn_layout).setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
                checkSet.clear();
                mPTAndYXView.setCheckShare(isShowCheck);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static set is assigned by reference before the size check, so the next
                // screen sees this same set object.
                ShareCheckedDiaActivity.checkSet = checkSet;
                if (checkSet.size() > 0) {
                    toActivity(ShareCheckedDiaActivity.class, null);
                } else {
                    Toast.makeText(DRLuoZuanListActivity.this, "请选择分享的裸钻！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_compare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSet.size() > 0) {
                    Bundle bundle = new Bundle();
                    // The set is copied into an ArrayList so it can be put into the Bundle as
                    // Serializable.
                    bundle.putSerializable("checkSet", new ArrayList<DRLuoZuanResponse.ResultBean>(checkSet));
                    toActivity(CopyDiamondActivity.class, bundle);
                } else {
                    Toast.makeText(DRLuoZuanListActivity.this, "请先勾选要进行对比的的钻石！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps the theme id string "0" to "4" to its arrow icon. Any other value keeps the default
     * picked before the switch.
     */
    private int getJtIconId() {
        String currentTheme = ThemeUtil.instance().getCurrentTheme();
        int id = R.mipmap.icon_jt_ls;
        switch (currentTheme) {
            case "0":
                //LS
                id = R.mipmap.icon_jt_ls;
                break;
            case "1":
                //FS
                id = R.mipmap.icon_jt_fs;
                break;
            case "2":
                id = R.mipmap.icon_jt_hongs;
                break;
            case "3":
                //HS
                id = R.mipmap.icon_jt_hs;
                break;
            case "4":
                //KS
                id = R.mipmap.icon_jt_ks;
                break;
        }
        return id;
    }

    /**
     * Same theme mapping as getJtIconId but for the search icon. Themes "3" and unknown values
     * both get the drawable icon_search.
     */
    private int getSearchId() {

        int id = R.drawable.icon_search;
        String currentTheme = ThemeUtil.instance().getCurrentTheme();
        switch (currentTheme) {
            case "0":
                //LS
                id = R.mipmap.icon_search_ls;
                break;
            case "1":
                //FS
                id = R.mipmap.icon_search_fs;
                break;
            case "2":
                id = R.mipmap.icon_search_hs;
                break;
            case "3":
                //HS
                id = R.drawable.icon_search;
                break;
            case "4":
                //KS
                id = R.mipmap.icon_search_ks;
                break;
        }
        return id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String data = ACache.get(this).getAsString("data");
        if (data != null && data.length() > 20) {
            FloatProductManager.getInstance().show(this);
        }
        if (MyApplication.cartAddData != null) {
            CartAddData cartAddData = MyApplication.cartAddData;
            if (cartAddData.getTabKey().contains("xianhuo")) {
                FloatProductManager.getInstance().show(this);
            }
        }
        if (DBUserInfoManager.isLogin())
            cartNumTask();
    }

    /**
     * Builds the cart button in code: a FrameLayout with the cart icon centred and an 18dp round
     * badge pinned to the top centre.
     */
    private View cateView() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setMinimumWidth(Util.dpToPx(60));

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_cart);
        imageView.setMinimumWidth(Util.dpToPx(60));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(imageView, layoutParams);

        tvCartNum = new TextView(this);
        // The badge starts hidden, and only a positive cart count from cartNumTask shows it.
        tvCartNum.setVisibility(View.GONE);
        tvCartNum.setTextSize(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tvCartNum.animate().translationZ(5).start();
        tvCartNum.setGravity(Gravity.CENTER);
        tvCartNum.setTextColor(Color.WHITE);
        tvCartNum.setBackgroundResource(R.drawable.circle_red);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(Util.dpToPx(18), Util.dpToPx(18));
        layoutParams2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        frameLayout.addView(tvCartNum, layoutParams2);

        // The params given to addView are FrameLayout.LayoutParams, a kind of MarginLayoutParams,
        // so the cast holds. The 10dp margins nudge the badge off the icon's centre.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvCartNum.getLayoutParams();
        marginLayoutParams.bottomMargin = Util.dpToPx(10);
        marginLayoutParams.leftMargin = Util.dpToPx(10);

        // Logged-in users go to the cart after the floating product view is dismissed. Everyone
        // else is sent to login.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DBUserInfoManager.isLogin()) {
                    FloatProductManager.getInstance().dismiss();
                    startActivity(new Intent(DRLuoZuanListActivity.this, DRShopCartActivity.class));
                } else startActivity(new Intent(DRLuoZuanListActivity.this, DRLoginActivity.class));

            }
        });
        return frameLayout;
    }

    /**
     * Asks a view-less DRShopCartPresenter for the cart count and updates the badge. Counts above
     * 99 show as "99", zero hides it, and an error hides it too.
     */
    public void cartNumTask() {

        new DRShopCartPresenter(null).setCartNumView(new DRShopCartPresenter.CartNumView() {
            @Override
            public void CartNumSuccess(int int_) {
                LogUtil.LOG_V("======CartNum=======" + int_);
                if (int_ > 0) {
                    tvCartNum.setVisibility(View.VISIBLE);
                    if (int_ > 99)
                        tvCartNum.setText("99");
                    else
                        tvCartNum.setText(int_ + "");
                } else {
                    tvCartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void CartNumError(String err) {
                tvCartNum.setVisibility(View.GONE);
                LogUtil.LOG_V("======CartNum=======" + err);
            }
        }).CartNumTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            if (!Settings.canDrawOverlays(this)) {
                //悬浮球按钮的权限未开启
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "false");
            } else {
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "true");
            }
        }
    }

    /**
     * The weight listeners are added here, while the price listeners were added in initView. All
     * four feed onTextChanged.
     */
    private void initData() {
        orderInfo.setDirection("asc");
        orderInfo.setOrder("");
        edWeightA.addTextChangedListener(this);
        edWeightB.addTextChangedListener(this);

        // commonList must be built first, because the cut, symmetry and polish tabs below all take
        // their choices from it.
        commonList();
        tabXingZhuang();
        tabColor();
        tabJingDu();
        tabQieGong();
        tabDuichen();
        tabPaoGuang();
        tabZhengShu();
        tabYingGuang();
    }


    /**
     * Loads the attributes for "dia_cutpolsym" and keeps their titles. The same title list feeds
     * three tabs, whose rows are shown only when it has entries.
     */
    public void commonList() {
        commonProductAttribute = DBProductAttibuteManager.newInstance().getCategroyByNavValue("dia_cutpolsym");
        commonList = new ArrayList<>();
        for (ProductAttribute productAttribute : commonProductAttribute) {
            commonList.add(productAttribute.getTitle());
        }

        if (commonList.size() > 0) {
            lay_qieGong.setVisibility(View.VISIBLE);
            lay_duichen.setVisibility(View.VISIBLE);
            lay_paoGuang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Multi-select tab with choices from Constant.getYingGuangList. Its selection is joined with
     * commas into the search's flor value.
     */
    private void tabYingGuang() {

        List<String> tabData = Constant.getYingGuangList();
        lay_yingGuang.setVisibility(View.VISIBLE);
        tabYingGuang.setItemWidth(Util.dpToPx(70));
        tabYingGuang.setData(tabData);
        tabYingGuang.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabYingGuang.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {

                // The set is joined with commas and the last comma trimmed: selections A and B
                // build "A,B," and are stored as "A,B". An empty set stores an empty string rather
                // than null.
                if (set.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(iterator.next() + ",");
                    }

                    luoShiSearchInfo.setFlor(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setFlor====", stringBuilder.toString());

                } else {
                    luoShiSearchInfo.setFlor("");
                }
                LogUtil.LOG_V("===setFlor====", luoShiSearchInfo.getFlor());
            }
        });
    }

    /**
     * Multi-select tab with choices from Constant.getZSList. It is joined the same way into the
     * search's lab value.
     */
    private void tabZhengShu() {
        List<String> tabData = Constant.getZSList();
        lay_zhengShu.setVisibility(View.VISIBLE);
        tabZhengShu.setData(tabData);
        tabZhengShu.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabZhengShu.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {

                if (set.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(iterator.next() + ",");
                    }

                    luoShiSearchInfo.setLab(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setLab====", stringBuilder.toString());
                } else {
                    luoShiSearchInfo.setLab("");
                }
            }
        });
    }

    /**
     * Multi-select tab over commonList, joined into the search's pol value. set3EX and the cut tab
     * can also set it from outside.
     */
    private void tabPaoGuang() {
        tabPaoGuang.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabPaoGuang.setItemWidth(Util.dpToPx(60));
        tabPaoGuang.setData(commonList);
        tabPaoGuang.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {
                if (set.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(iterator.next() + ",");
                    }

                    luoShiSearchInfo.setPol(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setPol====", stringBuilder.toString());
                } else {
                    luoShiSearchInfo.setPol("");
                }
            }
        });
    }

    /**
     * Multi-select tab over commonList, joined into the search's sym value.
     */
    private void tabDuichen() {
        tabDuichen.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabDuichen.setItemWidth(Util.dpToPx(60));
        tabDuichen.setData(commonList);
        tabDuichen.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {
                if (set.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(iterator.next() + ",");
                    }

                    luoShiSearchInfo.setSym(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setSym====", stringBuilder.toString());
                } else {
                    luoShiSearchInfo.setSym("");
                }
            }
        });
    }

    /**
     * Multi-select tab over commonList, joined into the search's cut value.
     */
    private void tabQieGong() {
        tabQieGong.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabQieGong.setItemWidth(Util.dpToPx(60));
        tabQieGong.setData(commonList);
        tabQieGong.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {
                if (set.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(iterator.next() + ",");
                    }

                    luoShiSearchInfo.setCut(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===tabColor====", stringBuilder.toString());

                    // The check is a substring test on the joined string, so any cut selection
                    // that includes EX also selects EX for symmetry and polish and sets both
                    // search values to "EX".
                    if (stringBuilder.toString().contains("EX")) {
                        tabDuichen.select("EX");
                        tabPaoGuang.select("EX");
                        luoShiSearchInfo.setPol("EX");
                        luoShiSearchInfo.setSym("EX");

                    }

                } else {
                    luoShiSearchInfo.setCut("");
                }
            }
        });
    }

    /**
     * Single-select image tab of shapes from Constant.xingZhuangList. Shape starts as an empty
     * string, so the first query sends no shape.
     */
    private void tabXingZhuang() {
        List<Constant.ShapeBean> tabData = Constant.xingZhuangList();
        lay_xingZhuang.setVisibility(View.VISIBLE);
        tabXingZhuang.setData(tabData);
        tabXingZhuang.setMode(HorizontalImage.CheckMode.DAN_CHECK);
        luoShiSearchInfo.setShape("");
        tabXingZhuang.setOnClickItemCallBack(new HorizontalImage.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {
                if (set.size() > 0) {
                    // Single-select mode leaves at most one element, so the first element from the
                    // iterator is the chosen shape.
                    String s = (String) set.iterator().next();
                    luoShiSearchInfo.setShape(s);

                } else {
                    luoShiSearchInfo.setShape("");
                }
            }
        });
    }

    /**
     * Colour choices are the titles of the "dia_col" attributes, and the row is shown only when
     * there is at least one. The selection joins into the search's col value.
     */
    private void tabColor() {
        List<String> tabData = new ArrayList<>();
        List<ProductAttribute> categroyByNavValue = DBProductAttibuteManager.newInstance().getCategroyByNavValue("dia_col");
        if (categroyByNavValue.size() > 0) {
            lay_color.setVisibility(View.VISIBLE);
        }
        for (ProductAttribute productAttribute : categroyByNavValue) {
            tabData.add(productAttribute.getTitle());
        }
        tabColor.setItemWidth(Util.dpToPx(40));
        tabColor.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabColor.setData(tabData);
        tabColor.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {

                if (set.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(iterator.next() + ",");
                    }

                    luoShiSearchInfo.setCol(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===tabColor====", stringBuilder.toString());
                } else {
                    luoShiSearchInfo.setCol("");
                }
            }
        });
    }

    /**
     * Clarity choices come from the "dia_clar" attributes and are joined into the search's clar
     * value.
     */
    private void tabJingDu() {
        List<String> tabData = new ArrayList<>();
        List<ProductAttribute> categroyByNavValue = DBProductAttibuteManager.newInstance().getCategroyByNavValue("dia_clar");
        LogUtil.LOG_V("=====diaclar======" + new Gson().toJson(categroyByNavValue));
        if (categroyByNavValue.size() > 0) {
            lay_jingDu.setVisibility(View.VISIBLE);
        }
        // Titles are added in stored order up to and including "SI2", and any titles after it are
        // left out of the tab.
        for (ProductAttribute productAttribute : categroyByNavValue) {
            tabData.add(productAttribute.getTitle());
            if (productAttribute.getTitle().equals("SI2"))
                break;
        }
        tabJingDu.setItemWidth(Util.dpToPx(55));
        tabJingDu.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabJingDu.setData(tabData);
        tabJingDu.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set set) {
                if (set.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(iterator.next() + ",");
                    }
                    luoShiSearchInfo.setClar(stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")));

                } else {
                    luoShiSearchInfo.setClar("");
                }
                LogUtil.LOG_V("=====diaclar======" + luoShiSearchInfo.getClar());
            }
        });
    }

    /**
     * These accessors expose the current page, page size, order and filter state through the
     * DRLuoZuanView interface.
     */
    @Override
    public int page() {
        return page;
    }

    @Override
    public int pageCount() {
        return pageCount;
    }

    @Override
    public OrderInfo getPostOrderInfo() {
        return orderInfo;
    }

    @Override
    public LuoShiSearchInfo getPostLuoShiSearchInfo() {
        LogUtil.LOG_V("===========luoShiSearchInfo=", new Gson().toJson(luoShiSearchInfo));
        return luoShiSearchInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tJian_weight:
                initTJWeight();
                break;
            case R.id.tv_tJian_price:
                initTJPrice();
                break;
            case R.id.btn_search_:
                // Requests the loading dialog before reloading, then closes the keyboard.
                isCanLoading = true;
                refresh();
                Util.closeKeyboard(DRLuoZuanListActivity.this);
                break;
            case R.id.lay_openAndCloseView:
                openAndCloseView();
                break;
            case R.id.tv_4c:
                toActivity(FourCActivity.class, null);
                break;
            case R.id.btn_resent:
                reset();
                break;
            case R.id.btn_3EX:
                // Flips the toggle and colours the button with the theme colour when on, black
                // when off. set3EX then applies the choice to the tabs and the search.
                if (!is3EX) {
                    is3EX = true;
                    btn_3EX.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
                } else {
                    is3EX = false;
                    btn_3EX.setTextColor(Color.BLACK);
                }

                set3EX();
                break;

        }
    }

    /**
     * When on, cut, polish and symmetry are reset to only EX and flor to only "none", in both the
     * tabs and the search. When off, the four tabs are cleared and the values set to null. Neither
     * branch reloads the list.
     */
    public void set3EX() {
        if (is3EX) {
            tabQieGong.reset();
            tabPaoGuang.reset();
            tabDuichen.reset();
            tabYingGuang.reset();
            tabQieGong.select("EX");
            tabPaoGuang.select("EX");
            tabDuichen.select("EX");
            tabYingGuang.select("none");
            luoShiSearchInfo.setCut("EX");
            luoShiSearchInfo.setPol("EX");
            luoShiSearchInfo.setSym("EX");
            luoShiSearchInfo.setFlor("none");
        } else {
            tabQieGong.reset();
            tabPaoGuang.reset();
            tabDuichen.reset();
            tabYingGuang.reset();
            luoShiSearchInfo.setCut(null);
            luoShiSearchInfo.setPol(null);
            luoShiSearchInfo.setSym(null);
            luoShiSearchInfo.setFlor(null);
        }
    }

    /**
     * Opens the price hint dialog at the action bar's right edge, just below the bar plus 50dp,
     * less the scroll offset. For example, a 150px bar, 50dp at density 3 (150px) and 100px of
     * scroll give y = 200. A chosen pair fills both price fields, which triggers onTextChanged.
     */
    private void initTJPrice() {

        int measuredHeight = mActionBarView.getMeasuredHeight();
        int dpToPx = Util.dpToPx(50);
        int scrollY = mNestedScrollView.getScrollY();
        //价格框高度
        int yyp = measuredHeight + dpToPx - scrollY;

        int xxp = mActionBarView.getRight();
        new PriceTuiJianDialog(DRLuoZuanListActivity.this) {
            @Override
            public void onClickTJ(String a, String b) {
                ed_priceA.setText(a);
                ed_priceB.setText(b);
            }
        }.show(xxp, yyp);
    }

    /**
     * Like initTJPrice but for weight, placed right under the action bar without the extra 50dp.
     * The picked pair fills the weight fields.
     */
    private void initTJWeight() {

        int measuredHeight = mActionBarView.getMeasuredHeight();
        int scrollY = mNestedScrollView.getScrollY();
        int end = measuredHeight - scrollY;

        int xxp = mActionBarView.getRight();
        new WeightTuiJianDialog(DRLuoZuanListActivity.this) {
            @Override
            public void onClickTJ(String a, String b) {
                edWeightA.setText(a);
                edWeightB.setText(b);
            }
        }.show(xxp, end);
    }

    /**
     * Toggles the filter panel between 0 and height, turns the arrow by 180 degrees over 500ms,
     * and swaps the label text and colour to match.
     */
    private void openAndCloseView() {
        if (isClose) {
            isClose = false;
            tv_openAndCloseView.setText("收起");
            tv_openAndCloseView.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            im_fangXiang.animate().rotation(-180).setDuration(500).start();

            anim(some_views, 0, height);

        } else {
            isClose = true;
            tv_openAndCloseView.setText("展开");
            tv_openAndCloseView.setTextColor(getResources().getColor(R.color.grey));
            im_fangXiang.animate().rotation(0).setDuration(500).start();

            anim(some_views, height, 0);

        }
    }

    /**
     * Drives the target's layout height from start to end over 300ms. Each frame writes the
     * animated value back through setLayoutParams so the view is laid out again.
     */
    public void anim(final View target, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //当前动画的高度值
                int currentValue = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = currentValue;
                target.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Clears every tab, switch and search value, empties the text fields and the key, turns 3EX
     * off, then reloads with the loading dialog.
     */
    public void reset() {
        tabXingZhuang.reset();
        tabColor.reset();
        tabJingDu.reset();
        tabQieGong.reset();
        tabDuichen.reset();
        tabPaoGuang.reset();
        tabZhengShu.reset();
        tabYingGuang.reset();
        mPTAndYXView.reset();

        // priceB and priceE are not set here. They return to 0 because clearing ed_priceA and
        // ed_priceB below runs onTextChanged, which writes 0 for empty fields.
        luoShiSearchInfo.setLab(null);
        luoShiSearchInfo.setShape(null);
        luoShiSearchInfo.setCol(null);
        luoShiSearchInfo.setCut(null);
        luoShiSearchInfo.setPol(null);
        luoShiSearchInfo.setSym(null);
        luoShiSearchInfo.setCaratB(0);
        luoShiSearchInfo.setCaratE(0);
        luoShiSearchInfo.setDiaNo(null);
        luoShiSearchInfo.setFlor(null);
        luoShiSearchInfo.setClar(null);
        luoShiSearchInfo.setSubsidyPriceMark(0);
        luoShiSearchInfo.setQualityLevel(0);

        edWeightA.setText(null);
        edWeightB.setText(null);
        ed_priceA.setText(null);
        ed_priceB.setText(null);
        mActionBarView.editText.setText(null);
        // Set just before refresh so this reset shows the loading dialog.
        isCanLoading = true;
        searchKey = "";
        is3EX = false;
        btn_3EX.setTextColor(Color.BLACK);
        refresh();

    }

    /**
     * Applies the theme to the buttons and action bar, then gives every filter tab the same normal
     * and pressed colours. The pressed colour is the theme colour read once here.
     */
    public void setThemeView() {
        ThemeUtil.instance().changeViewTheme(btn_search_, ThemeUtil.ViewType.BTN, 5);
        ThemeUtil.instance().changeViewTheme(tv_tJian, ThemeUtil.ViewType.BTN, 5);
        ThemeUtil.instance().changeViewTheme(tv_tJian_price, ThemeUtil.ViewType.BTN, 5);
        ThemeUtil.instance().changeViewTheme(mActionBarView, ThemeUtil.ViewType.BAR, 0);
        pressBackgroundColor = ThemeUtil.instance().themeColor;

        tabXingZhuang.setNomalBackgroundColor(nomalBackgroundColor);
        tabXingZhuang.setPressBackgroundColor(pressBackgroundColor);

        tabColor.setNomalBackgroundColor(nomalBackgroundColor);
        tabColor.setPressBackgroundColor(pressBackgroundColor);

        tabJingDu.setNomalBackgroundColor(nomalBackgroundColor);
        tabJingDu.setPressBackgroundColor(pressBackgroundColor);

        tabQieGong.setNomalBackgroundColor(nomalBackgroundColor);
        tabQieGong.setPressBackgroundColor(pressBackgroundColor);

        tabDuichen.setNomalBackgroundColor(nomalBackgroundColor);
        tabDuichen.setPressBackgroundColor(pressBackgroundColor);

        tabPaoGuang.setNomalBackgroundColor(nomalBackgroundColor);
        tabPaoGuang.setPressBackgroundColor(pressBackgroundColor);

        tabZhengShu.setNomalBackgroundColor(nomalBackgroundColor);
        tabZhengShu.setPressBackgroundColor(pressBackgroundColor);

        tabYingGuang.setNomalBackgroundColor(nomalBackgroundColor);
        tabYingGuang.setPressBackgroundColor(pressBackgroundColor);
    }

    /**
     * Binds one diamond per row. It reads activity state directly: isShowCheck, checkSet, hashMap,
     * userInfo and the login status.
     */
    public class LuoShiAdapter extends BaseQuickAdapter<DRLuoZuanResponse.ResultBean, BaseViewHolder> {

        public LuoShiAdapter(@Nullable List<DRLuoZuanResponse.ResultBean> data) {
            super(R.layout.item_luoshi_list_layout, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DRLuoZuanResponse.ResultBean data) {
            ImageView imPlay = helper.getView(R.id.im_play);

            ImageView im_pic = helper.getView(R.id.im_pic);
            // The picture is set back to the placeholder icon on every bind so a recycled row
            // never keeps another stone's image.
            im_pic.setImageResource(R.drawable.icon_picture);

            ImageView im_bt = helper.getView(R.id.im_bt);

            // A SubsidyPriceMark of exactly 1 shows the im_bt badge, and any other value hides it.
            if (data.SubsidyPriceMark == 1) {
                im_bt.setVisibility(View.VISIBLE);
            } else {
                im_bt.setVisibility(View.GONE);
            }

            ImageView im_yx = helper.getView(R.id.im_yx);
            // A QualityLevel from 1 to 5 picks the matching yx_id image, and 0 or less hides the
            // icon.
            if (data.QualityLevel > 0) {
                im_yx.setVisibility(View.VISIBLE);
                im_yx.setImageResource(yx_id[data.QualityLevel]);
            } else {
                im_yx.setVisibility(View.GONE);
            }

            ImageView im_tj = helper.getView(R.id.im_tj);
            if (data.diaSpecialMark == 1) {
                im_tj.setVisibility(View.VISIBLE);
            } else {
                im_tj.setVisibility(View.GONE);
            }

            CheckBox cb_check_share = helper.getView(R.id.btn_check_share);
            // Checkbox visibility follows share mode, and its checked state is read from checkSet
            // so it stays right after the row is recycled.
            cb_check_share.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
            cb_check_share.setChecked(checkSet.contains(data));

            helper.setText(R.id.tv_zuanZhong, data.getDiaCarat() + "ct");
            helper.setText(R.id.tv_color, data.getDiaCol());
            helper.setText(R.id.tv_jingDu, data.getDiaClar());
            // Cut, polish and symmetry are shown as one string separated by single backslashes.
            helper.setText(R.id.tv_qieGong, data.getDiaCut() + "\\" + data.getDiaPol() + "\\" + data.getDiaSym());
            helper.setText(R.id.tv_yingGuang, data.getDiaFlor());

            helper.setText(R.id.name, data.getDiaLab());

            TextView tv_number = helper.getView(R.id.number);

            helper.setText(R.id.number, data.getDiaCertNo());
            TextView price = helper.getView(R.id.price);
            price.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            // Price is shown rounded to whole units, for example 12345.6 becomes ￥12346.
            // Logged-out users see only masked stars.
            if (DBUserInfoManager.isLogin())
                price.setText(String.format("￥%.0f", data.getDiaPrice()));
            else
                price.setText("￥***");

            TextView tv_diaART = helper.getView(R.id.tv_diaART);

            // The line is shown only for a logged-in user whose option info contains
            // KaiFangLuoShiKuanHao and whose DiaART is a key of hashMap. Users who do not qualify
            // have it hidden.
            if (DBUserInfoManager.isLogin() && userInfo.getOptionInfo().contains("KaiFangLuoShiKuanHao")) {
                if (hashMap != null && hashMap.size() > 0 && hashMap.containsKey(data.getDiaART())) {
                    tv_diaART.setVisibility(View.VISIBLE);
                    tv_diaART.setText(String.format(getString(R.string.DRLuoZuanList_KH), hashMap.get(data.getDiaART())));

                } else {
                    tv_diaART.setVisibility(View.GONE);
                }
            } else {
                tv_diaART.setVisibility(View.GONE);
            }

            // For logged-in users the certificate number is hidden when the option info contains
            // DeRingYinCangZhengShu and shown otherwise.
            if (DBUserInfoManager.isLogin()) {
                if (userInfo.getOptionInfo().contains("DeRingYinCangZhengShu")) {
                    tv_number.setVisibility(View.GONE);
                } else {
                    tv_number.setVisibility(View.VISIBLE);
                }
            }

            ImageView img_xingz = helper.getView(R.id.img_xingz);
            try {
                // The shape value from Constant.shapeContain is parsed as an int and used as a
                // background resource id. Only a NullPointerException is caught and logged.
                int integer = Integer.valueOf(Constant.shapeContain(data.getDiaShape()));
                img_xingz.setBackgroundResource(integer);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In share mode a tap toggles the row in checkSet and redraws just that row
                    // through its adapter position.
                    if (isShowCheck) {
                        if (checkSet.contains(data)) {
                            checkSet.remove(data);
                        } else {
                            checkSet.add(data);
                        }
                        adapter.notifyItemChanged(helper.getAdapterPosition());
                    } else {
                        if (DBUserInfoManager.isLogin()) {
                            Bundle bundle = new Bundle();
                            // Logged-in users open the detail page with the hashMap value for this
                            // DiaART (null when the map is not loaded) and the row object. The row
                            // is also stored through CurrentInfo, and the visit is reported to
                            // analytics.
                            bundle.putString("GoodNo", hashMap != null ? hashMap.get(data.getDiaART()) : null);
                            bundle.putSerializable("obj", data);
                            CurrentInfo.setLuoZuanData(data);
                            startActivity(new Intent(DRLuoZuanListActivity.this, DRLuoShiProductActivity.class).putExtra("data", bundle));
                            MANServiceManager.updatePageProperties("LuoShi_NeiYe_JinRu", data.getDiaCertNo(), "", "");
                        } else {
                            startActivity(new Intent(DRLuoZuanListActivity.this, DRLoginActivity.class));

                        }
                    }

                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One handler for all four fields. Each change parses all four again: an empty field writes 0,
     * and text starting with "." is skipped, leaving the earlier value. The fields are expected to
     * hold only numbers, because Double.parseDouble rejects anything else.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String trim = edWeightA.getText().toString().trim();
        if (trim != null && trim.length() > 0) {
            if (!trim.substring(0, 1).contains(".")) {
                double a = Double.parseDouble(edWeightA.getText().toString().trim());
                luoShiSearchInfo.setCaratB(a);
            }
        } else {
            luoShiSearchInfo.setCaratB(0);
        }

        String trim2 = edWeightB.getText().toString().trim();
        if (trim2 != null && trim2.length() > 0) {
            if (!trim2.substring(0, 1).contains(".")) {
                double b = Double.parseDouble(edWeightB.getText().toString().trim());
                luoShiSearchInfo.setCaratE(b);
            }
        } else {
            luoShiSearchInfo.setCaratE(0);
        }

        String trim3 = ed_priceA.getText().toString().trim();
        if (!TextUtils.isEmpty(trim3)) {
            if (!trim3.substring(0, 1).contains(".")) {
                double a = Double.parseDouble(ed_priceA.getText().toString().trim());
                luoShiSearchInfo.setPriceB(a);
            }
        } else {
            luoShiSearchInfo.setPriceB(0);
        }

        String trim4 = ed_priceB.getText().toString().trim();
        if (!TextUtils.isEmpty(trim4)) {
            if (!trim4.substring(0, 1).contains(".")) {

                // The upper price is parsed whenever it has at least one character.
                if (trim4.length() > 0) {
                    double b = Double.parseDouble(ed_priceB.getText().toString().trim());
                    luoShiSearchInfo.setPriceE(b);
                }
            }
        } else {
            luoShiSearchInfo.setPriceE(0);
        }

    }

    /**
     * Handles the PTAndYXView events: the two filter switches reload at once, the share switch
     * toggles row checkboxes, and select opens the diamond selection dialog.
     */
    private class CheckBtAndYx implements PTAndYXView.OnCheckYxOrBtListener {

        @Override
        public void onYX(boolean isCheck) {
            LogUtil.LOG_V("[CheckBtAndYx]->onYX=" + isCheck);
            // Checked means QualityLevel 1, unchecked means 0. The reload starts from page 1 with
            // the loading dialog.
            luoShiSearchInfo.setQualityLevel(isCheck ? 1 : 0);
            isCanLoading = true;
            refresh();
        }

        @Override
        public void onBt(boolean isCheck) {
            LogUtil.LOG_V("[CheckBtAndYx]->onBt=" + isCheck);
            luoShiSearchInfo.setSubsidyPriceMark(isCheck ? 1 : 0);
            isCanLoading = true;
            refresh();
        }

        @Override
        public void onCheckShare(boolean isCheck) {
            // Shows or hides the share bar and redraws every row so the checkboxes appear or
            // vanish. Selections in checkSet are kept here.
            isShowCheck = isCheck;
            findViewById(R.id.lay_show_lz_btn_layout).setVisibility(isCheck ? View.VISIBLE : View.GONE);
            LogUtil.LOG_V("[onCheckShare]->" + isCheck);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onSelect() {
            if (isShowCheck) {
                isShowCheck = false;
                findViewById(R.id.lay_show_lz_btn_layout).setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
                checkSet.clear();
                mPTAndYXView.setCheckShare(isShowCheck);
                adapter.notifyDataSetChanged();
            }
            CheckDiamondDialog checkDiamondDialog = new CheckDiamondDialog(DRLuoZuanListActivity.this, presenter, luoShiSearchInfo);
            checkDiamondDialog.show();
            checkDiamondDialog.setClick(new CheckDiamondDialog.Click() {
                @Override
                public void Search(LuoShiSearchInfo luoShiSearchInfo) {
                    LogUtil.LOG_V("[CheckDiamondDialog]===>SearchInfo=" + new Gson().toJson(DRLuoZuanListActivity.this.luoShiSearchInfo));
                    // The dialog's object replaces the field, so all later tab and text callbacks
                    // write into it. isCanLoading is not set, so this reload shows no loading
                    // dialog.
                    DRLuoZuanListActivity.this.luoShiSearchInfo = luoShiSearchInfo;
                    refresh();
                }
            });
        }
    }

    /**
     * Type 1 carries a typed key: it becomes the search's DiaNo and the action bar text, then
     * autoRefresh reloads. Type 2 sets the same DiaNo and key but leaves the action bar text as it
     * is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void mainThread(EventBusBean event) {
        switch (event.getType()) {
            //普通搜索
            case EventBusBean.SEARCH_KEY:
                searchKey = (String) event.getT();
                LogUtil.LOG_V("=======searchKey======" + searchKey);
                luoShiSearchInfo.setDiaNo(searchKey);
                mActionBarView.editText.setText(searchKey);
                mSmartRefreshLayout.autoRefresh();
                break;
            case EventBusBean.SAO_SAO:
                String a = (String) event.getT();
                LogUtil.LOG_V("=======DiaNo======" + a);
                luoShiSearchInfo.setDiaNo(a);
                searchKey = a;
                mSmartRefreshLayout.autoRefresh();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commonList.clear();
        ACache.get(this).clear();
    }
}
