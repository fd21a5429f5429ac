/*
 * Shows the detail page of an empty ring mount and turns the user's choices into cart requests. It
 * loads the product by the goods id and number held in CurrentInfo, then fills the banner, title,
 * stock, HTML description, the 3D and try-on entries, and a spec dialog whose selection sets
 * checkedData and barcode. An engraving view reports text, voice-waveform or ECG choices through
 * KZListener, which refreshes the preview and the fields later packed into each cart item. The
 * bottom bar either adds the mount alone or stores it in ACache under key "1" and opens diamond
 * picking; once the cache holds a diamond under key "2", mount and diamond are sent together. A
 * successful add records the barcode locally, clears the cache and resets the engraving state.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.database.DBXhManager;
import com.galravo.deringmobile.dialog.CommonDialog;
import com.galravo.deringmobile.dialog.DRProductSpotDataDialog;
import com.galravo.deringmobile.dialog.DialogShow3DImage;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.EmptyDetailView;
import com.galravo.deringmobile.interfaces.NewAddShopCartView;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.SearchDetaileInfo;
import com.galravo.deringmobile.mvp.modle.request.NewAddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoResponse;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.mvp.presenter.DRShopCartPresenter;
import com.galravo.deringmobile.mvp.presenter.EmptyPresenter;
import com.galravo.deringmobile.mvp.presenter.NewShopCartPresenter;
import com.galravo.deringmobile.record.view.KeZiView;
import com.galravo.deringmobile.utils.ACache;
import com.galravo.deringmobile.utils.ClipboardUtil;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.File3DUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ShareImageUtil;
import com.galravo.deringmobile.utils.TextToBitmapUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.URLCodUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.DRProductCheckedDataView;
import com.galravo.deringmobile.weights.DetailBottomBarView;
import com.galravo.deringmobile.weights.DrawText;
import com.galravo.deringmobile.weights.ProductDetailBannerView;
import com.galravo.deringmobile.weights.floatproduct.FloatProductManager;
import com.galravo.deringmobile.weights.page.PageBehavior;
import com.galravo.deringmobile.weights.page.PageContainer;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 空托商品详情页面
 */
public class DRProductDetaileActivity extends BaseActivity implements TextWatcher, View.OnClickListener, NewAddShopCartView<BaseResponse> {
    private ActionBarView mActionBarView;
    private TextView tvTitle, tvKHao, tvSellNum, tvPrice;

    /**
     * Search info for this page; initData fills in the mount label and the goods id.
     */
    private SearchDetaileInfo info = new SearchDetaileInfo();
    public CartAddData request = new CartAddData();

    private View line1, line2;
    private WebView mWebView;
    private DRProductCheckedDataView mDRProductCheckedDataView;
    /**
     * Product detail from the server; it stays null until EmptyDetailTask succeeds, and most click
     * handlers read it without a check, so they depend on that load having finished.
     */
    private EmptyDetailResponse.ResultBean bean;
    /**
     * Barcode of the spec chosen in the dialog; it is the key checked against DBXhManager to block
     * adding the same item twice, and it is written there after a successful add.
     */
    private String barcode;
    private NewShopCartPresenter newShopCartPresenter = new NewShopCartPresenter();
    private List<EmptyStockListResponse.ResultBean> listResult = new ArrayList<>();
    /**
     * Spec row the user picked; while it is null, both order buttons and btn_add_Cart_Tuo return
     * without doing anything.
     */
    private EmptyStockListResponse.ResultBean checkedData = null;
    /**
     * Engraving mode from KeZiView: 0 uses textKZ, 1 uses the voice image waveKZ, 2 uses the ECG
     * image ecgKZ; it decides which of these fields the preview and the cart item read.
     */
    private int currentCheckKZType = 0;
    private DrawText mDrawText;
    private String waveKZ, ecgKZ;
    private String textKZ;
    /**
     * URL or path of the rendered text engraving, produced by TextKeZiTask; it is reset to an
     * empty string at the start of every render, so it only holds a value after that render
     * succeeds.
     */
    public String textKeZiImage;
    private TextView lay_3D, mDrawCircleText;
    /*刻字视图*/
    private KeZiView mKeZiView;

    private PageContainer container;
    private ProductDetailBannerView mProductDetailBannerView;
    private DetailBottomBarView mDetailBottomBarView;
    private LinearLayout lay_3D_and_dai;

    private ImageView back_top;
    /*商品规格选择框*/
    private DRProductSpotDataDialog drProductSpotDataDialog;
    /**
     * Receives the spec dialog's choices: a selected row becomes checkedData and barcode and
     * drives the checked-data view and price, and the total count is shown as stock.
     */
    private DRProductSpotDataDialog.OnSelectListener onSelectListener = new DRProductSpotDataDialog.OnSelectListener() {
        @Override
        public void onSelect(EmptyStockListResponse.ResultBean resultBean) {
            LogUtil.LOG_V("======currentCheckData======" + new Gson().toJson(resultBean));
            barcode = resultBean.getBarCode();
            checkedData = resultBean;
            mDRProductCheckedDataView.setCheckedData(checkedData);

            // Price uses two decimals, e.g. a sales price of 1299.5 is shown as ￥1299.50.
            tvPrice.setText(String.format("￥%.2f", checkedData.getSalesPrice()));
        }

        @Override
        public void onTotalNum(int num) {
            //库存
            tvSellNum.setText("库存：" + num + "件");
        }
    };

