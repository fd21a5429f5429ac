/*
 * Shows one in-stock jewellery item, lets the user pick a concrete stock piece by size, and adds
 * it to the shopping cart with optional engraving. The list item arrives in the launching intent
 * and fills the header, the image pager and the share text. Each resume then fetches the detail
 * rows, and the row whose barcode matches becomes postData, which later drives the cart calls. The
 * bottom bar either sends a cart request directly or saves the current piece in ACache and
 * CurrentInfo and moves to DRLuoZuanListActivity. A successful add records the barcode locally and
 * sends a broadcast that this screen's own receiver turns into a cart badge refresh.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.database.DBXhManager;
import com.galravo.deringmobile.dialog.CommonDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.TiShiDialog;
import com.galravo.deringmobile.dialog.showphoto.ShowPictrueDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.NewAddShopCartView;
import com.galravo.deringmobile.interfaces.RequestCallBack;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.CartData;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.SoptResult;
import com.galravo.deringmobile.mvp.modle.enitry.Sort;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetaileMosaicSize;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetaileResult;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetailsSearchInfo;
import com.galravo.deringmobile.mvp.modle.request.NewAddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.SpotDetailsResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.mvp.presenter.DRShopCartPresenter;
import com.galravo.deringmobile.mvp.presenter.NewShopCartPresenter;
import com.galravo.deringmobile.net.fresco.zoomable.SimpleDraweeUtil;
import com.galravo.deringmobile.utils.ACache;
import com.galravo.deringmobile.utils.ClipboardUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ShareImageUtil;
import com.galravo.deringmobile.utils.TextToBitmapUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.DRProductCheckedDataView;
import com.galravo.deringmobile.weights.DetailBottomBarView;
import com.galravo.deringmobile.weights.DrawText;
import com.galravo.deringmobile.weights.HorizontalTextView;
import com.galravo.deringmobile.weights.IndexViewPager;
import com.galravo.deringmobile.weights.floatproduct.FloatProductManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own cart-result view, click listener and engraving text watcher, so the presenter,
 * the option views and et_kezi all call back into this one instance.
 */
public class SpotProductDetailsActivity extends BaseActivity implements NewAddShopCartView<BaseResponse>, View.OnClickListener, TextWatcher {
    /**
     * Bottom sheet for choosing a stock piece; it is rebuilt on every open of checkDataDialog.
     */
    private CommonDialog checkGoodDialog;
    /**
     * Request parameters built once in initData from the intent item's id and goods number; every
     * onResume fetch reuses them.
     */
    private SpotDetailsSearchInfo info;
    private DrawText mDrawText;
    private IndexViewPager mViewPager;
    private DetailBottomBarView mDetailBottomBarView;
    private DRProductCheckedDataView mDRProductCheckedDataView;
    private TextView tvkHao, tvTitle, tvPrice, tvKCun, tvGC, tv_new, tv_j, tv_c, tv_d, tv_sellNum, tv_sunHao, tv_gFei;
    /**
     * Empty sort field and direction, passed as-is to every details request.
     */
    private Sort sort = new Sort.Builder().setDirection("").setSortField("").build();
    /**
     * Item received from the launching screen; the header texts, images and share text come from
     * it, not from the fetched rows.
     */
    private SoptResult bean;
    /**
     * Barcode of the piece currently chosen; initText, initTextView, checkDataDialog and row taps
     * overwrite it, and the duplicate check, row highlight and cart request read it.
     */
    private String barcode;
    private LinearLayout lay_keZi, lay_to_cart, lay_kongxin, lay_fuhao;
    private EditText et_kezi;
    /**
     * Position of the last tapped row in checkList.
     */
    private int index = 0;

