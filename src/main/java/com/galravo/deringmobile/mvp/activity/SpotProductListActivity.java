/*
 * Shows a paged, filterable and sortable list of in-stock products, and lets a product's images
 * and text be shared to another app. The filter rows, the sort popup, the search box and the
 * hot-search tags each write into shared fields. spotTask reads all of those fields into a
 * SpotSearchInfo and a Sort and asks CommonPresenter for one page of 40. Each successful page is
 * appended to listData, and a fresh adapter is built over the whole list. Pull-to-refresh restarts
 * at page 1, while load-more advances page until pageAll is passed. Sharing downloads up to nine
 * images on a background scheduler, waits for files to appear in Constant.path, hands them to the
 * target component and then empties that directory.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBGYSManager;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.dialog.CommonDialog;
import com.galravo.deringmobile.interfaces.RequestCallBack;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.CommZTBean;
import com.galravo.deringmobile.mvp.modle.enitry.GYSBean;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.mvp.modle.enitry.SoptResult;
import com.galravo.deringmobile.mvp.modle.enitry.Sort;
import com.galravo.deringmobile.mvp.modle.enitry.SpotSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.XHBean;
import com.galravo.deringmobile.mvp.modle.response.SearchKeyResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.mvp.presenter.DRShopCartPresenter;
import com.galravo.deringmobile.mvp.presenter.ISpotListView;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.loadimageview.GlideImgManager;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.HorizontalTextView;
import com.galravo.deringmobile.weights.flowlayout.FlowLayout;
import com.galravo.deringmobile.weights.flowlayout.TagAdapter;
import com.galravo.deringmobile.weights.flowlayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener for every button, row and sort tab, and the TextWatcher
 * for the search box. onClick and onTextChanged are therefore the entry points for most user
 * actions.
 */