    /**
     * Keeps the two title tabs and the back-to-top button in step with the paged container: the
     * top page highlights the product tab and hides the button, the bottom page highlights the
     * detail tab and shows it.
     */
    private class MyPageBehavior implements PageBehavior.OnPageChanged {

        @Override
        public void toTop() {
            lineState(1);
            back_top.setVisibility(View.GONE);
        }

        @Override
        public void toBottom() {
            lineState(2);
            back_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom-bar actions: 1 opens the cart, or the login page when signed out; 2 orders the mount
     * together with a loose diamond; 3 orders the mount alone. Both order actions need a spec to
     * be selected first.
     */
    private class MyOnViewClick implements DetailBottomBarView.OnViewClickListener {
        @Override
        public void onClick(int whichClick) {
            switch (whichClick) {
                case 1: //购物车
                    if (DBUserInfoManager.isLogin()) {   //判断是否已经登陆过
                        FloatProductManager.getInstance().dismiss();
                        startActivity(new Intent(DRProductDetaileActivity.this, DRShopCartActivity.class));
                    } else {
                        startActivity(new Intent(DRProductDetaileActivity.this, DRLoginActivity.class));
                    }
                    break;
                case 2:
                    if (checkedData == null) return;

                    MANServiceManager.updatePageProperties("KongTuo_NeiYe_ZuHeXiaDan", bean.getGoodsId() + "", "", "");
                    // When the user's diamond access is closed, the combined order stops at a
                    // toast and never reaches KongTuoAndLuoShi.
                    if (DBUserInfoManager.getUserInfoManager().isCloseDiamond()) {
                        LogUtil.TOAST("暂无权限！");
                    } else {
                        KongTuoAndLuoShi();
                    }
                    break;
                case 3:
                    if (checkedData == null) return;
                    MANServiceManager.updatePageProperties("KongTuo_NeiYe_DanTuoXiaDan", bean.getGoodsId() + "", "", "");
                    KongTuo();
                    break;
            }
        }
    }

    /**
     * Records each engraving choice in the activity's fields and redraws the preview; a later
     * order reads whichever field matches currentCheckKZType.
     */
    private class KZListener implements KeZiView.KeZiResultListener {

        @Override
        public void onKZType(int type) {
            LogUtil.LOG_V("[onKZType]->type=" + type);
            currentCheckKZType = type;
            showKeZiView();
        }

        @Override
        public void onKZText(String text) {
            textKZ = text;
            LogUtil.LOG_V("[onKZText]->text=" + text);
            showKeZiView();
        }

        @Override
        public void onKZVoice(String keZiSmallImg, BindCardNoResponse bindCardNoResponse) {
            waveKZ = keZiSmallImg;
            DRProductDetaileActivity.this.bindCardNoResponse = bindCardNoResponse;
            showKeZiView();
            LogUtil.LOG_V("[onKZVoice]->keZiSmallImg=" + keZiSmallImg);
        }

        @Override
        public void onKZEgc(String ecgKeZiImage) {
            ecgKZ = ecgKeZiImage;
            showKeZiView();
            LogUtil.LOG_V("[onKZEgc]->ecgKeZiImage=" + ecgKeZiImage);
        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onRecording() {
            // Pauses the banner while a recording is in progress.
            mProductDetailBannerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A cached "data" string longer than 20 characters means a selection is waiting in ACache,
        // so the floating product marker is shown again.
        String data = ACache.get(this).getAsString("data");
        if (data != null && data.length() > 20) {
            FloatProductManager.getInstance().show(this);
        }

        // The cart badge is refreshed only for a logged-in user, so returning from login or the
        // cart updates the count.
        if (DBUserInfoManager.isLogin()) {
            cartNumTask();
        }
        // Restores the banner volume that onPause lowered to 50.
        mProductDetailBannerView.resetVolume(this);
    }


    /**
     * Hides the preview first and shows it again only when the current mode has content, so
     * switching to an empty mode leaves no stale text or image behind.
     */
    public void showKeZiView() {
        mDrawText.setVisibility(View.GONE);
        switch (currentCheckKZType) {
            case 0:
                if (!TextUtils.isEmpty(textKZ)) {
                    mDrawText.setVisibility(View.VISIBLE);
                    mDrawText.setDrawText(textKZ);
                }
                break;
            case 1:
                // The image modes close the soft keyboard that the text mode may have opened.
                Util.closeKeyboard(this);
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise; Glide loads the image asynchronously and hands it to the preview in
                // onResourceReady.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(waveKZ)) {
                            mDrawText.setVisibility(View.VISIBLE);
                            Glide.with(DRProductDetaileActivity.this).asBitmap().load(waveKZ).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mDrawText.setDrawBitmap(resource);
                                }
                            });
                        }
                    }
                });
                break;
            case 2:
                Util.closeKeyboard(this);
                if (!TextUtils.isEmpty(ecgKZ)) {
                    mDrawText.setVisibility(View.VISIBLE);
                    Glide.with(this).asBitmap().load(ecgKZ).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mDrawText.setDrawBitmap(resource);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drproduct_detaile);
        initView();
        // Views are bound before the detail request starts, because initData writes to them once
        // the response arrives.
        EmptyDetailTask();
    }

    /**
     * Shows a loading dialog and asks EmptyPresenter for the detail of CurrentInfo.GoodsId and
     * GoodsNo; success stores bean and runs initData, and errors only toast the message, leaving
     * bean null.
     */
    public void EmptyDetailTask() {
        LoadingDialog.loading(this, "加载中...");
        new EmptyPresenter().setEmptyDetailView(new EmptyDetailView<EmptyDetailResponse>() {
            @Override
            public void EmptyDetailSuccess(EmptyDetailResponse emptyDetailResponse) {
                LoadingDialog.dismissLoading();
                bean = emptyDetailResponse.getResult();
                if (bean != null) {
                    LogUtil.LOG_V("=====getCoverVIdeo=====" + bean.getCoverVideo());
                    MANServiceManager.updatePageProperties("KongTuo_NeiYe_KeZi", bean.getGoodsId() + "", "", "");
                    initData();
                } else {
                    LogUtil.TOAST(emptyDetailResponse.getStatus());
                }
            }

            @Override
            public void EmptyDetailErorr(String errorMsg) {
                LoadingDialog.dismissLoading();
                LogUtil.TOAST(errorMsg);
            }
        }).EmptyDetailTask(CurrentInfo.GoodsId, CurrentInfo.GoodsNo);
    }

    private void initView() {
        lay_3D_and_dai = findViewById(R.id.lay_3D_and_dai);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Corner radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so the top corners stay square and the bottom ones round by 25dp.
        gradientDrawable.setCornerRadii(new float[]{Util.dpToPx(0), Util.dpToPx(0), Util.dpToPx(0), Util.dpToPx(0)
                , Util.dpToPx(25), Util.dpToPx(25), Util.dpToPx(25), Util.dpToPx(25)});
        gradientDrawable.setStroke(2, getResources().getColor(R.color.pageColor));
        gradientDrawable.setColor(Color.WHITE);
        lay_3D_and_dai.setBackground(gradientDrawable);
        // translationZ only exists from API 21, so older devices skip the elevation animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            lay_3D_and_dai.animate().translationZ(1).start();
        }

        mDetailBottomBarView = findViewById(R.id.mDetailBottomBarView);
        mDetailBottomBarView.setOnViewClickListener(new MyOnViewClick());

        mActionBarView = findViewById(R.id.mActionBarView);
        mActionBarView.addTitleView(titleView());
        mActionBarView.addRight(rightView());

        mDRProductCheckedDataView = findViewById(R.id.mDRProductCheckedDataView);
        mDRProductCheckedDataView.setOnClickListener(this);

        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(getResources().getColor(R.color.pageColor));
        gradientDrawable1.setCornerRadius(10);
        gradientDrawable1.setStroke(2, getResources().getColor(R.color.pageColor));
        back_top = findViewById(R.id.back_top);
        back_top.setOnClickListener(this);

        mProductDetailBannerView = findViewById(R.id.mProductDetailBannerView);
        container = findViewById(R.id.container);
        container.setOnPageChanged(new MyPageBehavior());
        mDrawText = findViewById(R.id.mDrawText);
        tvTitle = findViewById(R.id.tv_title);
        tvKHao = findViewById(R.id.tv_kHao);
        tvSellNum = findViewById(R.id.tv_sellNum);
        tvPrice = findViewById(R.id.tv_price);
        tvPrice.setTextColor(getResources().getColor(ThemeUtil.instance().columnColor));
        mWebView = findViewById(R.id.mWebView);
        mDrawCircleText = findViewById(R.id.mDrawCircleText);
        lay_3D = findViewById(R.id.lay_3D);
        // This activity is the presenter's callback, so addCartLoading, NewAddShopCartSuccess and
        // NewAddShopCartErorr below are driven by addShopCartTask.
        newShopCartPresenter.setAddShopCartBack(this);
        mKeZiView = findViewById(R.id.mKeZiView);
        mKeZiView.setKeZiResultListener(new KZListener());

        // Voice and ECG engraving are switched off in the type selector when the user's account
        // flags do not enable them.
        if (!DBUserInfoManager.getUserInfoManager().isOpenShengYinKeZi()) {
            mKeZiView.getKZTypeView().isSupportVoice(false);
        }
        if (!DBUserInfoManager.getUserInfoManager().isOpenXinLu()) {
            mKeZiView.getKZTypeView().isSupportEGC(false);
        }
    }

    TextView title1, title2;

    /**
     * Builds the action-bar title: two tap targets, each a label over a 30x2dp underline; the
     * first scrolls the container to the top and the second to the detail page.
     */
    private View titleView() {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ll1 = new LinearLayout(this);
        ll1.setGravity(Gravity.CENTER);
        ll1.setOrientation(LinearLayout.VERTICAL);
        title1 = new TextView(this);
        title1.setTextSize(18);
        title1.setTextColor(Color.RED);
        title1.setText("商品");
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = 15;
        lp1.rightMargin = 15;
        ll1.addView(title1, lp1);
        line1 = new View(this);
        line1.setBackgroundColor(Color.RED);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dpToPx(30), Util.dpToPx(2));
        ll1.addView(line1, lp);

        LinearLayout ll2 = new LinearLayout(this);
        ll2.setGravity(Gravity.CENTER);
        ll2.setOrientation(LinearLayout.VERTICAL);
        title2 = new TextView(this);
        title2.setTextSize(18);
        title2.setTextColor(Color.BLACK);
        title2.setText("详情");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = 15;
        lp2.rightMargin = 15;
        ll2.addView(title2, lp2);
        line2 = new View(this);
        line2.setBackgroundColor(Color.RED);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(Util.dpToPx(30), Util.dpToPx(2));
        ll2.addView(line2, lp3);

        ll.addView(ll1);
        ll.addView(ll2);
        // Must run after line1, line2, title1 and title2 are created, because lineState writes to
        // all four.
        lineState(1);
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.backToTop();
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.scrollToBottom();
            }
        });

        return ll;
    }

    /**
     * State 1 highlights the product tab and state 2 the detail tab, using the theme colour; any
     * other value leaves the tabs unchanged.
     */
    public void lineState(int i) {
        switch (i) {
            case 1:
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line1.setBackgroundColor(ThemeUtil.instance().actionBarColor1);
                title1.setTextColor(ThemeUtil.instance().actionBarColor1);
                title2.setTextColor(Color.BLACK);
                break;
            case 2:
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                title1.setTextColor(Color.BLACK);
                title2.setTextColor(ThemeUtil.instance().actionBarColor1);
                line2.setBackgroundColor(ThemeUtil.instance().actionBarColor1);
                break;
        }
    }

    /**
     * Share icon for the action bar; it does nothing until bean is loaded.
     */
    private View rightView() {
        ImageView share = new ImageView(this);
        share.setMinimumWidth(Util.dpToPx(60));
        share.setImageResource(R.drawable.icon_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    MANServiceManager.updatePageProperties("KongTuo_NeiYe_FenXiang", bean.getGoodsId() + "", "", "");
                    StringBuilder stringBuilder = new StringBuilder();
                    // Text that is both copied to the clipboard and prefilled in the share dialog,
                    // e.g. title "A" with style number "B1" gives "A（款号：B1） ".
                    stringBuilder.append(bean.getGoodsTitle())
                            .append("（款号：" + bean.getGoodsNo() + "） ");
                    ClipboardUtil.setClipboard(DRProductDetaileActivity.this, stringBuilder.toString());
                    share(bean.getPictures(), stringBuilder.toString());
                }
            }
        });
        return share;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mProductDetailBannerView.pause();
        // Lowers the banner volume to 50 while paused; onResume resets it.
        mProductDetailBannerView.setVolume(this, 50);
    }

    /**
     * Runs only after a successful detail load; it shows the entries the product supports and then
     * builds the banner, the HTML body and the spec dialog, all from bean.
     */
    private void initData() {
        info.setZsmc("空托");
        info.setGoodsId(bean.getGoodsId());
        // A 3D zip URL is the only thing that enables the 3D entry; without it the view is hidden
        // and gets no click listener.
        if (!TextUtils.isEmpty(bean.getD3PictureZip())) {
            lay_3D.setVisibility(View.VISIBLE);
            lay_3D.setOnClickListener(this);
        } else {
            lay_3D.setVisibility(View.GONE);
        }

        // The try-on entry needs a try mark equal to "TryRing" and at least one try picture; every
        // other case hides it.
        if (!TextUtils.isEmpty(bean.getTryMark())) {
            if (bean.getTryMark().equals("TryRing")) {
                if (bean.getTryPicture() != null && bean.getTryPicture().size() > 0) {
                    mDrawCircleText.setVisibility(View.VISIBLE);
                    mDrawCircleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The try pictures are passed through CurrentInfo rather than the
                            // Intent, so they must be set before TryRingActivity starts.
                            MANServiceManager.updatePageProperties("KongTuo_NeiYe_ShiDai", bean.getGoodsId() + "", "", "");
                            CurrentInfo.setTryPicture(bean.getTryPicture());
                            startActivity(new Intent(DRProductDetaileActivity.this, TryRingActivity.class));
                        }
                    });
                } else {
                    mDrawCircleText.setVisibility(View.GONE);
                }
            } else {
                mDrawCircleText.setVisibility(View.GONE);
            }
        } else {
            mDrawCircleText.setVisibility(View.GONE);
        }

        /*同时支持3D和试戴时显示组合按钮*/
        if (!TextUtils.isEmpty(bean.getD3PictureZip()) && "TryRing".equals(bean.getTryMark()) && (bean.getTryPicture() != null && bean.getTryPicture().size() > 0)) {
            // The combined 3D and try-on panel uses the same conditions as the two checks above,
            // joined with and.
            lay_3D_and_dai.setVisibility(View.VISIBLE);
        } else {
            lay_3D_and_dai.setVisibility(View.GONE);
        }

        tvTitle.setText(bean.getGoodsTitle());
        tvKHao.setText("款号：" + bean.getGoodsNo());
        // Stock from the detail is shown without a unit; once a spec is picked, onTotalNum
        // replaces it with a count and "件".
        tvSellNum.setText("库存：" + bean.getStockNums());

        initBananer();
        htmlContent(bean.getContent());
        initDRProductSpot();
    }

    /**
     * Creates the spec dialog for this style number; init starts it loading, and its listener
     * later sets checkedData, barcode, price and stock.
     */
    public void initDRProductSpot() {
        drProductSpotDataDialog = new DRProductSpotDataDialog(DRProductDetaileActivity.this);
        drProductSpotDataDialog.setOnSelectListener(onSelectListener);
        drProductSpotDataDialog.init(bean.getGoodsNo());
    }

    /**
     * Collects the picture URLs in order for the banner together with the cover video; with no
     * pictures the banner is never initialised.
     */
    private void initBananer() {
        List<String> images = new ArrayList<>();
        if (bean.getPictures() != null && bean.getPictures().size() > 0) {
            for (EmptyDetailResponse.PicturesBean b : bean.getPictures()) {
                images.add(b.getPicture());
            }
            mProductDetailBannerView.init(this, images, bean.getCoverVideo());
        }
    }

    public void htmlContent(String content) {
        Log.v("==============", "" + content);
        WebSettings ws = mWebView.getSettings();
        // Single-column layout, wide viewport and overview mode together fit the description's
        // width to the WebView.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(false);
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true); //关键点
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        // Sets a default zoom for known densities: 240, 320 and TV density use FAR, 160 uses
        // MEDIUM, 120 uses CLOSE; other densities keep the WebView default.
        if (mDensity == 240)   //不同密度的屏幕设置不同的比例，达到适配效果
        {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        // Makes the WebView the screen width less 10dp, e.g. 1080px less 30px at 3x density gives
        // 1050px.
        layoutParams.width = Util.getWidth() - Util.dpToPx(10);
        mWebView.setLayoutParams(layoutParams);
        // loadDataWithBaseURL takes the content as is, so characters such as '#' and '%' need no
        // URL encoding, and the given charset decides how it is decoded.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    // 图片宽度铺满后加载内容
    private void loadWeb1(String content) {
        // Adds an inline style to every img tag so the images fill the width and keep their aspect
        // ratio.
        String body = content.replace("<img", "<img style=width:100%;height:auto");
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE html>")
                .append("<html>")
                .append("<head>")
                .append("<meta name=\"viewport\" content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\"/>")
                .append("</head>")
                .append("<title>活动咨询</title>")
                .append("body")
                .append("<div style='font-size:20px'>")
                .append(body)
                .append("</div>")
                .append("</body>")
                .append("</html>");
        mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the checked-data view toggles the spec dialog; after it is shown,
            // notifyDataSetChanged refreshes its list.
            case R.id.mDRProductCheckedDataView:
                if (bean == null || drProductSpotDataDialog == null) break;
                MANServiceManager.updatePageProperties("KongTuo_NeiYe_ChaKuCun", bean.getGoodsId() + "", "", "");
                if (drProductSpotDataDialog.isShowing()) {
                    drProductSpotDataDialog.dismiss();
                } else {
                    drProductSpotDataDialog.show();
                    drProductSpotDataDialog.notifyDataSetChanged();
                }
                break;
            case R.id.btn_add_Cart_Tuo:
                if (checkedData == null) return;
                KongTuo();
                break;
            case R.id.lay_3D:
                MANServiceManager.updatePageProperties("KongTuo_NeiYe_3D", bean.getGoodsId() + "", "", "");
                // From Android M, storage access must be granted at run time; when it is missing,
                // only the request is made and show3DImage does not run until the user taps again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(DRProductDetaileActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                0);
                    } else {
                        show3DImage();
                    }
                } else {
                    show3DImage();
                }

                break;
            case R.id.back_top:
                container.backToTop();
                break;
        }
    }

    /**
     * Mount-only order: login is required, a barcode already recorded in DBXhManager is refused,
     * and the text engraving is rendered first so the cart item can carry its image.
     */
    private void KongTuo() {
        if (DBUserInfoManager.isLogin()) {   //判断是否已经登陆过
            if (DBXhManager.getManager().isTrue(barcode)) {
                LogUtil.showToast(this, getString(R.string.no_add_cart_again));
            } else {
                TextKeZiTask(new CallBack<String>() {
                    @Override
                    public void success(String success) {
                        // Runs only after the render has finished, so textKeZiImage is set before
                        // cartGoodsKongTuoBean reads it.
                        addShopCartTask(cartGoodsKongTuoBean());
                    }

                    @Override
                    public void error(String errorMsg) {
                        Toast.makeText(DRProductDetaileActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            startActivity(new Intent(DRProductDetaileActivity.this, DRLoginActivity.class));
        }
    }

    /**
     * Mount-plus-diamond order: it first refuses barcodes already added, then either completes the
     * pair with a diamond already held in ACache or stores this mount in ACache and opens the
     * diamond list.
     */
    private void KongTuoAndLuoShi() {
        try {
            if (DBXhManager.getManager().isTrue(barcode)) {
                LogUtil.showToast(this, getString(R.string.no_add_cart_again));
            } else if (DBUserInfoManager.isLogin()) {   //判断是否已经登陆过
                if (checkedData.getBarCode() != null
                        && DBXhManager.getManager().isTrue(checkedData.getBarCode())) {
                    LogUtil.showToast(this, getResources().getString(R.string.no_add_cart_again));
                    return;
                }

                // key and data are read before the async render and captured by the callback, so
                // they show the cache as it was when the button was pressed.
                ACache aCache = ACache.get(this);
                String key = aCache.getAsString("key");
                String data = aCache.getAsString("data");

                TextKeZiTask(new CallBack<String>() {
                    @Override
                    public void success(String success) {
                        // A key other than "1" with more than 50 characters of data means a
                        // diamond was chosen earlier, so the pair goes to the cart right away
                        // instead of opening the diamond list.
                        if (key != null && data != null && !key.equals("1") && data.length() > 50) {
                            String carstr = checkedData.getRabbet();
                            // Compares the diamond's scaled carat with the mount's rabbet, which
                            // must parse as a whole number; e.g. 0.35 carat gives 30, so a rabbet
                            // of "30" adds directly and any other value asks the user to confirm.
                            if (getDiaCarat() != Integer.parseInt(carstr)) {
                                new AlertDialog.Builder(DRProductDetaileActivity.this)
                                        .setTitle("提示")
                                        .setMessage(String.format(getString(R.string.diff_rabbet), getDiaCarat(), carstr))
                                        .setPositiveButton("加入购物车", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                addShopCartTask(cartGoodsLuoShiAndKongTuoBean());
                                            }
                                        })
                                        .setNegativeButton("重新挑选", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .show();
                            } else {
                                addShopCartTask(cartGoodsLuoShiAndKongTuoBean());
                            }
                            return;
                        }

                        // Otherwise the cache is replaced with this mount under key "1", which the
                        // diamond flow and onResume read back later.
                        aCache.clear();
                        aCache.put("key", "1");
                        aCache.put("data", new Gson().toJson(checkedData));
                        /*添加必要数据*/
                        CurrentInfo.setEmptyDetailResult(bean);
                        CurrentInfo.checkStock = checkedData;
                        CurrentInfo.checkType = "1";
                        switch (currentCheckKZType) {
                            case 0:
                                if (!TextUtils.isEmpty(textKZ)) {
                                    // The heart symbol is stored as the "#爱心#" token, the same
                                    // substitution the cart items use.
                                    CurrentInfo.setKeZi(textKZ.replace("♡", "#爱心#"));
                                    CurrentInfo.setKeZiImage(textKeZiImage);
                                    CurrentInfo.setCardNo("");
                                }
                                break;
                            case 1:
                                CurrentInfo.setKeZiImage(waveKZ);
                                if (bindCardNoResponse != null && bindCardNoResponse.getResult() != null) {
                                    CurrentInfo.setCardNo(bindCardNoResponse.getResult().getCardNo());
                                }
                                CurrentInfo.setKeZi("");
                                break;
                            case 2:
                                CurrentInfo.setKeZi(ecgKZ);
                                CurrentInfo.setKeZiImage(ecgKZ);
                                CurrentInfo.setCardNo("");
                                break;
                        }
                        FloatProductManager.getInstance().show(DRProductDetaileActivity.this);
                        startActivity(new Intent(DRProductDetaileActivity.this, DRLuoZuanListActivity.class));
                    }

                    @Override
                    public void error(String errorMsg) {
                        Toast.makeText(DRProductDetaileActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                startActivity(new Intent(DRProductDetaileActivity.this, DRLoginActivity.class));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders textKZ to an image and then calls back; with no text it calls back success at once,
     * and both paths pass null, so callers read the result from textKeZiImage. The render runs
     * whatever the current engraving mode is.
     */
    public void TextKeZiTask(CallBack<String> callBack) {
        textKeZiImage = "";
        String value = textKZ;
        if (!TextUtils.isEmpty(value)) {
            new TextToBitmapUtil(this).setText(value).start(new CallBack<String>() {
                @Override
                public void success(String success) {
                    textKeZiImage = success;
                    // The result is stored before the callback runs, so code in the callback
                    // already sees the new image.
                    callBack.success(null);
                }

                @Override
                public void error(String errorMsg) {
                    callBack.error(errorMsg);
                }
            });
        } else {
            callBack.success(null);
        }
    }

    /**
     * Uses the 3D zip already stored for this style number, or downloads it first; the viewer is
     * shown either directly or from the download's completed callback.
     */
    private void show3DImage() {
        if (!File3DUtil.isHave3D(this, bean.getGoodsNo())) {
            down3DImageZipTask(bean, File3DUtil.getDirPath(this, bean.getGoodsNo()));
        } else {
            DialogShow3DImage dialog = new DialogShow3DImage(this);
            dialog.setZipPath(File3DUtil.getFilePath(bean.getGoodsNo(), this));
            dialog.init3D();
            dialog.show();
        }
    }

    /**
     * Does nothing when the target path or the zip URL is empty; otherwise it shows a loading
     * dialog and downloads to filePath, always fetching again even if a file is there.
     */
    private void down3DImageZipTask(EmptyDetailResponse.ResultBean bean, String filePath) {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(bean.getD3PictureZip())) {
            LoadingDialog.loading(this, "正在加载3D资源图片...");
            FileDownloader.getImpl().create(bean.getD3PictureZip())
                    .setPath(filePath)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setTag(bean.getD3PictureZip())
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            Log.v("====progress======", "加入下载队里");
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            Log.v("====progress======", "连接成功开始下载");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Percentage is only logged, e.g. 512 of 2048 bytes gives 25.
                                    double d = soFarBytes * 1.0 / totalBytes * 100.0;
                                    int p = (int) d;
                                    Log.v("====progress======", "p = " + p);
                                }
                            });
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Building and showing the dialog is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismissLoading();
                                    DialogShow3DImage dialog = new DialogShow3DImage(DRProductDetaileActivity.this);
                                    dialog.setZipPath(File3DUtil.getFilePath(bean.getGoodsNo(), DRProductDetaileActivity.this));
                                    dialog.init3D();
                                    dialog.show();
                                }
                            });
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            Log.v("====progress======", "paused=" + soFarBytes + " , totalBytes=" + totalBytes);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Log.v("====progress======", "error=" + e.getMessage());
                            // Errors and warnings only close the loading dialog; the viewer is not
                            // opened.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismissLoading();
                                }
                            });
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            Log.v("====progress======", "warn=");
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismissLoading();
                                }
                            });
                        }
                    }).start();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single storage permission requested;
        // either way the result is only shown in a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String camera = getString(R.string.permissions_success);
            Toast.makeText(this, camera, Toast.LENGTH_SHORT).show();
        } else {
            String camera = "请打开麦克风或读写权限！";
            Toast.makeText(this, camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns 0 unless ACache holds a diamond under key "2"; otherwise it scales the carat by 10,
     * drops the fraction, then multiplies by 10 again, e.g. 0.58 gives 5 and then 50.
     */
    public int getDiaCarat() {
        ACache aCache = ACache.get(this);
        String key = aCache.getAsString("key");
        if (key != null && key.equals("2")) {
            String data = aCache.getAsString("data");
            DRLuoZuanResponse.ResultBean drLuoZuanResultBean = new Gson().fromJson(data, DRLuoZuanResponse.ResultBean.class);
            return (int) (drLuoZuanResultBean.getDiaCarat() * 10.0) * 10;
        }
        return 0;
    }

    /*下单使用*/
    public List<NewAddShopCartRequest.CartGoodsBean> cartGoodsKongTuoBean() {
        if (checkedData != null) {
            List<NewAddShopCartRequest.CartGoodsBean> argument = new ArrayList<>();
            NewAddShopCartRequest.CartGoodsBean cartGoodsBean = new NewAddShopCartRequest.CartGoodsBean();
            cartGoodsBean.setBarCode(checkedData.getBarCode());
            cartGoodsBean.setCertificate("");
            NewAddShopCartRequest.GoodsCustomizeBean goodsCustomizeBean = new NewAddShopCartRequest.GoodsCustomizeBean();
            switch (currentCheckKZType) {
                case 0:
                    if (!TextUtils.isEmpty(textKZ)) {
                        goodsCustomizeBean.setLetterImages(textKeZiImage);
                        // The letter is trimmed, the heart symbol becomes "#爱心#", and the result
                        // is URL-encoded; it is only set when text exists.
                        goodsCustomizeBean.setLetter(URLCodUtil.URLEncoder(textKZ.trim().replace("♡", "#爱心#")));
                    }
                    goodsCustomizeBean.setCardNo("");
                    break;
                case 1:
                    goodsCustomizeBean.setLetterImages(waveKZ);
                    goodsCustomizeBean.setLetter("");
                    // The card number is set only when a voice bind response with a result exists;
                    // otherwise it stays unset.
                    if (bindCardNoResponse != null && bindCardNoResponse.getResult() != null) {
                        goodsCustomizeBean.setCardNo(bindCardNoResponse.getResult().getCardNo());
                    }
                    break;
                case 2:
                    goodsCustomizeBean.setLetterImages(ecgKZ);
                    goodsCustomizeBean.setLetter(ecgKZ);
                    goodsCustomizeBean.setCardNo("");
                    break;
            }
            cartGoodsBean.setGoodsCustomize(goodsCustomizeBean);
            argument.add(cartGoodsBean);
            return argument;
        }
        return null;
    }

    /**
     * Builds the mount item of a mount-plus-diamond order; the diamond is linked by setting its
     * certificate number on this same item.
     */
    public List<NewAddShopCartRequest.CartGoodsBean> cartGoodsLuoShiAndKongTuoBean() {
        List<NewAddShopCartRequest.CartGoodsBean> argument = new ArrayList<>();
        NewAddShopCartRequest.CartGoodsBean cartDetailBeanLuoShiBean = new NewAddShopCartRequest.CartGoodsBean();
        cartDetailBeanLuoShiBean.setBarCode(checkedData.getBarCode());

        NewAddShopCartRequest.GoodsCustomizeBean goodsCustomizeBean = new NewAddShopCartRequest.GoodsCustomizeBean();
        switch (currentCheckKZType) {
            case 0:
                if (!TextUtils.isEmpty(textKZ)) {
                    goodsCustomizeBean.setLetterImages(textKeZiImage);
                    goodsCustomizeBean.setLetter(URLCodUtil.URLEncoder(textKZ.trim().replace("♡", "#爱心#")));
                }
                goodsCustomizeBean.setCardNo("");
                break;
            case 1:
                goodsCustomizeBean.setLetterImages(waveKZ);
                goodsCustomizeBean.setLetter("");
                if (bindCardNoResponse != null && bindCardNoResponse.getResult() != null) {
                    goodsCustomizeBean.setCardNo(bindCardNoResponse.getResult().getCardNo());
                }
                break;
            case 2:
                goodsCustomizeBean.setLetterImages(ecgKZ);
                goodsCustomizeBean.setLetter(ecgKZ);
                goodsCustomizeBean.setCardNo("");
                break;
        }

        cartDetailBeanLuoShiBean.setGoodsCustomize(goodsCustomizeBean);
        ACache aCache = ACache.get(this);
        String key = aCache.getAsString("key");
        String data = aCache.getAsString("data");
        // Only a diamond cached under key "2" adds the item to the list; any other key returns an
        // empty list.
        if (!TextUtils.isEmpty(key) && key.equals("2")) {
            DRLuoZuanResponse.ResultBean drLuoZuanResultBean = new Gson().fromJson(data, DRLuoZuanResponse.ResultBean.class);
            //证书编号
            cartDetailBeanLuoShiBean.setCertificate(drLuoZuanResultBean.getDiaCertNo());
            argument.add(cartDetailBeanLuoShiBean);
        }
        return argument;
    }

    /**
     * The presenter calls addCartLoading first and then one of the success or error callbacks
     * below.
     */
    public void addShopCartTask(List<NewAddShopCartRequest.CartGoodsBean> argument) {
        newShopCartPresenter.AddShopCartTask(argument);
    }

    @Override
    public void addCartLoading() {
        LoadingDialog.loading(this, "加载中...");
    }

    @Override
    public void NewAddShopCartSuccess(BaseResponse baseResponse) {
        LoadingDialog.dismissLoading();
        LogUtil.LOG_V("baseResponse->" + new Gson().toJson(baseResponse));
        // Only code 0 counts as success; then the barcode is recorded so it cannot be added again,
        // the badge is refreshed, the dialog moves to its next default spec, the cached pairing is
        // cleared and the engraving view is reset for the current mode.
        if (baseResponse != null && baseResponse.getCode() == 0) {
            DBXhManager.getManager().insertTmh(barcode);
            cartNumTask();
            LogUtil.TOAST("添加购物车成功！");
            drProductSpotDataDialog.nextDefaultCheck();
            ACache.get(this).clear();
            FloatProductManager.getInstance().dismiss();
            mKeZiView.reset(currentCheckKZType);
        } else {
            // Shows the server status when it has one, otherwise a generic failure message; a null
            // response also takes this path.
            String status = baseResponse != null ? baseResponse.getStatus() : null;
            String error = TextUtils.isEmpty(status) ? "添加购物车失败！" : status;
            LogUtil.TOAST(error);
        }
    }

    /**
     * Asks for the cart count and puts it on the bottom-bar badge; on error the badge is set to 0.
     */
    public void cartNumTask() {
        new DRShopCartPresenter(null).setCartNumView(new DRShopCartPresenter.CartNumView() {
            @Override
            public void CartNumSuccess(int num) {
                LogUtil.LOG_V("======CartNum======" + num);
                mDetailBottomBarView.setCartNum(num);
            }

            @Override
            public void CartNumError(String errorMsg) {
                LogUtil.LOG_V("======CartNum======" + errorMsg);
                mDetailBottomBarView.setCartNum(0);
            }
        }).CartNumTask();
    }

    @Override
    public void NewAddShopCartErorr(String errorMsg) {
        LoadingDialog.dismissLoading();
        LogUtil.TOAST(errorMsg);
    }

    /**
     * Set by KZListener.onKZVoice; its card number goes into mode-1 cart items and CurrentInfo.
     */
    private BindCardNoResponse bindCardNoResponse;
    private boolean isRecordKeZi;
    private String ecgKeZiImage = null;//心率图片
    private boolean isEcgKeZiImage = false;
    String sa = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 10, saves whether the app may now draw overlays as the string "true" or
        // "false".
        if (requestCode == 10) {
            if (!Settings.canDrawOverlays(this)) {
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "false");
            } else {
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "true");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Thread.interrupted clears the calling thread's interrupt flag; the returned value is not
        // used.
        Thread.interrupted();
    }

    private void share(final List<EmptyDetailResponse.PicturesBean> images, final String title) {
        // Sharing goes on only when Util.isWeixinAvilible reports WeChat installed; otherwise a
        // toast explains why.
        if (Util.isWeixinAvilible(this)) {
            shareTiShi(images, title);
        } else {
            Toast.makeText(this, "只有安装微信才可以分享噢！", Toast.LENGTH_LONG).show();
        }
    }

    public void shareTiShi(final List<EmptyDetailResponse.PicturesBean> images, final String title) {
        // Opens a prompt whose text field is prefilled with the share text, so the user can edit
        // it before sending.
        new CommonDialog(DRProductDetaileActivity.this, R.layout.share_tishi_layout) {

            @Override
            public void content(View content) {
                TextView btn_cancel = content.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

                final EditText ed_content = content.findViewById(R.id.ed_content);
                ed_content.setText(title);

                Button btn_send_next = content.findViewById(R.id.btn_send_next);
                ThemeUtil.instance().changeViewTheme(btn_send_next, ThemeUtil.ViewType.BTN, 25);
                btn_send_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> images1 = new ArrayList<>();
                        // Picture URLs are collected only at send time, and the edited text, not
                        // the original title, is what gets shared.
                        for (EmptyDetailResponse.PicturesBean s : images) {
                            images1.add(s.getPicture());
                        }
                        ShareImageUtil.share(DRProductDetaileActivity.this, images1, ed_content.getText().toString());
                        dismiss();
                    }
                });
            }
        }.show();
    }

}