    /**
     * Rejects emoji typed or pasted into the engraving field and shows a toast instead.
     */
    InputFilter emojiFilter = new InputFilter() {
        // Each alternative is a UTF-16 high surrogate followed by any low surrogate, so together
        // they match the code points U+1F000 to U+1F7FF.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the incoming chunk is scanned, so text already in the field is not checked
            // again.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(SpotProductDetailsActivity.this, "不支持输入表情", Toast.LENGTH_LONG).show();
                // Under the InputFilter contract, returning an empty string drops the whole
                // inserted chunk, including any normal characters pasted with the emoji, while
                // returning null keeps the input unchanged.
                return "";
            }
            return null;
        }
    };

    /**
     * Detail rows from the last response whose rabbet is above 29; this is the unfiltered source
     * for the selection dialog.
     */
    private List<SpotDetaileResult> listDataAll = new ArrayList<>();
    /**
     * Ring size options from the last response, shown as tags in the selection dialog.
     */
    private List<SpotDetaileMosaicSize> handSizeListAll = new ArrayList<>();
    /**
     * Setting size options from the last response whose key is 29 or more.
     */
    private List<SpotDetaileMosaicSize> mosaicSizeListAll = new ArrayList<>();
    /**
     * Sends the cart request; initView registers this activity as its callback before any add can
     * run.
     */
    private NewShopCartPresenter newShopCartPresenter = new NewShopCartPresenter();
    /**
     * URL of the rendered engraving image, or empty when there is no engraving; the cart request
     * and CurrentInfo both read it.
     */
    public String textKeZiImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_product_details);

        // initView must run first because initData writes into the views it looks up, and initView
        // also registers the cart receiver.
        initView();
        initData();
    }

    private void initView() {
        ActionBarView mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        // Adds the share icon to the action bar's right side.
        mActionBarView.addRight(rightView());

        mDetailBottomBarView = (DetailBottomBarView) findViewById(R.id.mDetailBottomBarView);
        mDetailBottomBarView.setOnViewClickListener(new MyBottomClick());

        mDRProductCheckedDataView = (DRProductCheckedDataView) findViewById(R.id.mDRProductCheckedDataView);
        mDRProductCheckedDataView.setOnClickListener(this);

        mViewPager = (IndexViewPager) findViewById(R.id.mViewPager);
        tvkHao = (TextView) findViewById(R.id.tv_kHao);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        // The price uses the current theme colour, the same one used for selected rows and pressed
        // tags.
        tvPrice.setTextColor(ThemeUtil.instance().actionBarColor1);

        tvKCun = (TextView) findViewById(R.id.tv_kCun);
        tvGC = (TextView) findViewById(R.id.tvGC);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_j = (TextView) findViewById(R.id.tv_j);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
        tv_sellNum = (TextView) findViewById(R.id.tv_sellNum);
        // The sold count is hidden here, although initText still sets its text.
        tv_sellNum.setVisibility(View.GONE);
        tv_sunHao = (TextView) findViewById(R.id.tv_sunHao);
        tv_gFei = (TextView) findViewById(R.id.tv_gFei);

        lay_keZi = (LinearLayout) findViewById(R.id.lay_keZi);

        lay_to_cart = (LinearLayout) findViewById(R.id.lay_to_cart);
        lay_to_cart.setOnClickListener(this);

        View view = findViewById(R.id.lay_kezi);
        ThemeUtil.instance().setStorkBackground(view, getResources().getColor(R.color.defaultThemeColor0), 0);

        lay_kongxin = (LinearLayout) findViewById(R.id.lay_kongxin);
        lay_kongxin.setOnClickListener(this);

        lay_fuhao = (LinearLayout) findViewById(R.id.lay_fuhao);
        lay_fuhao.setOnClickListener(this);
        et_kezi = (EditText) findViewById(R.id.et_kezi);
        // The watcher enforces the length limit and live preview after each change, while the
        // filter below rejects emoji before the text reaches the field.
        et_kezi.addTextChangedListener(this);
        et_kezi.setFilters(new InputFilter[]{emojiFilter});

        mDrawText = (DrawText) findViewById(R.id.mDrawText);
        newShopCartPresenter.setAddShopCartBack(this);
        // Stays registered until onDestroy removes it.
        registerReceiver();
    }

    /**
     * Builds the share icon; a tap copies "title + goods number" to the clipboard and passes the
     * same text and the item's big images to share.
     */
    private View rightView() {
        ImageView view = new ImageView(this);
        view.setMinimumWidth(Util.dpToPx(60));
        view.setImageResource(R.drawable.icon_share);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                sb.append(bean.getTitle());
                sb.append("（款号：" + bean.getGoodsNo() + "） ");
                ClipboardUtil.setClipboard(SpotProductDetailsActivity.this, sb.toString());
                share(bean.getBigImg(), sb.toString());
            }
        });
        return view;
    }

    /**
     * Sharing only proceeds when WeChat is installed; otherwise a toast explains why nothing
     * happens.
     */
    private void share(List<String> list, String message) {
        if (Util.isWeixinAvilible(SpotProductDetailsActivity.this)) {
            shareTiShi(list, message);
        } else {
            Toast.makeText(this, "只有安装微信才可以分享噢！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows an editable preview of the share message; the images are passed on unchanged.
     */
    public void shareTiShi(List<String> list, String message) {
        CommonDialog dialog = new CommonDialog(this, R.layout.share_tishi_layout) {
            @Override
            public void content(View view) {
                TextView tv_top = (TextView) view.findViewById(R.id.btn_cancel);
                tv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                EditText ed_content = (EditText) view.findViewById(R.id.ed_content);
                ed_content.setText(message);
                Button btn_send_next = (Button) view.findViewById(R.id.btn_send_next);
                ThemeUtil.instance().changeViewTheme(btn_send_next, ThemeUtil.ViewType.BTN, 25);
                btn_send_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the edit box when the button is tapped, so any edits the user made
                        // to the message are sent.
                        ShareImageUtil.share(SpotProductDetailsActivity.this, list, ed_content.getText().toString());
                        dismiss();
                    }
                });
            }
        };
        dialog.show();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Adds only the mounting (no diamond) to the cart: it renders the engraving first, then sends
     * the request.
     */
    private void tuoAddShopCart() {
        // Needs postData, which is only set once a fetched row matched the barcode or a dialog
        // choice was saved; an empty option returns without feedback.
        if (postData == null) {
            LogUtil.TOAST(this, "请选择商品！");
            return;
        }
        String s = postData.getOption().toString();
        if (TextUtils.isEmpty(s))
            return;
        // DBXhManager holds barcodes that were already added, written in NewAddShopCartSuccess, so
        // the same piece can't be added twice.
        if (!DBXhManager.getManager().isTrue(barcode)) {
            // The cart request is only sent from the success branch; an engraving render error
            // sends nothing and shows a message.
            TextKeZiTask(new CallBack<String>() {
                @Override
                public void success(String nothing) {
                    addShopCartTask();
                }

                @Override
                public void error(String msg) {
                    LogUtil.TOAST(SpotProductDetailsActivity.this, "刻字图片生成失败！");
                }
            });
        } else
            LogUtil.TOAST(this, "不能重复添加购物车！");

    }

    /**
     * 钻石加托
     */
    private void zuanAndTuoAddShopCart() {
        // Same option guard as tuoAddShopCart; the diamond flow also requires that diamonds are
        // not closed for this user.
        if (postData == null) {
            LogUtil.TOAST(this, "请选择商品！");
            return;
        }
        String s = postData.getOption();
        if (TextUtils.isEmpty(s))
            return;

        if (DBUserInfoManager.getUserInfoManager().isCloseDiamond()) {
            LogUtil.TOAST("暂无权限！");
            return;
        }
        if (!DBXhManager.getManager().isTrue(barcode)) {
            TextKeZiTask(new CallBack<String>() {
                @Override
                public void success(String nothing) {
                    // Saves the chosen mounting as cart data for the diamond screen, both in
                    // MyApplication and CurrentInfo.
                    CartAddData cartAddData = getCartData();
                    MyApplication.cartAddData = cartAddData;
                    // The heart symbol inserted by lay_kongxin is replaced with a text marker
                    // before it is stored.
                    CurrentInfo.setKeZi(et_kezi.getText().toString().trim().replace("♡", "#爱心#"));
                    CurrentInfo.setKeZiImage(textKeZiImage);
                    CurrentInfo.setCardNo("");
                    ACache aCache = ACache.get(SpotProductDetailsActivity.this);
                    // Cache key "3" plus the serialized postData make onResume show the floating
                    // product and make the bottom bar take the mounting-only path later.
                    aCache.put("key", "3");
                    aCache.put("data", new Gson().toJson(postData));
                    CurrentInfo.checkType = "3";
                    CurrentInfo.spotDetaileResult = postData;
                    CurrentInfo.cartAddData = cartAddData;
                    // Shows the floating product before leaving, so it stays visible while
                    // diamonds are being chosen.
                    FloatProductManager.getInstance().show(SpotProductDetailsActivity.this);
                    toActivity(DRLuoZuanListActivity.class, null);
                    LogUtil.LOG_V("===data====", new Gson().toJson(cartAddData));
                }

                @Override
                public void error(String msg) {
                    LogUtil.TOAST(SpotProductDetailsActivity.this, "刻字图片生成失败！");
                }
            });
        } else
            LogUtil.TOAST(this, "亲，不能重复添加购物车哟！");
    }

    private void initData() {
        // The caller must put the item under "key" in a bundle under "data"; without it the next
        // line throws.
        Bundle bundle = getIntent().getBundleExtra("data");
        bean = (SoptResult) bundle.getSerializable("key");
        // Only id and goods number narrow the search; the three other criteria are empty.
        info = new SpotDetailsSearchInfo(bean.getId(), bean.getGoodsNo(), "", "", "");
        initViewPager();
        initText();
        // Fills the cart badge once at start; later refreshes come from the broadcast receiver.
        cartNumTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ACache aCache = ACache.get(this);
        String s = aCache.getAsString("data");
        // The floating product appears only when the cached "data" string exists and is longer
        // than 20 characters.
        if (s != null && s.length() > 20) {
            FloatProductManager.getInstance().show(SpotProductDetailsActivity.this);
        }
        detailsTask(info, sort);
    }


    private void initText() {
        barcode = bean.getBarcode();
        // The cast drops the fraction, e.g. 1999.8 shows as "￥1999"; initTextView later replaces
        // this with the row's own price text.
        tvPrice.setText("￥" + (int) bean.getSellPrice());
        tvTitle.setText(bean.getTitle());
        tvkHao.setText(String.format(getString(R.string.product_kh, bean.getGoodsNo())));
        tvKCun.setText(String.format(getString(R.string.stockNum), bean.getStockQuantity()));
        // Each badge shows only when its flag is exactly 1; any other value hides it.
        if (bean.getXinkuanMark() == 1) {
            tv_new.setVisibility(View.VISIBLE);
        } else {
            tv_new.setVisibility(View.GONE);
        }
        if (bean.getSeikoMark() == 1) {
            tv_j.setVisibility(View.VISIBLE);
        } else {
            tv_j.setVisibility(View.GONE);
        }
        if (bean.getChangxiaoMark() == 1) {
            tv_c.setVisibility(View.VISIBLE);
        } else {
            tv_c.setVisibility(View.GONE);
        }
        if (bean.getSpecialMark() == 1) {
            tv_d.setVisibility(View.VISIBLE);
            // The special badge shows the item's loss text rather than a fixed label.
            tv_d.setText(bean.getLoss());
        } else {
            tv_d.setVisibility(View.GONE);
        }
        // An empty supplier name leaves the layout's default text in place.
        if (bean.getSupplierName().length() > 0) {
            tvGC.setText("工厂：" + bean.getSupplierName());
        }
        if (!TextUtils.isEmpty(String.valueOf(bean.getSellNums())))
            tv_sellNum.setText(String.format(getString(R.string.sellNum), bean.getSellNums()));
    }

    /**
     * Builds one square image page per big image URL, sized to Util.getWidth on both sides.
     */
    private void initViewPager() {
        final List<String> imgUrls = bean.getBigImg();
        // With no URLs the pager gets no adapter and keeps its layout size.
        if (imgUrls == null || imgUrls.size() == 0)
            return;
        List<View> mList = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            SimpleDraweeView view = new SimpleDraweeView(this);
            view.setBackgroundResource(R.color.pageColor);
            view.setController(SimpleDraweeUtil.getHttpController(view, imgUrls.get(i), 0, ScalingUtils.ScaleType.CENTER_CROP));
            mList.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any page opens the viewer with the full URL list, not only the tapped image.
                    new ShowPictrueDialog(SpotProductDetailsActivity.this, imgUrls).show();
                }
            });
        }
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = Util.getWidth();
        params.height = Util.getWidth();
        mViewPager.setLayoutParams(params);
        mViewPager.setAdapter((ArrayList<View>) mList);
    }

    /**
     * The chosen detail row; only initTextView sets it, and until then it stays null.
     */
    private SpotDetaileResult postData;

    /**
     * Loads the detail rows and both size lists for info; the callbacks run only after the request
     * returns.
     */
    private void detailsTask(SpotDetailsSearchInfo info, Sort sort) {
        try {
            CommonPresenter presenter = new CommonPresenter();
            presenter.detailsTask(info, sort, new RequestCallBack<SpotDetailsResponse>() {
                @Override
                public void loading() {

                }

                @Override
                public void success(SpotDetailsResponse response) {
                    // Only code 0 is used; any other code leaves the lists and texts from the
                    // previous fetch.
                    if (response != null && response.getCode() == 0) {
                        List<SpotDetaileResult> list = response.getResult();
                        listDataFun(list);
                        List<SpotDetaileMosaicSize> handSize = response.getHandSize();    //手寸
                        initHandSizeList(handSize);
                        List<SpotDetaileMosaicSize> mosaicSize = response.getMosaicSize();    //镶口
                        initMosaicSizeList(mosaicSize);
                    }
                }

                @Override
                public void error(String msg) {
                    LogUtil.TOAST(SpotProductDetailsActivity.this, msg);
                    Log.v("=============", new Gson().toJson(msg));
                }

                @Override
                public void complete() {

                }
            });
        } catch (Exception e) {
            // Catches only what is thrown while the request is being set up, not failures in the
            // callbacks.
            e.printStackTrace();
        }
    }

    /**
     * Clears first so repeated resumes don't pile up entries, then keeps keys whose integer value
     * is 29 or more, e.g. "28","29","30" keeps "29" and "30".
     */
    private void initMosaicSizeList(List<SpotDetaileMosaicSize> mosaicSize) {
        try {
            mosaicSizeListAll.clear();
            if (mosaicSize == null || mosaicSize.size() == 0)
                return;
            for (SpotDetaileMosaicSize size : mosaicSize) {
                // A non-numeric key throws NumberFormatException, which is caught below and leaves
                // only the entries added before it.
                if (Integer.parseInt(size.getKey()) >= 29) {
                    mosaicSizeListAll.add(size);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the ring size options; a null or empty list leaves the options empty.
     */
    private void initHandSizeList(List<SpotDetaileMosaicSize> handSize) {
        handSizeListAll.clear();
        if (handSize == null || handSize.size() == 0)
            return;
        handSizeListAll.addAll(handSize);
    }

    /**
     * Rebuilds the dialog source and shows the row for the current barcode.
     */
    private void listDataFun(List<SpotDetaileResult> list) {
        try {
            // A null or empty result returns before the clear, so listDataAll keeps the rows from
            // the previous fetch.
            if (list == null || list.size() == 0)
                return;
            listDataAll.clear();
            for (SpotDetaileResult spotDetaileResult : list) {
                // Strictly greater than 29: a rabbet of "29" is dropped and "30" is kept; a
                // non-numeric rabbet drops only that row.
                try {
                    if (Integer.parseInt(spotDetaileResult.getRabbet()) > 29) {
                        listDataAll.add(spotDetaileResult);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            Log.v("=====listDataAll=====", "listDataAll=" + new Gson().toJson(listDataAll));
            // The match runs over the unfiltered response, so the current piece is still shown
            // even if its rabbet was filtered out above.
            for (SpotDetaileResult spotDetaileResult : list) {
                if (spotDetaileResult.getTmh().equals(barcode)) {
                    initTextView(spotDetaileResult);
                    break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initTextView(SpotDetaileResult data) {
        postData = data;
        barcode = data.getTmh();
        tvTitle.setText(data.getGoodsName());
        mDRProductCheckedDataView.setCheckedData(data);

        tv_sunHao.setText(String.format(getResources().getString(R.string.sunHao), data.getSh()));
        tv_gFei.setText(String.format(getString(R.string.gFei), data.getGf()));
        tvPrice.setText("￥" + data.getSj());

        // Names containing the pendant word hide the engraving section; every other item shows it.
        if (data.getGoodsName().contains("吊坠")) {
            lay_keZi.setVisibility(View.GONE);
        } else {
            lay_keZi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mDRProductCheckedDataView:
                checkDataDialog();
                break;
            case R.id.lay_to_cart:
                toActivity(DRShopCartActivity.class, null);
                break;
            case R.id.lay_kongxin:
                // Inserts the heart symbol at the cursor; getCartData and the diamond flow later
                // replace it with a text marker.
                int index = et_kezi.getSelectionStart();
                et_kezi.getText().insert(index, "♡");
                break;
            case R.id.lay_fuhao:
                index = et_kezi.getSelectionStart();
                et_kezi.getText().insert(index, "&");
                break;

        }
    }

    /**
     * 刻字转图片
     *
     * @param callBack
     */
    public void TextKeZiTask(CallBack<String> callBack) {
        // Reset first so an image from an earlier, different engraving is never reused.
        textKeZiImage = "";
        String content = et_kezi.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            TextToBitmapUtil util = new TextToBitmapUtil(this);
            util.setText(content).start(new CallBack<String>() {
                @Override
                public void success(String url) {
                    textKeZiImage = url;
                    callBack.success(null);
                }

                @Override
                public void error(String msg) {
                    callBack.error(null);
                }
            });
        } else {
            // With no engraving, success follows at once and textKeZiImage stays empty.
            callBack.success(null);
        }
    }

    /**
     * From API 23 on, the dialog is shown only after CALL_PHONE is granted; otherwise a permission
     * request with code 200 is made instead.
     */
    public void callDialog() {
        int checkCallPhonePermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 200);
            } else {
                TiShiDialog dialog = new TiShiDialog(this);
                dialog.show();
            }
        } else {
            TiShiDialog dialog = new TiShiDialog(this);
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the request is granted, calling callDialog again now finds the permission and shows
        // the dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 200:
                    callDialog();
                    break;
            }
        } else {
            // Any denial, whatever its request code, opens this app's settings page; the settings
            // action is used from API 9 and the older InstalledAppDetails component below that.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        }
    }

    /**
     * Builds the one-item request body: the ring barcode, the engraving text and image, and a
     * certificate number.
     */
    public List<NewAddShopCartRequest.CartGoodsBean> cartGoodsLuoShiAndKuanShiKuBean() {
        List<NewAddShopCartRequest.CartGoodsBean> list = new ArrayList<>();
        NewAddShopCartRequest.CartGoodsBean cartGoodsBean = new NewAddShopCartRequest.CartGoodsBean();
        NewAddShopCartRequest.GoodsCustomizeBean goodsCustomizeBean = new NewAddShopCartRequest.GoodsCustomizeBean();
        goodsCustomizeBean.setLetterImages(textKeZiImage);
        // Sends the raw field text, heart symbol included, unlike getCartData, which swaps it for
        // a marker.
        NewAddShopCartRequest.GoodsCustomizeBean g = new NewAddShopCartRequest.GoodsCustomizeBean(et_kezi.getText().toString(), textKeZiImage);
        cartGoodsBean.setGoodsCustomize(g);
        // Defaults to no certificate; a diamond cached under key "2" replaces it below.
        cartGoodsBean.setCertificate("");
        cartGoodsBean.setRingBarCode(barcode);
        ACache aCache = ACache.get(this);
        String key = aCache.getAsString("key");
        String currentData = aCache.getAsString("data");
        if (!TextUtils.isEmpty(key) && key.equals("2")) {
            // The cached "data" JSON is read as a diamond result only to copy its certificate
            // number.
            DRLuoZuanResponse.ResultBean bean = new Gson().fromJson(currentData, DRLuoZuanResponse.ResultBean.class);
            cartGoodsBean.setCertificate(bean.getDiaCertNo());
        }
        list.add(cartGoodsBean);
        return list;
    }

    public void addShopCartTask() {
        // Callers run TextKeZiTask first so textKeZiImage is ready when the body is built.
        newShopCartPresenter.AddShopCartTask(cartGoodsLuoShiAndKuanShiKuBean());
    }

    @Override
    public void addCartLoading() {
        LoadingDialog.loading(this, "加载中...");
    }

    @Override
    public void NewAddShopCartSuccess(BaseResponse response) {
        LoadingDialog.dismissLoading();
        if (response.getCode() == 0) {
            LogUtil.TOAST(this, "加入购物车成功！");
            // The broadcast reaches this screen's own receiver, which refreshes the cart badge.
            sendBroadcast(new Intent(ACTION));
            // Recording the barcode makes later add attempts stop at the duplicate check and dims
            // this piece in the selection list.
            DBXhManager.getManager().insertTmh(barcode);
            // Clearing the cache ends the diamond-and-mounting state, so onResume no longer shows
            // the floating product.
            ACache.get(this).clear();
            FloatProductManager.getInstance().dismiss();
            FloatProductManager.getInstance().destroy();
        } else {
            // Shows the server status text when it has one, and a generic failure message
            // otherwise.
            LogUtil.TOAST(!TextUtils.isEmpty(response.getStatus()) ? response.getStatus() : "添加购物车失败！");
        }
    }

    @Override
    public void NewAddShopCartErorr(String msg) {
        LoadingDialog.dismissLoading();
        LogUtil.TOAST(msg);
    }

    /**
     * Wraps postData as a single quantity 1 item for the diamond flow; the result is null while
     * postData is unset.
     */
    public CartAddData getCartData() {
        if (postData != null) {
            CartAddData cartAddData = new CartAddData();
            cartAddData.setId(0);
            cartAddData.setPrice(postData.getSj());
            cartAddData.setuType(1);
            cartAddData.setQuantity(1);
            cartAddData.setCartDataList("");
            cartAddData.setIdList("");
            cartAddData.setTabKey("xianhuo");
            cartAddData.setCartOption("");
            CartData cartData = new CartData();
            cartData.setId(postData.getGoodsId());
            cartData.setRabbet(postData.getRabbet());
            cartData.setGoldWeightA(postData.getZsz());
            cartData.setGoldType(postData.getCs());
            cartData.setGoodsType(3);
            cartData.setBarcode(postData.getTmh());
            cartData.setQuantity(1);
            cartData.setTitle(postData.getGoodsName());
            cartData.setOtherData(postData);
            cartData.setGoodsNo(postData.getKh());
            cartData.setPrice(postData.getSj());
            cartData.setMessage("");
            cartData.setKeziImg(textKeZiImage);
            cartData.setKezi(et_kezi.getText().toString().replace("♡", "#爱心#"));
            // A new random key is made on every call, so two calls never return equal goods keys.
            cartData.setGoodsKey(UUID.randomUUID().toString());
            cartAddData.setCartData(cartData);
            return cartAddData;
        }
        return null;
    }

    /**
     * Opens the size filter and stock list, starting from the current piece; if no rows passed the
     * rabbet filter, only a toast is shown.
     */
    private void checkDataDialog() {
        if (listDataAll.size() > 0) {
            // Resetting barcode to the current piece makes the highlight start on it, discarding
            // any taps from an earlier open that were not saved.
            if (postData != null)
                barcode = postData.getTmh();
            checkGoodDialog = new CommonDialog(this, R.layout.item_check_good) {
                @Override
                public void content(View view) {
                    // A tap on the sheet outside its controls closes it without saving.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    // Each tag row appears only when its size list has entries.
                    LinearLayout lay_xk = (LinearLayout) view.findViewById(R.id.lay_xk);
                    HorizontalTextView xk_list = (HorizontalTextView) view.findViewById(R.id.xk_list);
                    if (mosaicSizeListAll.size() > 0) {
                        lay_xk.setVisibility(View.VISIBLE);
                        initListMosaicSize(xk_list);
                    } else {
                        lay_xk.setVisibility(View.GONE);
                    }

                    LinearLayout lay_sc = (LinearLayout) view.findViewById(R.id.lay_sc);
                    HorizontalTextView sc_list = (HorizontalTextView) view.findViewById(R.id.sc_list);
                    if (handSizeListAll.size() > 0) {
                        lay_sc.setVisibility(View.VISIBLE);
                        initHandSize(sc_list);
                    } else {
                        lay_sc.setVisibility(View.GONE);
                    }

                    goods_list = (RecyclerView) view.findViewById(R.id.goods_list);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(SpotProductDetailsActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    goods_list.setLayoutManager(layoutManager);
                    // Filters start empty on every open, so the first list shows all rows.
                    handSize = "";
                    mosaicSize = "";
                    checkGoodsList();
                    Button btn_save = (Button) view.findViewById(R.id.btn_save);
                    ThemeUtil.instance().changeViewTheme(btn_save, ThemeUtil.ViewType.BTN, 25);
                    btn_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Applies the highlighted row, the one matching barcode; if the
                            // current filter hides it, a toast asks the user to choose.
                            SpotDetaileResult chosen = null;
                            for (SpotDetaileResult row : checkList) {
                                if (row.getTmh().equals(barcode)) {
                                    chosen = row;
                                    break;
                                }
                            }
                            if (chosen != null)
                                initTextView(chosen);
                            else
                                LogUtil.TOAST(SpotProductDetailsActivity.this, "请选择商品！");
                            dismiss();
                        }
                    });
                }
            };
            // Shows the sheet anchored to the bottom of the screen.
            checkGoodDialog.getWindow().setGravity(Gravity.BOTTOM);
            checkGoodDialog.show();
        } else {
            Toast.makeText(this, "没有筛选内容！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new adapter on every filter change; an empty list returns early and the caller has
     * already hidden goods_list.
     */
    private void initGoodsList(final List<SpotDetaileResult> list) {
        if (list == null || list.size() == 0)
            return;
        MarshonRecyclerAdapter adapter = new MarshonRecyclerAdapter(this, R.layout.item_xh_layout, list.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, final int position) {
                final SpotDetaileResult data = list.get(position);
                ImageView img_state = (ImageView) holder.itemView.findViewById(R.id.img_state);
                img_state.setImageResource(getResId());
                DRProductCheckedDataView mDRProductCheckedDataView = (DRProductCheckedDataView) holder.itemView.findViewById(R.id.mDRProductCheckedDataView);
                mDRProductCheckedDataView.setCheckedData(data);
                mDRProductCheckedDataView.isVisibilityJT(false);
                mDRProductCheckedDataView.setGravity(Gravity.TOP);
                // Pieces already added are dimmed and disabled, so their tap listener below never
                // fires.
                if (DBXhManager.getManager().isTrue(data.getTmh())) {
                    holder.itemView.setEnabled(false);
                    holder.itemView.setAlpha(0.5f);
                } else {
                    holder.itemView.setEnabled(true);
                    holder.itemView.setAlpha(1.0f);
                }
                // Only the row matching barcode gets the check icon and a themed border.
                if (data.getTmh().equals(barcode)) {
                    img_state.setVisibility(View.VISIBLE);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setStroke(Util.dpToPx(1), ThemeUtil.instance().actionBarColor1);
                    float radiu = Util.dpToPx(5);
                    // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the
                    // bottom-right corner is square.
                    float[] radius = new float[]{radiu, radiu, radiu, radiu, 0, 0, radiu, radiu};
                    shape.setCornerRadii(radius);

                    holder.itemView.setBackground(shape);
                } else {
                    img_state.setVisibility(View.GONE);
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the position within the current checkList, then rebinds so the
                        // highlight moves to the tapped row.
                        index = position;
                        barcode = data.getTmh();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        goods_list.setAdapter(adapter);
    }

    /**
     * Selected filter keys; an empty string means that filter is off.
     */
    private String handSize = "", mosaicSize = "";
    /**
     * Rows passing the current filters; row positions and index refer to this list.
     */
    private List<SpotDetaileResult> checkList = new ArrayList<>();

    /**
     * Shows ring size titles as single-choice tags and stores the key of the selected tag.
     */
    private void initHandSize(HorizontalTextView sc_list) {
        List<String> data = new ArrayList<>();
        for (SpotDetaileMosaicSize size : handSizeListAll) {
            data.add(size.getTitle());
        }
        // Despite its name this drawable is the normal background, with the page colour, and the
        // next one is the pressed background, with the theme colour.
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(10);
        selected.setColor(getResources().getColor(R.color.pageColor));
        sc_list.setNormalBackgroundDrawable(selected);

        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(10);
        normal.setColor(ThemeUtil.instance().actionBarColor1);
        sc_list.setPressBackgroundDrawable(normal);

        sc_list.setData(data);
        sc_list.setTagMode(true);
        sc_list.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
            @Override
            public void result(View view, int position, Boolean isCheck) {
                if (isCheck) {

                    // Position indexes handSizeListAll because the tag data was built from it in
                    // the same order.
                    handSize = handSizeListAll.get(position).getKey();
                } else {
                    handSize = "";
                }
                checkGoodsList();
            }
        });
    }

    /**
     * Assigned when the dialog content is built; checkGoodsList and initGoodsList need it set.
     */
    private RecyclerView goods_list;

    /**
     * Same tag setup as initHandSize, using the setting sizes that passed the 29 cutoff.
     */
    private void initListMosaicSize(HorizontalTextView xk_list) {
        List<String> data = new ArrayList<>();
        for (SpotDetaileMosaicSize size : mosaicSizeListAll) {
            data.add(size.getTitle());
        }
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(10);
        selected.setColor(getResources().getColor(R.color.pageColor));
        xk_list.setNormalBackgroundDrawable(selected);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(10);
        normal.setColor(ThemeUtil.instance().actionBarColor1);
        xk_list.setPressBackgroundDrawable(normal);
        xk_list.setData(data);
        xk_list.setTagMode(true);
        xk_list.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
            @Override
            public void result(View view, int position, Boolean isCheck) {
                if (isCheck) {
                    mosaicSize = mosaicSizeListAll.get(position).getKey();
                } else {
                    mosaicSize = "";
                }
                checkGoodsList();
            }
        });
    }

    /**
     * Rebuilds checkList from listDataAll: setting size must equal rabbet exactly, and ring size
     * must equal the row's size exactly.
     */
    private void checkGoodsList() {
        checkList.clear();
        if (TextUtils.isEmpty(handSize) && TextUtils.isEmpty(mosaicSize)) {
            checkList.addAll(listDataAll);
        } else if (TextUtils.isEmpty(handSize)) {
            for (SpotDetaileResult spotDetaileResult : listDataAll) {
                if (spotDetaileResult.getRabbet().equals(mosaicSize)) {
                    checkList.add(spotDetaileResult);
                }
            }
        } else if (TextUtils.isEmpty(mosaicSize)) {
            for (SpotDetaileResult spotDetaileResult : listDataAll) {
                if (handSize.equals(spotDetaileResult.getSc())) {
                    checkList.add(spotDetaileResult);
                }
            }
        } else if (!TextUtils.isEmpty(handSize) && !TextUtils.isEmpty(mosaicSize)) {
            for (SpotDetaileResult spotDetaileResult : listDataAll) {
                // With both filters on, a row must pass both tests.
                if (spotDetaileResult.getRabbet().equals(mosaicSize) && handSize.equals(spotDetaileResult.getSc())) {
                    checkList.add(spotDetaileResult);
                }
            }
        }
        // An empty result hides the list; initGoodsList then returns early and the old adapter
        // stays unseen.
        if (checkList.size() == 0) {
            goods_list.setVisibility(View.GONE);
        } else {
            goods_list.setVisibility(View.VISIBLE);
        }
        initGoodsList(checkList);
        Log.v("===list==", new Gson().toJson(checkList));
    }

    /**
     * Picks the check icon that matches the theme code; an unknown code keeps the default icon of
     * theme "0".
     */
    private int getResId() {
        int resId = R.mipmap.icon_checked_true_ls;
        String currentTheme = ThemeUtil.instance().getCurrentTheme();
        switch (currentTheme) {
            case "0":
                resId = R.mipmap.icon_checked_true_ls;
                break;
            case "1":
                resId = R.mipmap.icon_checked_true_fs;
                break;
            case "2":
                resId = R.mipmap.icon_checked_true_hongs;
                break;
            case "3":
                resId = R.mipmap.icon_checked_true_hs;
                break;
            case "4":
                resId = R.mipmap.icon_checked_true_ks;
                break;
        }
        return resId;
    }

    /**
     * Handles the bottom bar: 1 opens the cart, 2 adds with the cache deciding the path, and 3
     * adds the mounting only.
     */
    private class MyBottomClick implements DetailBottomBarView.OnViewClickListener {
        @Override
        public void onClick(int id) {
            switch (id) {
                case 1:
                    FloatProductManager.getInstance().dismiss();
                    toActivity(DRShopCartActivity.class, null);
                    break;
                case 2:
                    ACache aCache = ACache.get(SpotProductDetailsActivity.this);
                    String key = aCache.getAsString("key");
                    String data = aCache.getAsString("data");
                    // No cache, key "1", or data of 50 characters or less goes to diamond
                    // selection; e.g. key "3" with long JSON after a diamond visit goes straight
                    // to the cart request.
                    if (key == null || data == null || key.equals("1") || data.length() <= 50) {
                        zuanAndTuoAddShopCart();
                    } else {
                        tuoAddShopCart();
                    }

                    break;
                case 3:
                    tuoAddShopCart();
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Last accepted engraving text of at most 8 characters, used to undo longer input.
     */
    String kz = "";

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String s1 = et_kezi.getText().toString().trim();

        if (!s1.equals("") && s1.length() > 0) {
            if (s1.length() <= 8) {
                mDrawText.setVisibility(View.VISIBLE);
                mDrawText.setDrawText(s1);
                kz = s1;
            } else {
                // setText calls this watcher again with kz, which is 8 characters or less and
                // passes, so the reset stops after one round; e.g. "ABCDEFGH" plus "I" returns to
                // "ABCDEFGH".
                et_kezi.setText(kz);
                LogUtil.showToast(this, Toast.LENGTH_SHORT, "输入已经超标");
            }
        } else {
            // Empty input hides the preview and closes the keyboard.
            mDrawText.setVisibility(View.GONE);
            Util.closeKeyboard(SpotProductDetailsActivity.this);
        }

    }

    /**
     * Action shared by the sender in NewAddShopCartSuccess and the receiver registered in
     * initView.
     */
    public static String ACTION = "com.galravo.deringmobile.mvp.view.MyBroadcastReceiver";
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * 加入购物车广播接收者
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            cartNumTask();
        }
    }

    /**
     * 购物车角标
     */
    public void cartNumTask() {
        DRShopCartPresenter presenter = new DRShopCartPresenter(null);
        presenter.setCartNumView(new DRShopCartPresenter.CartNumView() {
            @Override
            public void CartNumSuccess(int cartNum) {
                mDetailBottomBarView.setCartNum(cartNum);
            }

            @Override
            public void CartNumError(String msg) {
                mDetailBottomBarView.setCartNum(0);
            }
        });
        presenter.CartNumTask();
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ACTION);
        // The two-argument call resolves to Context.registerReceiver, not this no-argument method.
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 取消广播
     */
    public void nuRegisterReceiver() {
        // The null check and reset make a second call do nothing.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView, so no broadcast reaches a destroyed
        // activity.
        nuRegisterReceiver();
    }

    private void todoCurrentAddShopCartTask() {
    }
}