public class SpotProductListActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * One-based page index sent with each request. It is reset to 1 whenever filters, sort or
     * search change, and LoadMore increments it.
     */
    private int page = 1;
    /**
     * Page size for every request, and also the divisor used to compute pageAll.
     */
    private int pageCount = 40;
    /**
     * Computed in ISpotListSuccess as the ceiling of countVal / pageCount; for example, 95 items
     * give ceil(2.375) = 3. LoadMore stops requesting once page goes past it.
     */
    private int pageAll = 0;//总页数

    private LinearLayout lay_no_network_layout, lay_no_data, lay_loading, lay_sc;
    private EditText ed_search;
    private ImageView im_search;
    private TextView tv_cartNum;
    private LinearLayout lay_jb;

    private HorizontalTextView mCategoryHorizontalTextView, mXiangKouHorizontalTextView, mShouCunHorizontalTextView, mGoldWeightHorizontalTextView, mFactoryHorizontalTextView, mCaiZhiHorizontalTextView, mFuShiHorizontalTextView, mJieBiHorizontalTextView, tab_gYi, gYiChild1;
    private LinearLayout lay_child;
    private List<XHBean> child;

    private int category;

    /**
     * Sort key and direction copied into the Sort request. Both empty means no sort, and only
     * checkTabState changes them.
     */
    private String sortField = "";
    private String direction = "";
    private boolean isFirst = true;
    /**
     * Records which layout the lay_lieb toggle last chose; false means the two-column grid.
     */
    private boolean isList = false;
    /**
     * True while the filter panel is closed, so the next sXuanPop call opens it. setVisibleView
     * keeps it in step with whichever screen it shows.
     */
    private boolean isSx = true;
    private LinearLayout lay_paiXu, lay_sXuan, layLieb, lay_spot_sx;
    /**
     * The sort popup. paiXuPop creates a new one each time and dismissPaiXuPop sets it back to
     * null, so a non-null value means it may be showing.
     */
    private PopupWindow paiXuPopupWindow;
    /**
     * These sort tab views belong to the popup layout and stay null until paiXuPop first inflates
     * it. setViewState relies on them being bound.
     */
    private TextView tv_new, tv_jingGong, tv_cangXiao, tv_sunHao, btn_price;

    /**
     * Child attributes of the tab_gYi item that is currently checked, loaded from
     * DBProductAttibuteManager. Child row clicks index into this list.
     */
    private List<ProductAttribute> xiangkouChildList;

    private Button btn_search, btn_resent;
    //镶口工艺选择标识
    private String xkgy = "";

    //戒臂类型选择标识
    private String RingArm = "";

    //副石选择标识
    private int DeputyStone = 0;

    //材质选择标识
    private String GoldMaterial = "";

    //供应商选择标识
    private String SupplierIds = "";

    //镶口起止标识
    private int MosaicStart = 30;
    /**
     * 30 and 1000 are the start and end sent when no xiangkou item is selected. initXiangKou
     * restores them on deselect and on reset.
     */
    private int MosaicEnd = 1000;


    //金重起止标识
    private float GoldWeightStart;
    /**
     * A start and end of zero mean no gold-weight filter. Otherwise the pair spans from the lowest
     * to the highest selected range.
     */
    private float GoldWeightEnd;

    //手寸起止标识
    private float HandStart;
    /**
     * Same convention as the gold-weight pair: zero for both means no filter, and otherwise the
     * span runs from the lowest to the highest selected hand range.
     */
    private float HandEnd;

    /**
     * Sort tab states. STATE_NONE clears sorting, and each of the others picks one sortField,
     * always in ascending direction.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_NEW = 1;
    private static final int STATE_JINGGONG = 2;
    private static final int STATE_CANGXIAO = 3;
    private static final int STATE_SUNHAO = 4;
    private static final int STATE_PRICE = 5;

    /**
     * The active sort state, or -1 when none is active. Clicking the active tab again switches
     * sorting off.
     */
    private int tabNormal = -1;

    /**
     * Hot-search keywords filled by searchKeyTask. initSearchKet does nothing while this list is
     * empty.
     */
    List<String> searchKeyList;
    private TagFlowLayout hot_search;
    private ImageView imLieb;

    private TextView tv_productNum;
    private FrameLayout f_cart;
    /**
     * Accumulated results of all loaded pages. It is cleared before any reload from page 1 and is
     * the only data source for the adapter.
     */
    private List<SoptResult> listData;


    /**
     * Layout choices passed to initList.
     */
    private static final int GRID_TYPE = 1;
    private static final int LIST_TYPE = 2;
    /**
     * Screen states for setVisibleView: loading, no data, no network, the list, and the filter
     * panel.
     */
    private static final int VISIBLE_TYPE_0 = 0;
    private static final int VISIBLE_TYPE_1 = 1;
    private static final int VISIBLE_TYPE_2 = 2;
    private static final int VISIBLE_TYPE_3 = 3;
    private static final int VISIBLE_TYPE_SX = 4;

    private ImageView im_back;

    /**
     * Holds either the trimmed search box text or the selected hot-search tag, whichever was
     * written last. spotTask sends it as the search string.
     */
    private String setSearchStr;//搜索标识

    private CommonDialog dialogLoading;
    private TextView text;

    /**
     * Each map records row position to checked flag for one multi-select row, and its paired list
     * is rebuilt from the map keys on every click. The maps persist between clicks because each
     * click only toggles one entry.
     */
    private HashMap<Integer, Boolean> gYSMap = new HashMap<>();
    private List<Integer> gysIDs = new ArrayList<>();
    private HashMap<Integer, Boolean> jgMap = new HashMap<>();
    private List<Integer> jgList = new ArrayList<>();
    private HashMap<Integer, Boolean> scMap = new HashMap<>();
    private List<Integer> shouCunSelectedIndexes = new ArrayList<>();
    private HashMap<Integer, Boolean> xkMap = new HashMap<>();
    private List<Integer> xiangKouSelectedIndexes = new ArrayList<>();
    /**
     * Loaded once when the activity object is constructed, before onCreate runs. initGongYi reuses
     * it for both the tab labels and the child lookups.
     */
    private List<ProductAttribute> gYiList = DBProductAttibuteManager.newInstance().getCategroyByNavValue("goods_xkgy");
    ArrayList<Uri> imageUris;
    /**
     * Broadcast action that triggers a cart count refresh while this activity is registered.
     */
    public static String ACTION = "com.galravo.deringmobile.mvp.view.MyBroadcastReceiver";
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * The last query built by spotTask.
     */
    private SpotSearchInfo spotSearchInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sopt_product_list);
        // Views must be bound before initData, because spotTask's callbacks write to tv_productNum
        // and the refresh layout. The cart count and hot-search requests run independently of the
        // product query.
        initView();
        initData();
        cartNumTask();
        searchKeyTask();
        registerReceiver();
    }

    /**
     * Binds views, wires listeners and fills every filter row with its options. It ends on the
     * loading screen, and each init*(0) call installs that row's click handler.
     */
    private void initView() {
        listData = new ArrayList<>();
        searchKeyList = new ArrayList<>();
        lay_no_network_layout = (LinearLayout) findViewById(R.id.lay_no_network_layout);
        lay_loading = (LinearLayout) findViewById(R.id.lay_loading);
        lay_no_data = (LinearLayout) findViewById(R.id.lay_no_data);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        // The header and footer back the pull-to-refresh and load-more gestures handled by Refresh
        // and LoadMore.
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new Refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(new LoadMore());

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Starts as a two-column grid. initList replaces this manager whenever data arrives or the
        // layout is toggled.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new MyOnScrollListener());

        lay_sc = (LinearLayout) findViewById(R.id.lay_sc);


        ed_search = (EditText) findViewById(R.id.ed_search);
        // Every keystroke reaches onTextChanged, which copies the text into setSearchStr.
        ed_search.addTextChangedListener(this);
        im_search = (ImageView) findViewById(R.id.im_search);
        im_search.setOnClickListener(this);

        tv_cartNum = (TextView) findViewById(R.id.tv_cartNum);
        lay_jb = (LinearLayout) findViewById(R.id.lay_jb);
        lay_spot_sx = (LinearLayout) findViewById(R.id.lay_spot_sx);

        imLieb = (ImageView) findViewById(R.id.im_lieb);
        layLieb = (LinearLayout) findViewById(R.id.lay_lieb);
        layLieb.setOnClickListener(this);

        im_back = (ImageView) findViewById(R.id.im_back);
        im_back.setOnClickListener(this);

        hot_search = (TagFlowLayout) findViewById(R.id.hot_search);


        lay_paiXu = (LinearLayout) findViewById(R.id.lay_paiXu);
        lay_sXuan = (LinearLayout) findViewById(R.id.lay_sXuan);

        lay_paiXu.setOnClickListener(this);
        lay_sXuan.setOnClickListener(this);

        tv_productNum = (TextView) findViewById(R.id.tv_productNum);

        f_cart = (FrameLayout) findViewById(R.id.f_cart);
        f_cart.setOnClickListener(this);

        //产品类别
        mCategoryHorizontalTextView = (HorizontalTextView) findViewById(R.id.mCategoryHorizontalTextView);

        //镶口
        mXiangKouHorizontalTextView = (HorizontalTextView) findViewById(R.id.mXiangKouHorizontalTextView);


        //手寸
        mShouCunHorizontalTextView = (HorizontalTextView) findViewById(R.id.mShouCunHorizontalTextView);

        //金重
        mGoldWeightHorizontalTextView = (HorizontalTextView) findViewById(R.id.mGoldWeightHorizontalTextView);

        //供应商
        mFactoryHorizontalTextView = (HorizontalTextView) findViewById(R.id.mFactoryHorizontalTextView);

        //材质
        mCaiZhiHorizontalTextView = (HorizontalTextView) findViewById(R.id.mCaiZhiHorizontalTextView);

        //副石
        mFuShiHorizontalTextView = (HorizontalTextView) findViewById(R.id.mFuShiHorizontalTextView);

        //戒臂类型
        mJieBiHorizontalTextView = (HorizontalTextView) findViewById(R.id.mJieBiHorizontalTextView);

        //款式工艺

        tab_gYi = (HorizontalTextView) findViewById(R.id.tab_gYi);
        // tab_gYi and its child row use the rounded gray drawable for unselected items and the red
        // one for selected items.
        tab_gYi.setNomalBackgroundColor(R.drawable.gray_radiu_5);
        tab_gYi.setPressBackgroundColor(R.drawable.red_radiu_5);

        gYiChild1 = (HorizontalTextView) findViewById(R.id.gYiChild1);
        gYiChild1.setNomalBackgroundColor(R.drawable.gray_radiu_5);
        gYiChild1.setPressBackgroundColor(R.drawable.red_radiu_5);
        lay_child = (LinearLayout) findViewById(R.id.lay_child);


        btn_search = (Button) findViewById(R.id.btn_search);
        btn_resent = (Button) findViewById(R.id.btn_resent);
        btn_search.setOnClickListener(this);
        btn_resent.setOnClickListener(this);

        // Stays on the loading screen until an error handler or another action switches screens.
        setVisibleView(VISIBLE_TYPE_0);

        // Argument 0 builds each row and its handler. Argument 1, used by the reset button, only
        // clears the selection and its filter value.
        initCategory(0);
        initXiangKou(0);
        initShouCun(0);
        initGoldWeight(0);
        initFactory(0);
        initCaiZhi(0);
        initFuShi(0);
        initJieBi(0);
        initGongYi(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_search:
                search();
                break;
            case R.id.lay_lieb:
                // Toggles between list and grid and swaps the icon. initList rebuilds the adapter
                // over the current listData in the chosen layout.
                if (!isList) {
                    isList = true;
                    initList(LIST_TYPE);
                    imLieb.setBackgroundResource(R.drawable.liebiao_s);
                } else {
                    isList = false;
                    imLieb.setBackgroundResource(R.drawable.liebiao_n);
                    initList(GRID_TYPE);
                }
                // Switching layout also forces the list screen, which closes the filter panel, and
                // closes the sort popup.
                setVisibleView(VISIBLE_TYPE_3);
                dismissPaiXuPop();
                break;
            case R.id.lay_paiXu:
                setVisibleView(VISIBLE_TYPE_3);
                paiXuPop();
                break;
            case R.id.lay_sXuan://筛选
                // Closes the sort popup before toggling the filter panel, so the two are never
                // open together from this path.
                dismissPaiXuPop();
                sXuanPop();
                break;
            // The sort tabs inside the popup arrive here because paiXuPop registers this activity
            // as their click listener.
            case R.id.tv_new:
                checkTabState(STATE_NEW);
                break;
            case R.id.tv_jingGong:
                checkTabState(STATE_JINGGONG);
                break;
            case R.id.tv_cangXiao:
                checkTabState(STATE_CANGXIAO);
                break;
            case R.id.tv_sunHao:
                checkTabState(STATE_SUNHAO);
                break;
            case R.id.btn_price:
                checkTabState(STATE_PRICE);
                break;
            case R.id.btn_search:
                // Applies the filter panel by restarting from page 1 with the current filter
                // fields. Setting isSx to true means the next filter click opens the panel again.
                page = 1;
                isFirst = true;
                isSx = true;
                setVisibleView(VISIBLE_TYPE_3);
                listData.clear();
                initData();
                break;
            case R.id.btn_resent:
                // Clears every filter value and row selection without reloading; the cleared
                // filters apply on the next search. initSearchKet(0) rebuilds the hot-search tags,
                // which drops their selection and setSearchStr.
                initCategory(1);
                initXiangKou(1);
                initShouCun(1);
                initGoldWeight(1);
                initFactory(1);
                initCaiZhi(1);
                initFuShi(1);
                initJieBi(1);
                initGongYi(1);
                initSearchKet(0);
                break;
            case R.id.f_cart:
                startActivity(new Intent(this, DRShopCartActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Selects a sort state, recolours the tabs and reloads from page 1. Clicking the active tab
     * again turns sorting off. For example, with tabNormal at 2 and state 2, the nested
     * checkTabState(0) sets tabNormal to 0, clears sortField and direction and reloads; afterwards
     * tabNormal becomes -1.
     */
    private void checkTabState(int state) {
        if (tabNormal == state) {
            checkTabState(0);
            tabNormal = -1;
            return;
        }
        tabNormal = state;
        setViewState(state);
        switch (state) {
            case STATE_NONE:
                sortField = "";
                direction = "";
                break;
            case STATE_NEW:
                sortField = "xinkuan";
                direction = "asc";
                break;
            case STATE_JINGGONG:
                sortField = "jinggong";
                direction = "asc";
                break;
            case STATE_CANGXIAO:
                sortField = "changxiao";
                direction = "asc";
                break;
            case STATE_SUNHAO:
                sortField = "tejia";
                direction = "asc";
                break;
            case STATE_PRICE:
                sortField = "price";
                direction = "asc";
                break;
        }
        // Any sort change invalidates the loaded pages, so the list is emptied before page 1 is
        // requested.
        page = 1;
        listData.clear();
        isFirst = true;
        initData();
    }

    /**
     * Colours the tab for the given state red and the others dark slate gray; STATE_NONE grays
     * them all. It dereferences the popup's tab views, so it must run only after paiXuPop has
     * bound them. A value such as -1 matches no case and leaves the colours unchanged.
     */
    private void setViewState(int state) {
        switch (state) {
            case STATE_NONE:
                tv_new.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_jingGong.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_cangXiao.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_sunHao.setTextColor(getResources().getColor(R.color.darkslategrey));
                btn_price.setTextColor(getResources().getColor(R.color.darkslategrey));
                break;
            case STATE_NEW:
                tv_new.setTextColor(getResources().getColor(R.color.red));
                tv_jingGong.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_cangXiao.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_sunHao.setTextColor(getResources().getColor(R.color.darkslategrey));
                btn_price.setTextColor(getResources().getColor(R.color.darkslategrey));
                break;
            case STATE_JINGGONG:
                tv_new.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_jingGong.setTextColor(getResources().getColor(R.color.red));
                tv_cangXiao.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_sunHao.setTextColor(getResources().getColor(R.color.darkslategrey));
                btn_price.setTextColor(getResources().getColor(R.color.darkslategrey));
                break;
            case STATE_CANGXIAO:
                tv_new.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_jingGong.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_cangXiao.setTextColor(getResources().getColor(R.color.red));
                tv_sunHao.setTextColor(getResources().getColor(R.color.darkslategrey));
                btn_price.setTextColor(getResources().getColor(R.color.darkslategrey));
                break;
            case STATE_SUNHAO:
                tv_new.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_jingGong.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_cangXiao.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_sunHao.setTextColor(getResources().getColor(R.color.red));
                btn_price.setTextColor(getResources().getColor(R.color.darkslategrey));
                break;
            case STATE_PRICE:
                tv_new.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_jingGong.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_cangXiao.setTextColor(getResources().getColor(R.color.darkslategrey));
                tv_sunHao.setTextColor(getResources().getColor(R.color.darkslategrey));
                btn_price.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

    //关闭软键盘，关键字不为空时重新查询
    private void search() {
        // Only checks that the box is not blank. onTextChanged has already copied the text into
        // setSearchStr, so the reload uses it.
        Util.closeKeyboard(this);
        if (TextUtils.isEmpty(ed_search.getText().toString().trim()))
            LogUtil.TOAST(this, "搜索关键字不能为空！");
        else {
            page = 1;
            listData.clear();
            isFirst = true;
            initData();
        }
    }

    //筛选弹窗
    private void sXuanPop() {
        // Toggles the filter panel. Opening shows VISIBLE_TYPE_SX, which hides the list, and
        // slides the panel down. Closing returns to the list screen with the upward animation.
        // Both branches also set isSx, which matches what setVisibleView does for those states.
        if (isSx) {
            setVisibleView(VISIBLE_TYPE_SX);
            isSx = false;
            Animation shopBarInAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.translate_down);
            shopBarInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            lay_spot_sx.startAnimation(shopBarInAnimation);
        } else {
            setVisibleView(VISIBLE_TYPE_3);
            isSx = true;
            Animation shopBarInAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.translate_up);
            shopBarInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            lay_spot_sx.startAnimation(shopBarInAnimation);
        }

    }

    /**
     * With type 0, rebuilds the hot-search tag adapter (one tag selectable at a time) and clears
     * setSearchStr. Any other type only clears setSearchStr. While searchKeyList is empty, nothing
     * happens, including the clear.
     */
    private void initSearchKet(int type) {
        if (searchKeyList.size() == 0)
            return;
        setSearchStr = "";
        if (type == 0) {
            hot_search.setMaxSelectCount(1);
            hot_search.setAdapter(new TagAdapter(searchKeyList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    View view = LayoutInflater.from(SpotProductListActivity.this).inflate(R.layout.search_text, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText(searchKeyList.get(position));
                    return view;
                }
            });
            // Selecting a tag writes its keyword into setSearchStr, and deselecting it empties the
            // string. The keyword takes effect on the next reload.
            hot_search.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Iterator<Integer> it = selectPosSet.iterator();
                    if (it.hasNext()) {
                        Integer i = it.next();
                        setSearchStr = searchKeyList.get(i);

                    } else {
                        setSearchStr = "";
                    }
                }
            });
        } else {
            setSearchStr = "";
        }
    }

    /*
     *热搜关键词
     */
    private void searchKeyTask() {
        // Fetches hot-search keywords once at startup. On success it replaces searchKeyList and
        // builds the tags; a null or empty result leaves the tags unbuilt. The loading, error and
        // completion callbacks do nothing.
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.searchKeyTask(new RequestCallBack<SearchKeyResponse>() {
            @Override
            public void loading() {

            }

            @Override
            public void success(SearchKeyResponse response) {
                searchKeyList.clear();
                List<String> list = response.getResult();
                if (null != list && list.size() > 0) {
                    searchKeyList.addAll(list);
                    initSearchKet(0);
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void complete() {

            }
        });
    }

    //款式工艺
    private void initGongYi(int type) {
        // Builds the tab_gYi row from gYiList. Checking an item loads its children. If it has
        // children, the child row appears and xkgy becomes all of their nav values joined by
        // commas; if not, xkgy is the item's own nav value. Unchecking clears xkgy and hides the
        // child row. Nothing is built when gYiList is empty.
        if (type == 0) {
            List<String> Gnames = new ArrayList<>();
            if (gYiList.size() > 0) {
                for (ProductAttribute p : gYiList) {
                    Gnames.add(p.getTitle());
                }
                tab_gYi.setData(Gnames);
                tab_gYi.setTagMode(true);
                tab_gYi.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                    @Override
                    public void result(View view, int position, Boolean isCheck) {
                        xkgy = "";
                        if (isCheck) {
                            if (xiangkouChildList != null)
                                xiangkouChildList.clear();
                            xiangkouChildList = DBProductAttibuteManager.getCategroyById(gYiList.get(position).getId());
                            child = new ArrayList<>();
                            List<String> cName = new ArrayList<>();
                            if (xiangkouChildList.size() > 0) {
                                for (int i = 0; i < xiangkouChildList.size(); i++) {
                                    cName.add(xiangkouChildList.get(i).getTitle());
                                }
                                lay_child.setVisibility(View.VISIBLE);

                                StringBuilder builder = new StringBuilder();
                                for (ProductAttribute p : xiangkouChildList) {
                                    builder.append(p.getNavValue() + ",");
                                }

                                String str = builder.toString();
                                // The substring up to the last comma drops the trailing separator,
                                // so "a,b," becomes "a,b". The builder cannot be empty here
                                // because the list has at least one item.
                                xkgy = str.substring(0, str.lastIndexOf(","));

                            } else {
                                lay_child.setVisibility(View.GONE);
                                xkgy = gYiList.get(position).getNavValue();
                            }

                            gYiChild1.setData(cName);
                            gYiChild1.setTagMode(false);
                            // Resetting the child row and installing a new handler with its own
                            // empty map discards any child selections made under the previously
                            // checked parent.
                            gYiChild1.reset();
                            HashMap<Integer, Boolean> map = new HashMap<>();
                            gYiChild1.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                                @Override
                                public void result(View view, int position, Boolean isCheck) {
                                    xkgy = "";
                                    // A position already present with true is removed, which is a
                                    // second click. Otherwise the callback's isCheck is stored.
                                    if (map.size() > 0 && map.get(position) != null && map.get(position)) {
                                        map.remove(position);
                                    } else {
                                        map.put(position, isCheck);
                                    }
                                    // When children are selected, xkgy lists only their nav
                                    // values, in HashMap iteration order; when none are, it falls
                                    // back to all children. For children a, b and c with only b
                                    // selected, xkgy is "b"; deselecting b restores "a,b,c".
                                    if (map.size() > 0) {
                                        StringBuilder builder = new StringBuilder();
                                        Iterator iterator = map.entrySet().iterator();
                                        while (iterator.hasNext()) {
                                            Map.Entry entry = (Map.Entry) iterator.next();
                                            int key = (int) entry.getKey();
                                            Boolean val = (Boolean) entry.getValue();
                                            builder.append(xiangkouChildList.get(key).getNavValue() + ",");
                                        }
                                        String str = builder.toString();
                                        xkgy = str.substring(0, str.lastIndexOf(","));

                                        LogUtil.LOG_V("===========xkgy=", xkgy);

                                    } else {
                                        StringBuilder builder = new StringBuilder();
                                        for (ProductAttribute p : xiangkouChildList) {
                                            builder.append(p.getNavValue() + ",");
                                        }

                                        String str = builder.toString();
                                        xkgy = str.substring(0, str.lastIndexOf(","));
                                    }

                                    LogUtil.LOG_V("===========xkgy=", xkgy);

                                }
                            });

                        } else {
                            xkgy = "";
                            gYiChild1.reset();
                            lay_child.setVisibility(View.GONE);
                        }

                        LogUtil.LOG_V("===========xkgy=", xkgy);
                    }
                });
            }


        } else {
            // Reset clears the value, hides the child row and clears the parent row's selection.
            xkgy = "";
            lay_child.setVisibility(View.GONE);
            tab_gYi.reset();
        }
    }

    //戒臂类型
    private void initJieBi(int type) {
        // The option list is read from the database again on every call, including reset. The row
        // is single-select: RingArm is the checked item's nav value, or empty when nothing is
        // checked.
        final List<ProductAttribute> jieBiList = DBProductAttibuteManager.newInstance().getCategroyByNavValue("goods_jblx");
        if (type == 0) {
            List<String> jBNames = new ArrayList<>();
            if (jieBiList.size() > 0) {
                for (ProductAttribute p : jieBiList) {
                    jBNames.add(p.getTitle());
                }
                mJieBiHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
                mJieBiHorizontalTextView.setData(jBNames);
                mJieBiHorizontalTextView.setTagMode(true);
                mJieBiHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                    @Override
                    public void result(View view, int position, Boolean isCheck) {
                        if (isCheck)
                            RingArm = jieBiList.get(position).getNavValue();
                        else
                            RingArm = "";
                    }
                });
            }
        } else {
            RingArm = "";
            mJieBiHorizontalTextView.reset();
        }

    }

    //副石
    private void initFuShi(int type) {
        // DeputyStone is the one-based position of the checked option, or 0 when none is checked;
        // checking the second option sends 2.
        if (type == 0) {
            mFuShiHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
            mFuShiHorizontalTextView.setData(Constant.getfShiList());
            mFuShiHorizontalTextView.setTagMode(true);
            mFuShiHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int position, Boolean isCheck) {
                    if (isCheck)
                        DeputyStone = position + 1;
                    else
                        DeputyStone = 0;
                    LogUtil.LOG_V("===========positin=", position + "");

                }
            });
        } else {
            DeputyStone = 0;
            mFuShiHorizontalTextView.reset();
        }

    }

    //材质
    private void initCaiZhi(int type) {
        // GoldMaterial is the label text of the checked option from Constant.getCaiZhiList, or
        // empty when none is checked.
        if (type == 0) {
            mCaiZhiHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
            mCaiZhiHorizontalTextView.setData(Constant.getCaiZhiList());
            mCaiZhiHorizontalTextView.setTagMode(true);
            mCaiZhiHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int position, Boolean isCheck) {
                    if (isCheck)
                        GoldMaterial = Constant.getCaiZhiList().get(position);
                    else
                        GoldMaterial = "";

                }
            });
        } else {
            GoldMaterial = "";
            mCaiZhiHorizontalTextView.reset();
        }

    }

    //供应商
    private void initFactory(int type) {
        // Multi-select supplier row. The supplier list is read from DBGYSManager on each call, and
        // the click handler indexes that same list.
        final List<GYSBean> list = DBGYSManager.getList();
        if (type == 0) {
            List<String> fNames = new ArrayList<>();
            if (list.size() > 0) {
                for (GYSBean p : list) {
                    fNames.add(p.getAlias());
                }
                mFactoryHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
                mFactoryHorizontalTextView.setData(fNames);
                mFactoryHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                    @Override
                    public void result(View view, int position, Boolean isCheck) {
                        // A position already stored as true is removed on a second click;
                        // otherwise the callback's isCheck is stored.
                        if (gYSMap.size() > 0 && gYSMap.get(position) != null && gYSMap.get(position)) {
                            gYSMap.remove(position);
                        } else {
                            gYSMap.put(position, isCheck);
                        }
                        // Rebuilds gysIDs from every position key, then joins the ids with commas.
                        // For checked suppliers with ids 12 and 7, the string is "12,7" or "7,12",
                        // depending on HashMap order. An emptied map sends an empty SupplierIds.
                        if (gYSMap.size() > 0) {
                            Iterator iterator = gYSMap.entrySet().iterator();
                            gysIDs.clear();
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                int key = (int) entry.getKey();
                                Boolean val = (Boolean) entry.getValue();
                                gysIDs.add(list.get(key).getId());
                            }
                            StringBuilder builder = new StringBuilder();
                            for (int gysID : gysIDs) {
                                builder.append(gysID + ",");
                            }
                            SupplierIds = builder.toString().substring(0, builder.toString().lastIndexOf(","));

                        } else {
                            SupplierIds = "";
                        }

                    }
                });

            }
        } else {
            mFactoryHorizontalTextView.reset();
            gYSMap.clear();
            SupplierIds = "";
        }

    }

    //金重
    private void initGoldWeight(int type) {
        // zList gives the labels in row order and ztMap maps each label to its bounds, so a
        // clicked position resolves to bounds through its label.
        final List<String> zList = Constant.priceList();
        final HashMap<String, CommZTBean> ztMap = Constant.priceList1();
        if (type == 0) {
            mGoldWeightHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
            mGoldWeightHorizontalTextView.setData(zList);
            mGoldWeightHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int position, Boolean isCheck) {
                    if (jgMap.size() > 0 && jgMap.get(position) != null && jgMap.get(position)) {
                        jgMap.remove(position);
                    } else {
                        jgMap.put(position, isCheck);
                    }
                    if (jgMap.size() > 0) {
                        Iterator iterator = jgMap.entrySet().iterator();
                        jgList.clear();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int key = (int) entry.getKey();
                            Boolean val = (Boolean) entry.getValue();
                            jgList.add(key);
                        }
                        // Sorting the positions makes the first one the lowest range and the last
                        // one the highest. Selecting positions 3 and 1 gives a start from position
                        // 1's small bound and an end from position 3's big bound, so the request
                        // also covers position 2.
                        Collections.sort(jgList);//排序
                        // With a single selection, the same entry supplies both the start and the
                        // end.
                        if (jgMap.size() == 1) {
                            GoldWeightStart = ztMap.get(zList.get(jgList.get(0))).getSmall();
                            GoldWeightEnd = ztMap.get(zList.get(jgList.get(0))).getBig();
                        } else {
                            GoldWeightStart = ztMap.get(zList.get(jgList.get(0))).getSmall();
                            GoldWeightEnd = ztMap.get(zList.get(jgList.get(jgList.size() - 1))).getBig();
                            LogUtil.LOG_V("======1==", new Gson().toJson(jgList));
                        }

                    } else {
                        GoldWeightStart = 0;
                        GoldWeightEnd = 0;
                    }
                }
            });
        } else {
            // Reset zeroes both bounds and empties jgMap, so later clicks start from no selection.
            GoldWeightStart = 0;
            GoldWeightEnd = 0;
            jgMap.clear();
            mGoldWeightHorizontalTextView.reset();
        }

    }

    //手寸
    private void initShouCun(int type) {
        // Same span logic as the gold-weight row, using cunList and cunMap, with the result stored
        // in HandStart and HandEnd.
        final List<String> cunList = Constant.sGongList();
        final HashMap<String, CommZTBean> cunMap = Constant.sGongList1();
        if (type == 0) {
            mShouCunHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
            mShouCunHorizontalTextView.setData(Constant.sGongList());
            mShouCunHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int position, Boolean isCheck) {
                    if (scMap.size() > 0 && scMap.get(position) != null && scMap.get(position)) {
                        scMap.remove(position);
                    } else {
                        scMap.put(position, isCheck);
                    }
                    LogUtil.LOG_V("========", new Gson().toJson(xkMap));
                    if (scMap.size() > 0) {
                        Iterator iterator = scMap.entrySet().iterator();
                        shouCunSelectedIndexes.clear();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int key = (int) entry.getKey();
                            Boolean val = (Boolean) entry.getValue();
                            shouCunSelectedIndexes.add(key);
                        }
                        Collections.sort(shouCunSelectedIndexes);//排序
                        if (scMap.size() == 1) {
                            LogUtil.LOG_V("======1==", new Gson().toJson(shouCunSelectedIndexes));
                            HandStart = cunMap.get(cunList.get(shouCunSelectedIndexes.get(0))).getSmall();
                            HandEnd = cunMap.get(cunList.get(shouCunSelectedIndexes.get(0))).getBig();
                        } else {
                            LogUtil.LOG_V("======1==", new Gson().toJson(shouCunSelectedIndexes));
                            HandStart = cunMap.get(cunList.get(shouCunSelectedIndexes.get(0))).getSmall();
                            HandEnd = cunMap.get(cunList.get(shouCunSelectedIndexes.get(shouCunSelectedIndexes.size() - 1))).getBig();
                        }

                    } else {
                        HandStart = 0;
                        HandEnd = 0;
                    }


                }
            });
        } else {
            HandStart = 0;
            HandEnd = 0;
            scMap.clear();
            mShouCunHorizontalTextView.reset();
        }

    }

    //镶口
    private void initXiangKou(int type) {
        // Same span logic as the gold-weight row, except the bounds are cast to int, which drops
        // any fraction. No selection reverts to 30 and 1000 rather than to 0.
        final List<String> xkList = Constant.xKouList();
        final HashMap<String, CommZTBean> xkListValues = Constant.xKListValues();
        LogUtil.LOG_V("=====xkList===", new Gson().toJson(xkList));
        if (type == 0) {
            mXiangKouHorizontalTextView.setData(xkList);
            mXiangKouHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
            mXiangKouHorizontalTextView.setPressBackgroundColor(R.drawable.red_radiu_5);
            mXiangKouHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int position, Boolean isCheck) {
                    if (xkMap.size() > 0 && xkMap.get(position) != null && xkMap.get(position)) {
                        xkMap.remove(position);
                    } else {
                        xkMap.put(position, isCheck);
                    }
                    LogUtil.LOG_V("========", new Gson().toJson(xkMap));
                    if (xkMap.size() > 0) {
                        Iterator iterator = xkMap.entrySet().iterator();
                        xiangKouSelectedIndexes.clear();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int key = (int) entry.getKey();
                            Boolean val = (Boolean) entry.getValue();
                            xiangKouSelectedIndexes.add(key);
                        }
                        Collections.sort(xiangKouSelectedIndexes);//排序
                        if (xkMap.size() == 1) {
                            LogUtil.LOG_V("======1==", new Gson().toJson(xiangKouSelectedIndexes));
                            MosaicStart = (int) xkListValues.get(xkList.get(xiangKouSelectedIndexes.get(0))).getSmall();
                            MosaicEnd = (int) xkListValues.get(xkList.get(xiangKouSelectedIndexes.get(0))).getBig();
                        } else {
                            LogUtil.LOG_V("======1==", new Gson().toJson(xiangKouSelectedIndexes));
                            MosaicStart = (int) xkListValues.get(xkList.get(xiangKouSelectedIndexes.get(0))).getSmall();
                            MosaicEnd = (int) xkListValues.get(xkList.get(xiangKouSelectedIndexes.get(xiangKouSelectedIndexes.size() - 1))).getBig();
                        }

                    } else {
                        MosaicStart = 30;
                        MosaicEnd = 1000;
                    }
                }
            });
        } else {
            MosaicStart = 30;
            MosaicEnd = 1000;
            xkMap.clear();
            mXiangKouHorizontalTextView.reset();
        }

    }

    //产品类别
    private void initCategory(int type) {
        // Single-select row. Checking an item sets category to the fixed code matched by its label
        // and shows or hides lay_sc and lay_jb. Unchecking only sets category to 0 and leaves
        // those two rows as they were. A label outside the three cases leaves category unchanged.
        if (type == 0) {
            final List<String> list = Constant.getCategory();
            mCategoryHorizontalTextView.setData(list);
            mCategoryHorizontalTextView.setTagMode(true);
            mCategoryHorizontalTextView.setNomalBackgroundColor(R.drawable.gray_radiu_5);
            mCategoryHorizontalTextView.setPressBackgroundColor(R.drawable.red_radiu_5);
            mCategoryHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {

                @Override
                public void result(View view, int position, Boolean isCheck) {
                    if (isCheck) {
                        switch (list.get(position)) {
                            case "女戒":
                                category = 2745;
                                lay_sc.setVisibility(View.VISIBLE);
                                lay_jb.setVisibility(View.VISIBLE);
                                break;
                            case "男戒":
                                category = 2744;
                                lay_sc.setVisibility(View.VISIBLE);
                                lay_jb.setVisibility(View.VISIBLE);
                                break;
                            case "吊坠":
                                category = 2747;
                                lay_sc.setVisibility(View.GONE);
                                lay_jb.setVisibility(View.GONE);
                                break;

                        }
                    } else {
                        category = 0;
                    }
                }
            });
        } else {
            mCategoryHorizontalTextView.reset();
            category = 0;
        }


    }

    /**
     * Works as a toggle: if a popup is showing, it is closed and nothing else happens. Otherwise a
     * new popup is anchored below lay_paiXu, the tab fields are rebound to its views, and
     * setViewState restores the red highlight for tabNormal.
     */
    private void paiXuPop() {
        if (dismissPaiXuPop())
            return;
        paiXuPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_sort_spotlayout, null);
        paiXuPopupWindow.setContentView(view);
        paiXuPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        paiXuPopupWindow.showAsDropDown(lay_paiXu);

        tv_new = (TextView) view.findViewById(R.id.tv_new);
        tv_new.setOnClickListener(this);
        tv_jingGong = (TextView) view.findViewById(R.id.tv_jingGong);
        tv_jingGong.setOnClickListener(this);
        tv_cangXiao = (TextView) view.findViewById(R.id.tv_cangXiao);
        tv_cangXiao.setOnClickListener(this);
        tv_sunHao = (TextView) view.findViewById(R.id.tv_sunHao);
        tv_sunHao.setOnClickListener(this);
        btn_price = (TextView) view.findViewById(R.id.btn_price);
        btn_price.setOnClickListener(this);
        setViewState(tabNormal);
    }

    /**
     * Returns true only when it closed a popup that was showing. Clearing the field makes the next
     * paiXuPop build a new popup.
     */
    public boolean dismissPaiXuPop() {
        if (paiXuPopupWindow != null && paiXuPopupWindow.isShowing()) {
            paiXuPopupWindow.dismiss();
            paiXuPopupWindow = null;
            return true;
        }
        return false;
    }

    /**
     * Single entry point for every reload. Callers set page and clear listData first when they
     * want a fresh list.
     */
    private void initData() {

        spotTask();
    }


    /*
          * 现货分页
          * */
    public void spotTask() {
        // Builds the request from the field values at the moment of the call, so filter changes
        // made afterwards take effect only on the next request. Results come back through the
        // ISpotListView set below.
        Sort sort = new Sort.Builder()
                .setSortField(sortField)
                .setDirection(direction)
                .build();
        spotSearchInfo = new SpotSearchInfo.Builder()
                .setCategory(category)
                .setSearchStr(setSearchStr)
                .setMosaicCrafts(xkgy)
                .setRingArm(RingArm)//戒臂类型
                .setDeputyStone(DeputyStone)//副石
                .setGoldMaterial(GoldMaterial)//材质
                .setSupplierIds(SupplierIds)//供应商
                .setGoldWeightStart(GoldWeightStart)
                .setGoldWeightEnd(GoldWeightEnd)
                .setHandEnd(HandEnd)
                .setHandStart(HandStart)
                .setMosaicStart(MosaicStart)
                .setMosaicEnd(MosaicEnd)
                .build();
        LogUtil.LOG_V("========info=======","info="+new Gson().toJson(spotSearchInfo));
        CommonPresenter presenter = new CommonPresenter();
        presenter.setSpotListView(new ISpotListView() {
            @Override
            public void ISpotListSuccess(int countVal, List<SoptResult> data) {
                tv_productNum.setText(String.format(getString(R.string.all_num), countVal));
                // Recomputed on every successful page from the reported total; 95 items at 40 per
                // page give 3.
                pageAll = (int) Math.ceil(countVal * 1.0 / pageCount);
                if (data != null && data.size() > 0) {
                    listData.addAll(data);
                }
                // A new adapter is built after each page, because MarshonRecyclerAdapter is
                // constructed with listData.size(). It is rebuilt in the layout the toggle last chose.
                initList(isList ? LIST_TYPE : GRID_TYPE);
                if (listData.size() > 0)
                    setVisibleView(VISIBLE_TYPE_3);
                else
                    setVisibleView(VISIBLE_TYPE_1);
                // After a later page, scrolls to the first newly added item. With 40 earlier items
                // and 40 new ones, that is position 80 - 40 = 40.
                if (page > 1) {
                    moveToPosition(listData.size() - data.size());
                }
                // Both indicators are finished on success and on failure. The final false keeps
                // load-more enabled; only LoadMore passes true, once the last page has been
                // passed.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(0, true, false);
            }

            @Override
            public void ISpotListError(String errorMsg) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(0, true, false);
                if (page > 1)
                    page--;
                // A failed later page keeps the items already shown. A failure with nothing loaded
                // shows the no-data screen.
                if (listData.size() > 0) {
                    setVisibleView(VISIBLE_TYPE_3);
                } else
                    setVisibleView(VISIBLE_TYPE_1);
            }
        });
        presenter.spotTask(spotSearchInfo, sort, page, pageCount);

    }

    //列表展示
    private void initList(int type) {
        // Removes the adapter and returns when nothing is loaded. Otherwise it installs
        // either a vertical LinearLayoutManager with the list item layout or a two-column grid
        // with the grid item layout, plus a new adapter over listData.
        if (listData.size() == 0) {
            mRecyclerView.setAdapter(null);
            return;
        }
        int layId = 0;
        switch (type) {
            case LIST_TYPE:
                LinearLayoutManager layoutManagerList = new LinearLayoutManager(this);
                layoutManagerList.setOrientation(OrientationHelper.VERTICAL);
                mRecyclerView.setLayoutManager(layoutManagerList);
                layId = R.layout.item_spot_list_layout;
                break;
            case GRID_TYPE:
                GridLayoutManager layoutManagerGrid = new GridLayoutManager(this, 2);
                layoutManagerGrid.setOrientation(OrientationHelper.VERTICAL);
                mRecyclerView.setLayoutManager(layoutManagerGrid);
                layId = R.layout.item_spot_grid_layout;
                break;
        }

        MarshonRecyclerAdapter adapter = new MarshonRecyclerAdapter(this, layId, listData.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, int position) {
                try {
                    SoptResult bean = listData.get(position);
                    // Binds the title, badges, stock, price, image and two click handlers to each
                    // row. A position outside listData is caught, and that row is left unbound.
                    if (listData != null && bean != null) {
                        LinearLayout shareLay = (LinearLayout) holder.itemView.findViewById(R.id.lay_share);
                        shareLay.setVisibility(View.VISIBLE);
                        shareLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The share text is the title, the goods number in brackets, the
                                // subtitle and the summary concatenated. The big image list is
                                // what gets downloaded.
                                String title = bean.getTitle();
                                String goodNo = "（款号：" + bean.getGoodsNo() + "）" + " ";
                                String sub = bean.getSubTitle();
                                String zhaiyao = bean.getZhaiYao();
                                String content = title + goodNo + sub + zhaiyao;
                                share(bean.getBigImg(),content);
                            }
                        });
                        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
                        tv_title.setText(bean.getTitle());
                        TextView tv_ny = (TextView) holder.itemView.findViewById(R.id.tv_new);
                        TextView tv_j = (TextView) holder.itemView.findViewById(R.id.tv_j);
                        TextView tv_c = (TextView) holder.itemView.findViewById(R.id.tv_c);
                        TextView tv_d = (TextView) holder.itemView.findViewById(R.id.tv_d);
                        // Each badge is shown only when its mark equals 1. The fourth badge also
                        // shows getLoss as its text.
                        if (bean.getXinkuanMark() == 1)
                            tv_ny.setVisibility(View.VISIBLE);
                        else
                            tv_ny.setVisibility(View.GONE);
                        if (bean.getSeikoMark() == 1)
                            tv_j.setVisibility(View.VISIBLE);
                        else tv_j.setVisibility(View.GONE);
                        if (bean.getChangxiaoMark() == 1)
                            tv_c.setVisibility(View.VISIBLE);
                        else tv_c.setVisibility(View.GONE);
                        if (bean.getSpecialMark() == 1) {
                            tv_d.setVisibility(View.VISIBLE);
                            tv_d.setText(bean.getLoss());
                        } else tv_d.setVisibility(View.GONE);

                        TextView tv_sNum = (TextView) holder.itemView.findViewById(R.id.tv_stockNum);
                        tv_sNum.setText("库存：" + bean.getStockQuantity());
                        TextView tv_price = (TextView) holder.itemView.findViewById(R.id.tv_price);
                        // %.0f rounds the price to a whole number, so 1234.6 shows as 1235.
                        tv_price.setText(String.format("￥%.0f", bean.getSellPrice()));
                        SimpleDraweeView smallImg = (SimpleDraweeView) holder.itemView.findViewById(R.id.productImg1);
                        ViewGroup.LayoutParams layoutParams = smallImg.getLayoutParams();
                        switch (type) {
                            case LIST_TYPE:
                                // The image is a square sized from the screen width: a third minus
                                // 10 in list form, a half minus 10 in grid form. At a width of
                                // 1080, that is 350 or 530.
                                layoutParams.width = Util.getWidth() / 3 - 10;
                                layoutParams.height = Util.getWidth() / 3 - 10;
                                break;
                            case GRID_TYPE:
                                layoutParams.width = Util.getWidth() / 2 - 10;
                                layoutParams.height = Util.getWidth() / 2 - 10;
                                break;
                        }
                        smallImg.setLayoutParams(layoutParams);
                        GlideImgManager.glideLoader(SpotProductListActivity.this, bean.getSmallImg(), smallImg);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                // The whole bean is passed as a Serializable under the key "key"
                                // to the details screen.
                                bundle.putSerializable("key", bean);
                                toActivity(SpotProductDetailsActivity.class, bundle);
                            }
                        });
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows exactly one of loading, no-data, no-network, the list or the filter panel and hides
     * the others. The list and filter states also set isSx, so sXuanPop knows whether the panel is
     * open.
     */
    public void setVisibleView(int type) {
        switch (type) {
            case VISIBLE_TYPE_0: //开始：正在加载页
                lay_no_network_layout.setVisibility(View.GONE);
                lay_loading.setVisibility(View.VISIBLE);
                lay_no_data.setVisibility(View.GONE);
                lay_spot_sx.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                break;
            case VISIBLE_TYPE_1: //显示：无数据页面
                lay_no_network_layout.setVisibility(View.GONE);
                lay_loading.setVisibility(View.GONE);
                lay_no_data.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                lay_spot_sx.setVisibility(View.GONE);
                break;
            case VISIBLE_TYPE_2://显示：网络状况不好
                lay_no_network_layout.setVisibility(View.VISIBLE);
                lay_loading.setVisibility(View.GONE);
                lay_no_data.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                lay_spot_sx.setVisibility(View.GONE);
                break;
            case VISIBLE_TYPE_3://列表展示
                lay_no_network_layout.setVisibility(View.GONE);
                lay_loading.setVisibility(View.GONE);
                lay_no_data.setVisibility(View.GONE);
                lay_spot_sx.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                isSx = true;
                break;
            case VISIBLE_TYPE_SX:

                lay_no_network_layout.setVisibility(View.GONE);
                lay_loading.setVisibility(View.GONE);
                lay_no_data.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                lay_spot_sx.setVisibility(View.VISIBLE);
                isSx = false;
                break;
        }
    }

    //购物车
    public void cartNumTask() {
        // Requests the cart item count and shows it on the badge. The badge is hidden for a count
        // of zero or on error.
        DRShopCartPresenter drShopCartPresenter = new DRShopCartPresenter(null);
        drShopCartPresenter.setCartNumView(new DRShopCartPresenter.CartNumView() {
            @Override
            public void CartNumSuccess(int countVal) {
                if (countVal > 0) {
                    tv_cartNum.setVisibility(View.VISIBLE);
                    // Counts of 99 or more display as "99"; for example, 150 shows "99".
                    if (countVal < 99)
                        tv_cartNum.setText(String.valueOf(countVal));
                    else
                        tv_cartNum.setText("99");
                } else
                    tv_cartNum.setVisibility(View.GONE);
            }

            @Override
            public void CartNumError(String error) {
                tv_cartNum.setVisibility(View.GONE);
            }
        });
        drShopCartPresenter.CartNumTask();
    }

    /**
     * Registered in onCreate and released in onDestroy through nuRegisterReceiver.
     */
    public void registerReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ACTION);
        registerReceiver(broadcastReceiver, filter);
    }

    public void nuRegisterReceiver() {
        // Nulling the field stops a second call from unregistering the same receiver twice.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

    }

    /**
     * Any broadcast with ACTION triggers a fresh cart count request.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            cartNumTask();
        }
    }

    /**
     * Brings item n to the top of the list. The cast works for both managers that initList
     * installs, because GridLayoutManager extends LinearLayoutManager. Outside the visible range,
     * scrollToPosition only brings the item into view.
     */
    public void moveToPosition(int n) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        //获取当前第一个可见元素和最后一个可见元素的位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // For a visible item, the child index is its offset from the first visible position.
            // With first 10 and n 12, it is child 2, and scrolling by that child's top moves it to
            // the top edge.
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n);
        }
    }


    /**
     * Pull-to-refresh reloads page 1 with the current filters, sort and search text.
     */
    private class Refresh implements OnRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            page = 1;
            listData.clear();
            initData();
        }
    }


    private class LoadMore implements OnLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // page is advanced before the check. With pageAll at 3, the load-more call that
            // reaches page 4 only ends load-more with no more data.
            page++;
            if (page <= pageAll) {
                initData();
            } else {
                mSmartRefreshLayout.finishLoadMore(0, true, true);
            }


        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
        // Copies the trimmed text into setSearchStr on every change, replacing any hot-search tag
        // choice. When the box becomes blank, the list reloads from page 1 at once so the
        // unsearched results return; non-blank text waits for the search button.
        setSearchStr = ed_search.getText().toString().trim();
        if (TextUtils.isEmpty(setSearchStr)) {
            page = 1;
            listData.clear();
            isFirst = true;
            initData();
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Dragging closes the keyboard and the sort popup, while settling only closes the keyboard.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:

                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Util.closeKeyboard(SpotProductListActivity.this);
                    dismissPaiXuPop();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Util.closeKeyboard(SpotProductListActivity.this);
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

    }

    private void share(List<String> images,String content) {
        // Goes on to the confirmation dialog only when Util.isWeixinAvilible returns true;
        // otherwise it shows a long toast.
        if (Util.isWeixinAvilible(this)) {
            shareTiShi(images, content);
        } else {
            Toast.makeText(this, "只有安装微信才可以分享噢！", Toast.LENGTH_LONG).show();
        }
    }

    //分享提示
    public void shareTiShi(List<String> images,String content) {
        // Lets the user edit the share text. The next button passes the edited text, not the
        // original, to layShare.
        final CommonDialog commonDialog = new CommonDialog(this, R.layout.share_tishi_layout) {
            @Override
            public void content(View view) {
                TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                final EditText ed_content = (EditText) view.findViewById(R.id.ed_content);
                ed_content.setText(content);
                Button btn_send_next = (Button) view.findViewById(R.id.btn_send_next);
                btn_send_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layShare(images,ed_content.getText().toString());
                        dismiss();
                    }
                });
            }
        };
        commonDialog.show();
    }

    //分享弹窗
    private void layShare(List<String> images, final String content) {
        // Bottom sheet offering two targets. Each passes a different activity class name from
        // Constant to downImages, which later uses it as the ComponentName class. Tapping the
        // sheet outside the options dismisses it.
        final CommonDialog commonDialog = new CommonDialog(this, R.layout.share_layout) {
            @Override
            public void content(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                LinearLayout lay_wx_py = (LinearLayout) view.findViewById(R.id.lay_wx_py);
                lay_wx_py.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downImages(images,content,Constant.ShareImgUI);
                        dismiss();
                    }
                });
                LinearLayout lay_wx_pyq = (LinearLayout) view.findViewById(R.id.lay_wx_pyq);
                lay_wx_pyq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downImages(images,content,Constant.ShareToTimeLineUI);

                        dismiss();
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        commonDialog.show();
        commonDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    //分享进度条
    private void shareLoading(final String message) {
        // The first call builds and shows the progress dialog with the message; later calls only
        // update text. shareMultiplePictureToTimeLine nulls dialogLoading afterwards, so the next
        // share starts a new dialog. A NullPointerException, such as text not yet set, is caught.
        try {
            if (dialogLoading == null) {
                dialogLoading = new CommonDialog(this, R.layout.share_loading_layout) {
                    @Override
                    public void content(View view) {
                        text = (TextView) view.findViewById(R.id.text);
                        text.setText(message);
                    }
                };
                dialogLoading.show();
            } else
                text.setText(message);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    //下载图片
    private void downImages(final List<String> images,final String content, final String action) {
        // Progress messages go through setMessage, so the dialog is updated on the handler's
        // thread even when they are sent from the background observer.
        setMessage(1000, "图片下载初始化...");
        final List<String> list = new ArrayList<>();
        // At most the first nine images are shared; 12 images give indexes 0 to 8.
        if (images.size() > 9) {
            for (int i = 0; i < 9; i++) {
                list.add(images.get(i));
            }
        } else list.addAll(images);
        new Thread(new Runnable() {
            @Override
            public void run() {
            }

        }).start();

        // Each URL is downloaded in onNext on a background scheduler. onCompleted runs on that
        // same thread after the last item, which is why the share step is posted with
        // runOnUiThread.
        Observable.from(list)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        setMessage(1000, "图片资源整理中，请稍等...");
                        File sdcard = new File(Util.getSaveDir(SpotProductListActivity.this));
                        if (!sdcard.exists()) {
                            sdcard.mkdir();
                        }
                        final File dir = new File(Constant.path);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        File[] files = dir.listFiles();
                        // Polls once a second until Constant.path holds at least one file,
                        // blocking this background thread meanwhile, for at most 30 s: the
                        // downloads' own connect, write and read timeouts of 10 s each.
                        int seconds = 0;
                        while (files.length == 0 && seconds++ < 30) {
                            files = dir.listFiles();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        final File[] finalFiles = files;
                        // The intent is started on the UI thread. finalFiles gives the anonymous
                        // Runnable an effectively final copy of the array.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalFiles.length > 0)
                                    shareMultiplePictureToTimeLine(SpotProductListActivity.this,content,action,finalFiles);
                                else if (dialogLoading != null) {
                                    // No picture came: the progress dialog is closed, as on an
                                    // error, and nothing is shared.
                                    dialogLoading.dismiss();
                                    dialogLoading = null;
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the progress dialog is closed and nothing is shared.
                        Log.v("===============", "getMessage" + e.getMessage());
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                            dialogLoading = null;
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Passes the current time in milliseconds as the second argument for each
                        // downloaded URL.
                        ApiClient.downLoad(s, String.valueOf(System.currentTimeMillis()));
                        setMessage(1000, "正在下载图片");
                    }
                });


    }

    /**
     * Posts a code and text to handler so background code can drive the progress dialog; the
     * handler acts only on code 1000.
     */
    public void setMessage(int code, String message) {
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = message;
        handler.sendMessage(msg);

    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to that thread's Looper, which is the main thread for activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                String state = (String) msg.obj;
                shareLoading(state);
                Log.v("======state=====", state);

            }

        }
    };


    /**
     * Sends all the files in one ACTION_SEND_MULTIPLE intent aimed at the given package and class.
     * Each file is first inserted through Util.insertImageToSystem and the returned Uri collected;
     * the text goes in the extra named Kdescription. An IllegalArgumentException is shown as a
     * toast and logged, and a NullPointerException is printed.
     */
    private void shareMultiplePictureToTimeLine(Context context, String title,String action, File... filePaths) {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", action);
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            imageUris = new ArrayList<Uri>();
            for (File file : filePaths) {
                imageUris.add(Util.insertImageToSystem(context, file.getAbsolutePath()));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            intent.putExtra("Kdescription", title);
            startActivity(intent);
            imageUris.clear();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.v("============", "url=" + e.getLocalizedMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            // The finally block always empties Constant.path and closes the progress dialog,
            // whether or not the intent started. Leaving the directory empty is what makes the
            // polling in downImages wait for the next download.
            File cache = new File(Constant.path);
            File[] files = cache.listFiles();
            for (File file : files) {
                file.delete();
            }
            if (dialogLoading != null) {
                dialogLoading.dismiss();
                dialogLoading = null;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the cart receiver so it does not outlive the activity.
        nuRegisterReceiver();
    }
}
